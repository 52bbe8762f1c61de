/*
 * Full-screen tutorial of five swipeable cards, each an image and a text, placed in a
 * DragableSpace. Back, next and a tap on the image move between pages, and next on the last page
 * or the close button dismisses the dialog. On dismissal, ReopenHomeTask is queued on the scene,
 * provided the cage screen exists and user data is initialized.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.game.birdland.BirdlandScene;
import com.taldetor.android.game.birdland.view.DragableSpace;

import garteto.game.UserData;
import garteto.cage.CageScreen;
import garteto.util.FontLoader;

public class TutorialDialog
extends Dialog
implements DialogInterface.OnDismissListener,
View.OnClickListener {
    DragableSpace pages;
    private Typeface typeface;

    public TutorialDialog(Context context) {
        super(context, R.style.FullScreenDialog);
        // setFlags takes a value and a mask, so only bit 1024 is switched on; bit 2048 is then
        // cleared, both before setContentView.
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().clearFlags(2048);
        this.setContentView(R.layout.tutorial_dialog);
        this.typeface = FontLoader.loadRegular(context);
        this.pages = (DragableSpace)this.findViewById(R.id.tutorial_pages);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
        // The two arrays are parallel: entry i of each makes card i, so they must keep the same
        // length.
        int[] arrn = new int[]{R.drawable.step_one, R.drawable.step_two, R.drawable.step_three, R.drawable.step_four, R.drawable.step_five};
        int[] arrn2 = new int[]{R.string.tutorial_step1, R.string.tutorial_step2, R.string.tutorial_step3, R.string.tutorial_step4, R.string.tutorial_step5};
        for (int i2 = 0; i2 < arrn.length; ++i2) {
            this.addCard((ViewGroup)LayoutInflater.from((Context)context).inflate(R.layout.tutorial_card, null), layoutParams, arrn[i2], arrn2[i2], i2);
        }
        this.findViewById(R.id.tutorial_close).setOnClickListener((View.OnClickListener)this);
        this.setOnDismissListener((DialogInterface.OnDismissListener)this);
    }

    /**
     * n4 is both the insert position in pages and the card index, and because cards are added in
     * order it matches the child count. Only card 0 has its back button made invisible, which
     * keeps its space. Card 4 gets the play_btn background, so that 4 must stay the last index if
     * cards are added or removed.
     */
    private void addCard(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams, int n2, int n3, int n4) {
        viewGroup.setLayoutParams(layoutParams);
        ImageView imageView = (ImageView)viewGroup.findViewById(R.id.tutorial_image);
        imageView.setImageDrawable(this.getContext().getResources().getDrawable(n2));
        TextView textView = (TextView)viewGroup.findViewById(R.id.tutorial_text);
        textView.setTypeface(this.typeface);
        textView.setText(n3);
        this.pages.addView(viewGroup, n4);
        imageView.setOnClickListener((View.OnClickListener)this);
        if (n4 == 0) {
            viewGroup.findViewById(R.id.tutorial_back).setVisibility(View.INVISIBLE);
        } else {
            viewGroup.findViewById(R.id.tutorial_back).setOnClickListener((View.OnClickListener)this);
        }
        if (n4 == 4) {
            ((Button)viewGroup.findViewById(R.id.tutorial_next)).setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.play_btn));
        }
        viewGroup.findViewById(R.id.tutorial_next).setOnClickListener((View.OnClickListener)this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tutorial_back: {
                // Does nothing on the first page.
                if (this.pages.getCurrentPage() <= 0) break;
                this.pages.setCurrentPage(this.pages.getCurrentPage() - 1);
                break;
            }
            case R.id.tutorial_close: {
                this.dismiss();
                break;
            }
            case R.id.tutorial_image: 
            case R.id.tutorial_next: {
                // On the last page, next or an image tap dismisses: with five pages, page 3 moves
                // to page 4 while page 4 closes.
                if (this.pages.getCurrentPage() < this.pages.getChildCount() - 1) {
                    this.pages.setCurrentPage(this.pages.getCurrentPage() + 1);
                    break;
                }
                this.dismiss();
                break;
            }
        }
    }

    public void onDismiss(DialogInterface dialogInterface) {
        // Every dismiss path, including close, next on the last page and a system cancel, comes
        // through here.
        if (CageScreen.instance == null || !UserData.initialized) {
            return;
        }
        BirdlandScene.getInstance().enqueueTask(new ReopenHomeTask(this));
    }
}
