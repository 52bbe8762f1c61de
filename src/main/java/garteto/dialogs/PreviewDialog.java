package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.taldetor.android.game.birdland.BirdlandScene;

/**
 * custom dialog for showing a bitmap image
 */
public class PreviewDialog extends Dialog implements View.OnClickListener {

    Bitmap bitmap = null;
    boolean dismissed = false;
    Runnable dismissAction = new SaveBitmapRunnable(this);

    public PreviewDialog(Context context, int theme) {

        // the theme argument is ignored, the dialog always uses its own style
        super(context, R.style.PreviewDialogStyle);
        // The status bar is hidden while the preview shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_FORCE_NOT_FULLSCREEN is cleared so it cannot override the fullscreen flag set above.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        setContentView(R.layout.bonuses_panel);

        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(localLayoutParams);
        // Without FLAG_DIM_BEHIND the dimAmount of 0.5 set above has no effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        findViewById(R.id.dialog_exit_button).setOnClickListener(this);
        findViewById(R.id.dialog_save_button).setOnClickListener(this);

    }


    /**
     * Keeps the bitmap so the exit button can recycle it later; the dialog takes over its
     * lifetime.
     */
    public void setBitmap(Bitmap paramBitmap) {
        bitmap = paramBitmap;

        ((ImageView) findViewById(R.id.image_view)).setImageBitmap(paramBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_exit_button: {
                dismiss();

                // Any exception here, including a null bitmap reaching isRecycled, is swallowed so
                // closing the dialog never fails.
                try {

                	// recycle image
                    if ((!bitmap.isRecycled()) && (bitmap != null)) {
                        bitmap.recycle();
                        bitmap = null;

                        ((ImageView)findViewById(R.id.image_view)).setImageBitmap(null);
                    }
                } catch (Exception ex) {}

                break;
            }
            case R.id.dialog_save_button: {
                // The save task runs on the scene's task queue, not on the UI thread; nothing
                // shown here sets dismissed to true.
                if (!dismissed)
                    BirdlandScene.getInstance().enqueueTask(dismissAction);

                dismiss();

                break;
            }
        }
    }
}
