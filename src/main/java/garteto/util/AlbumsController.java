package garteto.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AlbumsController
{
    public static final String CACHE_DIR = "/Android/data/com.taldetor.android.game.birdland/.cache/.shopcache/";

    public static void init(Context context)
    {
        new File(Environment.getExternalStorageDirectory() + CACHE_DIR).mkdirs();
    }

    public static String getCacheFileName(String url)
    {
        return Dialogs.md5(url);
    }
}
