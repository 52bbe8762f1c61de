/*
 * Shows the offer dialog reached through FeaturedAppCallback and fills its title and description
 * text from the offer's fields. It then starts BitmapLoaderTask with the offer's f value. It
 * touches views, so it has to run on the UI thread.
 */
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
        this.owner.owner.show();
        ((TextView) this.owner.owner.findViewById(R.id.title)).setText(this.owner.owner.offer.c);
        // The offerFormat string receives offer.c and the string form of offer.e as its two
        // arguments, and the formatted result is parsed as HTML.
        Spanned desc = Html.fromHtml(String.format(this.owner.owner.getContext().getResources().getString(R.string.offerFormat), this.owner.owner.offer.c, String.valueOf(this.owner.owner.offer.e)));
        ((TextView) this.owner.owner.findViewById(R.id.offerTitle)).setText(desc);
        ((TextView) this.owner.owner.findViewById(R.id.offerDesc)).setText(this.owner.owner.offer.a);
        new BitmapLoaderTask(this).execute(new String[]{this.owner.owner.offer.f});
    }

    final FeaturedAppCallback owner;
}
