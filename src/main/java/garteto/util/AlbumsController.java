package garteto.util;

public class AlbumsController
{
    public static String getCacheFileName(String url)
    {
        return Dialogs.md5(url);
    }
}
