/*
 * Wraps a Gdx2DPixmap, made blank at a given size and format or decoded from a file's stream. The
 * current colour is kept as a packed RGBA8888 int set by setColor and used by clear. The blend
 * mode is static, so one setting applies to every pixmap.
 */
package garteto.graphics2;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.InputStream;
import java.nio.ByteBuffer;

import garteto.files.FileHandle;

public class Pixmap
{

    /**
     * Starts as SourceOver through the static block, which stores it without calling
     * Gdx2DPixmap.setBlend.
     */
    private static BlendMode blendMode;
    int color;
    final Gdx2DPixmap pixmap;

    public Pixmap(int width, int height, Format format)
    {
        color = 0;
        pixmap = new Gdx2DPixmap(width, height, Format.toGdx2DPixmapFormat(format));
        // New pixmaps are cleared to colour 0, with all channels zero.
        setColor(0.0F, 0.0F, 0.0F, 0.0F);
        clear();
    }

    public Pixmap(FileHandle file)
    {
        color = 0;
        InputStream inputstream = null;
        try
        {
            inputstream = file.read();
            pixmap = new Gdx2DPixmap(inputstream, 0);
        }
        catch (Exception exception)
        {
            // Any read or decode failure becomes a GdxRuntimeException that names the file and
            // carries the cause.
            throw new GdxRuntimeException("Couldn't load file: " + file, exception);
        }
        finally
        {
            // Close failures are ignored, including when read() threw before the stream was
            // assigned.
            try
            {
                inputstream.close();
            }
            catch (Exception ignored) { }
        }
    }

    public static void setBlendMode(BlendMode blendmode)
    {
        blendMode = blendmode;
        // None maps to 0, and any other value, null included, maps to 1.
        Gdx2DPixmap.setBlend(blendmode == BlendMode.None ? 0 : 1);
    }

    public void setColor(float r, float g, float b, float a)
    {
        color = Color.rgba8888(r, g, b, a);
    }

    public void clear()
    {
        pixmap.clear(color);
    }

    // the native call takes the source position before the target position
    public void drawPixmap(Pixmap source, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight)
    {
        pixmap.drawPixmap(source.pixmap, srcX, srcY, x, y, srcWidth, srcHeight);
    }

    public void drawPixmapScaled(Pixmap source, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY, int dstWidth, 
            int dstHeight)
    {
        pixmap.drawPixmap(source.pixmap, srcX, srcY, srcWidth, srcHeight, dstX, dstY, dstWidth, dstHeight);
    }

    public int getWidth()
    {
        return pixmap.d();
    }

    public int getHeight()
    {
        return pixmap.c();
    }

    public void dispose()
    {
        pixmap.dispose();
    }

    public int getGLFormat()
    {
        return pixmap.g();
    }

    public int getGLInternalFormat()
    {
        return pixmap.f();
    }

    public int getGLType()
    {
        return pixmap.h();
    }

    public ByteBuffer getPixels()
    {
        return pixmap.getPixels();
    }

    public Format getFormat()
    {
        return Format.fromGdx2DPixmapFormat(pixmap.e());
    }

    public static BlendMode getBlendMode()
    {
        return blendMode;
    }

    static 
    {
        blendMode = BlendMode.SourceOver;
    }
}
