package garteto.images;

import android.content.Context;

public class ImageLoader {
    final Context context;
    final int placeholderId;

    public ImageLoader(Context context, int placeholderId) {
        this.context = context;
        this.placeholderId = placeholderId;
    }
}
