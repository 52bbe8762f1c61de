/*
 * Shows a photo fitted to the screen width and to the screen height minus a bottom margin. It lets
 * the photo be zoomed by steps or by pinch, turns a tap on the photo into a tag position in
 * percent of the original image, and draws existing tags as translucent red circles. fitScale,
 * scaledWidth/scaledHeight and baseRect describe the fitted image at zoom 1, while imageRect,
 * offsetX/offsetY and displayWidth/displayHeight describe the current zoomed one. Button zoom goes
 * through applyZoom; a pinch changes imageRect in the gesture handler, and clampZoom copies it
 * back into zoom and the offsets. The context is cast to FacebookTagPhotoActivity, so the view
 * only works inside that activity.
 */
package garteto.tagging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.taldetor.android.facebook.activity.FacebookTagPhotoActivity;

import garteto.gesture.MultiTouchSupport;
import garteto.gesture.ZoomGestureHandler;
import garteto.promo.ImageUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoTagView extends View {
    public int imageWidth = 0, imageHeight = 0;
    private int scaledWidth = 0, scaledHeight = 0;
    public int offsetX = 0, offsetY = 0;
    /**
     * Given in dp and converted to pixels in the constructor. This strip at the bottom of the
     * screen is left out of fitting and centring.
     */
    private int bottomMargin = 80;

    private float fitScale = 1.0f;
    /**
     * Multiple of the fitted size: 1 means fitted, kept between minZoom and maxZoom by the step
     * buttons.
     */
    public  float zoom;
    private float zoomStep;
    private float maxZoom;
    private float minZoom;

    /**
     * Size currently drawn; applyZoom needs the old value to keep the image centred when the size
     * changes.
     */
    private int displayWidth = 0, displayHeight = 0;

    private Bitmap bitmap = null;
    private Paint bitmapPaint;

    private RectF imageRect;
    /**
     * The fitted rectangle at zoom 1; pinch zoom and clampZoom measure the zoom against its width.
     */
    private RectF baseRect;

    private Paint circlePaint;
    private float circleRadius;

    // The spot last marked on the photo, in percent of the image; the centre until a tap marks one.
    private float markX = 50f, markY = 50f;

    /**
     * Reads only the image bounds, computes the fit, decodes a bitmap at about the fitted size,
     * then centres the image through reset.
     */
    public PhotoTagView(final Context context, final String photoPath) {
        super(context);

        zoom = 1;
        zoomStep = .25f;
        maxZoom = 20f;
        minZoom = 1f;

        // Converted to pixels here; before this line, bottomMargin still holds the raw value 80.
        this.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.bottomMargin, context.getResources().getDisplayMetrics());

        this.bitmapPaint = new Paint();
        this.imageRect = new RectF();
        this.baseRect = new RectF();

        this.circleRadius = 20;
        this.circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.circleRadius, context.getResources().getDisplayMetrics());

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only outWidth and outHeight are filled and no pixels are
        // loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);

        this.imageWidth = options.outWidth;
        this.imageHeight = options.outHeight;

        // Takes the smaller ratio so both sides fit. Example: a 1080x1920 screen at density 3 has
        // a 240 px margin; a 4000x3000 photo gives min(0.27, 0.56) = 0.27, so scaledWidth and
        // scaledHeight become 1080x810.
        this.fitScale = Math.min( (float) getContext().getResources().getDisplayMetrics().widthPixels / (float) this.imageWidth, (float) (getContext().getResources().getDisplayMetrics().heightPixels - bottomMargin) / (float) this.imageHeight);

        this.scaledWidth = (int) (this.imageWidth * this.fitScale);
        this.scaledHeight = (int) (this.imageHeight * this.fitScale);

        int maxSize = Math.max(this.scaledWidth, this.scaledHeight);

        try {
            // The bitmap need not match the image size, because onDraw stretches it into
            // imageRect. If decoding fails, bitmap stays null and nothing is drawn.
            this.bitmap = ImageUtil.decodeSampledBitmap(photoPath, maxSize, maxSize, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setAlpha(100);
        circlePaint.setAntiAlias(true);
        // Must run after imageRect and baseRect exist and scaledWidth is set, since reset uses
        // them.
        reset();
    }

    /**
     * Recomputes the fit from the current screen metrics but keeps the zoom. The image is first
     * set to the new fitted size and centred, then applyZoom grows it around that centre.
     */
    public void refit() {
        this.fitScale = Math.min( (float) getContext().getResources().getDisplayMetrics().widthPixels / (float) this.imageWidth, (float) (getContext().getResources().getDisplayMetrics().heightPixels - bottomMargin) / (float) this.imageHeight);

        this.scaledWidth = (int) (this.imageWidth * this.fitScale);
        this.scaledHeight = (int) (this.imageHeight * this.fitScale);

        this.displayWidth  = this.scaledWidth;
        this.displayHeight = this.scaledHeight;

        this.offsetX = (int) (getContext().getResources().getDisplayMetrics().widthPixels - this.scaledWidth) / 2;
        this.offsetY = (int) (getContext().getResources().getDisplayMetrics().heightPixels - bottomMargin - this.scaledHeight) / 2;

        this.imageRect.set(this.offsetX, this.offsetY, this.scaledWidth + this.offsetX, this.scaledHeight + this.offsetY);
        this.baseRect.set(this.imageRect);

        applyZoom();

        invalidate();
    }

    /**
     * Returns to zoom 1 and recentres using the existing fitted size; fitScale is not recomputed.
     */
    public void reset() {
        this.zoom = 1;
        this.zoomStep = .25f;

        this.displayWidth  = this.scaledWidth;
        this.displayHeight = this.scaledHeight;

        // Centres inside the area above the margin. With the example above: (1080-1080)/2 = 0 and
        // (1920-240-810)/2 = 435.
        this.offsetX = (int) (getContext().getResources().getDisplayMetrics().widthPixels - this.scaledWidth) / 2;
        this.offsetY = (int) (getContext().getResources().getDisplayMetrics().heightPixels - bottomMargin - this.scaledHeight) / 2;

        this.imageRect.set(this.offsetX, this.offsetY, this.scaledWidth + this.offsetX, this.scaledHeight + this.offsetY);
        this.baseRect.set(this.imageRect);

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean processed = true;
        float x = event.getX();
        float y = event.getY();

        // A handled pinch gesture reports the event as not processed
        if(MultiTouchSupport.getInstance().isMultiTouchSupported() && ZoomGestureHandler.getInstance().handleTouch(event, this.imageRect, this.baseRect, this.maxZoom, this.minZoom)){
            // Copies the pinched imageRect back into zoom, offsets and display size, so later taps
            // and drawing use the new geometry.
            clampZoom(this.maxZoom);
            invalidate();
            processed = false;
        }else{
            // getAction is compared without masking, so only an ACTION_UP from a single-pointer
            // touch reaches this case.
            switch (event.getAction()) {

                case MotionEvent.ACTION_UP:
                    // Taps outside the drawn image are ignored.
                    if(this.imageRect.contains(x, y)){
                        // Tag position as a percentage of the original image size
                        float xCoord = (((x - (float) this.offsetX) / ((float) this.zoom * (float) this.fitScale)) * 100f) / (float) this.imageWidth;
                        // Example: offsetX 0, zoom 1, fitScale 0.27 and a 4000 px wide image; a
                        // tap at x 540 gives 540/0.27 = 2000, and 2000*100/4000 = 50 percent.
                        float yCoord = (((y - (float) this.offsetY) / ((float) this.zoom * (float) this.fitScale)) * 100f) / (float) this.imageHeight;

                        markX = xCoord;
                        markY = yCoord;
                        ((FacebookTagPhotoActivity) getContext()).setTagPosition(xCoord, yCoord);
                    }
                    break;
            }
        }

        return processed;
    }

    /**
     * Tags the spot last marked on the photo: the friend picker opens for it.
     */
    public void performTagAction() {
        ((FacebookTagPhotoActivity) getContext()).setTagPosition(markX, markY);
    }

    /**
     * The zoom is taken as the pinched width over the fitted width, so base 1080 and current 2160
     * give zoom 2. When that ratio exceeds maxZoom, nothing is copied, and zoom, offsets and
     * display size keep their earlier values.
     */
    public void clampZoom(float maxZoom) {
        if((this.imageRect.width() + .5f) / this.baseRect.width() > maxZoom){
            return ;
        } else {
            this.displayWidth  = (int) (this.imageRect.width() + .5f);
            this.displayHeight = (int) (this.imageRect.height() + .5f);

            this.zoom = (float) this.displayWidth / this.baseRect.width();
            this.offsetX  = (int) (this.imageRect.left + 0.5f);
            this.offsetY  = (int) (this.imageRect.top + 0.5f);
        }
    }

    /**
     * Keeps the centre fixed by shifting the offsets by half the size change. Example: going from
     * zoom 1 to 1.25 with width 1080 gives 1350, so offsetX moves by (1080-1350)/2 = -135. Integer
     * division drops any half pixel.
     */
    private void applyZoom(){
        int tmpdisplayWidth  = this.displayWidth;
        int tmpdisplayHeight = this.displayHeight;

        this.displayWidth  = (int) (this.scaledWidth * this.zoom);
        this.displayHeight = (int) (this.scaledHeight * this.zoom);

        this.offsetX += (tmpdisplayWidth - this.displayWidth) / 2;
        this.offsetY += (tmpdisplayHeight - this.displayHeight) / 2;

        this.imageRect.set(this.offsetX, this.offsetY, this.displayWidth + this.offsetX, this.displayHeight + this.offsetY);
    }

    public void zoomIn() {
        // Steps of 0.25, capped at maxZoom.
        this.zoom = this.zoom + this.zoomStep > this.maxZoom ? this.maxZoom : this.zoom + this.zoomStep;

        applyZoom();

        invalidate();
    }

    public void zoomOut() {
        // Steps down by 0.25, never below minZoom, so the image never gets smaller than the fitted
        // size.
        this.zoom = this.zoom - this.zoomStep < this.minZoom ? this.minZoom : this.zoom - this.zoomStep;

        applyZoom();

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.bitmap != null) {
            // A null source rectangle stretches the whole bitmap into imageRect.
            canvas.drawBitmap(this.bitmap, null, this.imageRect, this.bitmapPaint);

            JSONArray tagsArray = ((FacebookTagPhotoActivity)getContext()).photoTags;

            try{
                for (int i=0; i<tagsArray.length(); i++){
                    // Each tag stores its position as percentage strings, the same units a tap
                    // produces.
                    float xCoord = Float.parseFloat(tagsArray.getJSONObject(i).getString("xCoord"));
                    float yCoord = Float.parseFloat(tagsArray.getJSONObject(i).getString("yCoord"));

                    // Turns the percentage back into pixels. Example: 50 percent of a 1080 px
                    // width plus offsetX 0 gives 540.
                    float left = (xCoord * this.imageRect.width()) / 100.0f + this.offsetX;
                    float top = (yCoord * this.imageRect.height()) / 100.0f + this.offsetY;

                    // A circle whose computed x is exactly 0 is not drawn.
                    if(left != 0f){
                        canvas.drawCircle(left, top, this.circleRadius, this.circlePaint);
                    }
                }
            }catch (NumberFormatException e){
                // The catch blocks sit outside the loop, so one malformed tag stops the rest from
                // being drawn in this frame.
                e.printStackTrace();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    public void recycle() {
        // The null check makes repeated calls harmless. Afterwards onDraw draws nothing.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
