/*
 * RGBA colour with float channels that the four-argument constructor clamps to 0..1. The fields
 * are public, so code that sets them directly must call clamp itself. toIntBits and toFloatBits
 * pack bytes as ABGR, while the static rgba8888 packs them as RGBA for Pixmap colours.
 */
package garteto.graphics2;

public class Color
{
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final Color RED = new Color(1, 0, 0, 1);
    public static final Color GREEN = new Color(0, 1, 0, 1);
    public static final Color BLUE = new Color(0, 0, 1, 1);
    public float r;
    public float g;
    public float b;
    public float a;

    public Color()
    {
    }

    public Color(float r, float g, float b, float a)
    {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        clamp();
    }

    /**
     * Each channel is clamped on its own, so (1.5, -0.2, 0.5, 1) becomes (1, 0, 0.5, 1). NaN fails
     * both comparisons and stays NaN.
     */
    public void clamp()
    {
        if (r < 0.0F)
            r = 0.0F;
        else
        if (r > 1.0F)
            r = 1.0F;
        if (g < 0.0F)
            g = 0.0F;
        else
        if (g > 1.0F)
            g = 1.0F;
        if (b < 0.0F)
            b = 0.0F;
        else
        if (b > 1.0F)
            b = 1.0F;
        if (a < 0.0F)
            a = 0.0F;
        else
        if (a > 1.0F)
            a = 1.0F;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean flag;
        if (this == obj)
        {
            flag = true;
        } else
        if (obj == null || getClass() != obj.getClass())
        {
            flag = false;
        } else
        {
            Color color = (Color)obj;
            // Float.compare treats 0.0 and -0.0 as different, so colours that differ only in that
            // way are not equal.
            if (Float.compare(color.a, a) != 0)
                flag = false;
            else
            if (Float.compare(color.b, b) != 0)
                flag = false;
            else
            if (Float.compare(color.g, g) != 0)
                flag = false;
            else
                flag = Float.compare(color.r, r) == 0;
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        // A zero channel contributes 0 instead of its bit pattern, which also gives 0.0 and -0.0
        // the same hash.
        int result = r != 0.0F ? Float.floatToIntBits(r) : 0;
        result = result * 31 + (g != 0.0F ? Float.floatToIntBits(g) : 0);
        result = result * 31 + (b != 0.0F ? Float.floatToIntBits(b) : 0);
        return result * 31 + (a != 0.0F ? Float.floatToIntBits(a) : 0);
    }

    @Override
    public String toString()
    {
        // RED packs to 0xff0000ff and prints "ff0000ff"; leading zeros are not printed.
        return Integer.toHexString(toIntBits());
    }

    // packed as ABGR with the lowest alpha bit cleared
    public float toFloatBits()
    {
        // Clearing bit 24 keeps the float's exponent bits from all being ones, so the result is
        // never NaN or infinite; WHITE gives 0xfeffffff.
        return Float.intBitsToFloat(0xfeffffff & ((int)(255F * a) << 24 | (int)(255F * b) << 16 | (int)(255F * g) << 8 | (int)(255F * r)));
    }

    public int toIntBits()
    {
        return (int)(255F * a) << 24 | (int)(255F * b) << 16 | (int)(255F * g) << 8 | (int)(255F * r);
    }

    public static int rgba8888(float r, float g, float b, float a)
    {
        // Channels are neither clamped nor rounded, only truncated, so 0.5 becomes 127.
        return (int)(255F * r) << 24 | (int)(255F * g) << 16 | (int)(255F * b) << 8 | (int)(255F * a);
    }
}
