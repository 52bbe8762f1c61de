/*
 * Asks the Android media scanner to index one file: the constructor connects, the connected
 * callback scans the stored path and MIME type, and the completion callback logs the result and
 * disconnects.
 */
package garteto.promo;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.taldetor.android.DebugLog;

public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {
    
    private MediaScannerConnection scanner;
    private Context context;
    private String filePath;
    private String mimeType;
    
    public MediaScanHelper(Context context, String filePath, String mimeType) {
        this.context = context;
        this.filePath = filePath;
        this.mimeType = mimeType;
        
        scanner = new MediaScannerConnection(context, this);
        // The fields are set before connecting so that onMediaScannerConnected can read them.
        scanner.connect();
    }
    
    @Override
    public void onMediaScannerConnected() {
        scanner.scanFile(filePath, mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        try {
            DebugLog.log("MediaScanner.onComplete() - Scan complete on ", path, " ", String.valueOf(uri));
        } finally {
            // Being in the finally block, the disconnect runs even if logging throws.
            scanner.disconnect();
            context = null;
        }
    }

}
