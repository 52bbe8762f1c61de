// Stands in for libGDX's Texture.TextureFilter (the enum of the unreferenced garteto/graphics2/TextureFilter.java).
package garteto.graphics;

public enum TextureFilter
{

    Nearest, Linear, MipMap, MipMapNearestNearest, MipMapLinearNearest, MipMapNearestLinear, MipMapLinearLinear;

    /**
     * True for every constant except Nearest and Linear. A null argument also returns true.
     */
    public static boolean isMipMap(TextureFilter texturefilter)
    {
        boolean flag;
        if (texturefilter != Nearest && texturefilter != Linear)
            flag = true;
        else
            flag = false;
        return flag;
    }
}
