/*
 * Downloads an image from the URL given as the first execute argument on a background thread,
 * decodes it into a Bitmap and puts it into the offer image view of the dialog reached through
 * owner.owner.owner. doInBackground, onPostExecute and onProgressUpdate only forward to
 * loadBitmap, showBitmap and updateProgress, so those three can be overridden on their own. A bad
 * URL or a network failure yields null, and that null still reaches showBitmap.
 */
package garteto.dialogs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class BitmapLoaderTask extends AsyncTask<String, Integer, Bitmap> {

	final ShowDialogRunnable owner;

    BitmapLoaderTask(ShowDialogRunnable owner) {
        this.owner = owner;
    }

    protected Bitmap doInBackground(String ... arrstring) {
        return this.loadBitmap(arrstring);
    }

    protected void onPostExecute(Bitmap bitmap) {
        this.showBitmap(bitmap);
    }

    protected void onProgressUpdate(Integer ... arrinteger) {
        this.updateProgress(arrinteger);
    }

    /**
     * Only the first argument is read, so an empty argument array throws
     * ArrayIndexOutOfBoundsException, which is not caught here. The nested finally blocks close
     * the stream before disconnecting, also when decoding throws.
     */
    protected Bitmap loadBitmap(String ... arrstring) {
        try {
            URL uRL = new URL(arrstring[0]);
            HttpURLConnection httpURLConnection = (HttpURLConnection)uRL.openConnection();
            try {
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                // The decoder reads the whole body; the stream and connection are closed afterwards.
                InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    return bitmap;
                }
                finally {
                    inputStream.close();
                }
            }
            finally {
                httpURLConnection.disconnect();
            }
        }
        catch (MalformedURLException malformedURLException) {
            malformedURLException.printStackTrace();
            return null;
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            return null;
        }
    }

    protected void updateProgress(Integer ... arrinteger) {
    }

    /**
     * A null bitmap from a failed load clears the image. This touches a view, so it relies on
     * onPostExecute running on the UI thread.
     */
    protected void showBitmap(Bitmap bitmap) {
        ((ImageView)this.owner.owner.owner.findViewById(R.id.offer_image)).setImageBitmap(bitmap);
    }
	
}
