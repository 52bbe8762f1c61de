/*
 * Shows the user's cages as a grid of cells laid out by the cage_table rows and lets the player
 * pick a cage. showCages fills each cell from the owned cage list or from the configured cage
 * levels and tags it with the Cage or CageLevel it shows, and onClick reads that tag back. Before
 * a click can act, cageId must hold the bird id to send, with the chosen cage's userCageId, to
 * changeParrotCage.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import com.taldetor.android.game.birdland.BirdlandScene;

import garteto.api.BirdlandApi;
import garteto.game.UserData;
import garteto.model.Cage;
import garteto.model.CageLevel;
import garteto.util.AppConfig;
import garteto.util.FontLoader;

public class CageDialog
extends Dialog
implements View.OnClickListener {
    /**
     * Bird id sent to changeParrotCage; null until a caller sets it.
     */
    public String cageId = null;
    Context context;
    private Typeface typeface;

    public CageDialog(Context context, int n2) {
        super(context, n2);
        this.context = context;
        this.setContentView(R.layout.cage_dialog);
        this.typeface = FontLoader.loadRegular(context);
        this.findViewById(R.id.cage_dialog_close).setOnClickListener(this);
    }

    /**
     * Cells are numbered row by row across the whole table, n4 carrying the running index into the
     * next row; two rows of three cells give indices 0 to 2 and 3 to 5. Index i below
     * arrayList.size() shows owned cage i. Other cells show cage level i when bl2 is true and are
     * hidden otherwise. The n3 cell is drawn at level 3 and gets no click listener. cageLevels is
     * read for every cell, so it needs at least as many entries as the table has cells.
     */
    public void showCages(ArrayList arrayList, boolean bl2, int n2, int n3) {
        TableLayout tableLayout = (TableLayout)this.findViewById(R.id.cage_table);
        ArrayList arrayList2 = UserData.getInstance().data.config.cageLevels;
        int n4 = 0;
        for (int i2 = 0; i2 < tableLayout.getChildCount(); ++i2) {
            TableRow tableRow = (TableRow)tableLayout.getChildAt(i2);
            int n5 = n4;
            for (int i3 = 0; i3 < tableRow.getChildCount(); ++i3) {
                ViewGroup viewGroup = (ViewGroup)tableRow.getChildAt(i3);
                TextView textView = (TextView)viewGroup.findViewById(R.id.cage_cell_count);
                TextView textView2 = (TextView)viewGroup.findViewById(R.id.cage_cell_level);
                viewGroup.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView)viewGroup.findViewById(R.id.cage_cell_icon);
                CageLevel cageLevel = (CageLevel)arrayList2.get(n5);
                if (n5 < arrayList.size()) {
                    textView2.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setTypeface(this.typeface);
                    Cage cage = (Cage)arrayList.get(n5);
                    viewGroup.setTag((Object)cage);
                    textView.setText((CharSequence)String.valueOf(cage.getParrotCount()));
                    if (n5 == n3) {
                        imageView.getDrawable().setLevel(3);
                    } else {
                        imageView.getDrawable().setLevel(0);
                    }
                } else {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setTypeface(this.typeface);
                    textView.setVisibility(View.GONE);
                    if (bl2) {
                        viewGroup.setTag((Object)cageLevel);
                        // n2 below the required level shows the level label at drawable level 2;
                        // otherwise level 1 with both labels hidden.
                        if (n2 < cageLevel.level) {
                            imageView.getDrawable().setLevel(2);
                            textView2.setText((CharSequence)(this.context.getText(R.string.level_label) + " " + cageLevel.level));
                        } else {
                            imageView.getDrawable().setLevel(1);
                            textView2.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                        }
                    } else {
                        viewGroup.setVisibility(View.GONE);
                    }
                }
                // Cleared first so the n3 cell never keeps a listener from an earlier call.
                viewGroup.setOnClickListener(null);
                if (n5 != n3) {
                    viewGroup.setOnClickListener(this);
                }
                ++n5;
            }
            n4 = n5;
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.cage_dialog_close) {
            this.dismiss();
            return;
        }
        // Only Cage tags act, and only when AppConfig.mode is 1; CageLevel tags do nothing. The
        // dialog closes at once while NeighborCallback handles the reply.
        Object tag = view.getTag();
        if (tag instanceof Cage && AppConfig.mode == 1) {
            Cage cage = (Cage)tag;
            BirdlandScene.getInstance().mainActivity.showProgress("Please wait...");
            BirdlandApi.changeParrotCage(this.cageId, cage.userCageId, new NeighborCallback(this, cage));
            this.dismiss();
            return;
        }
    }
}
