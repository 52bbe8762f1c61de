package garteto.util;

import android.content.Context;
import android.os.StatFs;

public class StorageHelper {

    public static long getAvailableBytes(Context context) {
        return new StatFs(context.getFilesDir().getPath()).getAvailableBytes();
    }
}
