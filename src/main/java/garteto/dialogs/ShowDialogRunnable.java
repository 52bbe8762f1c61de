package garteto.dialogs;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.taldetor.android.game.birdland.R;

class ShowDialogRunnable implements Runnable {
    ShowDialogRunnable(FeaturedAppCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Shown before its text is filled; the icon loads in the background afterwards.
        this.owner.adDialog.show();
        ((TextView) this.owner.adDialog.findViewById(R.id.title)).setText(this.owner.adDialog.offer.c);
        // The offer format string gets the offer name and the amount as its two arguments.
        Spanned desc = Html.fromHtml(String.format(this.owner.adDialog.getContext().getResources().getString(R.string.offerFormat), this.owner.adDialog.offer.c, String.valueOf(this.owner.adDialog.offer.e)));
        ((TextView) this.owner.adDialog.findViewById(R.id.offerTitle)).setText(desc);
        ((TextView) this.owner.adDialog.findViewById(R.id.offerDesc)).setText(this.owner.adDialog.offer.a);
        new BitmapLoaderTask(this).execute(new String[]{this.owner.adDialog.offer.f});
    }

    final FeaturedAppCallback owner;
}
