/*
 * Binds each row of the missions list to one Goal, cast from an untyped list. A new row inflates
 * mission_list_item, takes the owner's typefaces and sends dismiss and accept clicks to the owner.
 * The owner tells goals apart through each view's tag, and recycled rows keep the listeners they
 * were given when inflated.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldetor.android.game.birdland.R;

import java.util.ArrayList;

import garteto.model.Goal;

public class BirdListAdapter extends BaseAdapter {
    public BirdListAdapter(MissionsDialog owner, Context context, ArrayList items) {
        super();
        this.owner = owner;
        this.context = context;
        this.items = items;
    }

    /**
     * The position also serves as the row id.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Goal getItem(int position) {
        // Each entry must be a Goal, or the cast throws.
        return (Goal) this.items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Goal item = this.getItem(position);
        View convertView = null;
        // Listeners are attached only when a row is inflated. A recycled row already has them.
        if(view==null) {
            LayoutInflater vi = ((Activity) this.context).getLayoutInflater();
            convertView = vi.inflate(R.layout.mission_list_item,null);
            ((TextView) convertView.findViewById(R.id.label)).setTypeface(this.owner.typefaceRegular);
            ((TextView) convertView.findViewById(R.id.count)).setTypeface(this.owner.typefaceBold);
            convertView.findViewById(R.id.dismiss).setOnClickListener(this.owner);
            convertView.findViewById(R.id.accept).setOnClickListener(this.owner);
        }
        else {
            convertView = view;
        }
        ((TextView) convertView.findViewById(R.id.label)).setText(item.title);
        TextView textViewCurCount = (TextView) convertView.findViewById(R.id.count);
        Button dismissButton = (Button) convertView.findViewById(R.id.collect);
        // A row has three states. Status 1 shows the collect button, tagged with the goal, and
        // hides the counter. A count of 0 hides both. Otherwise the counter shows "curCount /
        // count", for example "3 / 5".
        if(item.status==1||item.count==0) {
            if(item.status==1) {
                textViewCurCount.setVisibility(View.INVISIBLE);
                dismissButton.setVisibility(View.VISIBLE);
                dismissButton.setOnClickListener(this.owner);
                dismissButton.setTypeface(this.owner.typefaceRegular);
                convertView.findViewById(R.id.collect).setTag(item);
            }
            else {
                dismissButton.setVisibility(View.INVISIBLE);
                textViewCurCount.setVisibility(View.INVISIBLE);
            }
        }
        else {
            dismissButton.setVisibility(View.INVISIBLE);
            textViewCurCount.setVisibility(View.VISIBLE);
            textViewCurCount.setText(item.curCount + " / " + item.count);
        }
        // The owner's previewImage ends up pointing at the row bound most recently.
        this.owner.previewImage = (ImageView) convertView.findViewById(R.id.bird);
        this.owner.previewImage.setImageBitmap(item.getImage());
        // Tags are set again on every call because a recycled row may have shown a different goal
        // before.
        convertView.findViewById(R.id.accept).setTag(item);
        convertView.findViewById(R.id.dismiss).setTag(item);
        return convertView;
    }

    Context context;
    ArrayList items;
    final MissionsDialog owner;
}
