/*
 * Supplies rows for a friends list in a FriendsDialog, one per Friend in items. Each row shows the
 * friend's first name and level and highlights the row whose user id matches the owner of the cage
 * on screen. It also offers an apply button and, when showRemove is set, a remove button. Both
 * buttons send clicks to the dialog and carry the row's Friend as tag, which the dialog reads
 * back.
 */
package garteto.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import garteto.game.UserData;
import garteto.model.Friend;
import garteto.cage.CageScreen;

public class FriendListAdapter
extends BaseAdapter {
    public boolean showRemove = false;
    Context context;
    ArrayList items;
    private String currentUserId;
    private int mode;
    final FriendsDialog dialog;

    public FriendListAdapter(FriendsDialog f2, Context context, ArrayList arrayList, int n2) {
        this.dialog = f2;
        this.context = context;
        this.items = arrayList;
        this.mode = n2;
    }

    public void setCurrentUserId(String string) {
        this.currentUserId = string;
    }

    public int getCount() {
        return this.items.size();
    }

    public Friend getItem(int n2) {
        return (Friend)this.items.get(n2);
    }

    public long getItemId(int n2) {
        return n2;
    }

    public View getView(int n2, View view, ViewGroup viewGroup) {
        // Taken from the cage on screen on every call, so a value set through setCurrentUserId
        // does not survive into rendering.
        this.currentUserId = CageScreen.instance.cage.userId;
        Friend item = this.getItem(n2);
        // Typefaces and listeners are bound only when a row is inflated. Tags, texts, background
        // level and visibility are set on every call because a recycled row may still hold another
        // friend's values.
        if (view == null) {
            view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.friend_list_item, null);
            ((Button)view.findViewById(R.id.apply_nei_btn)).setTypeface(this.dialog.typefaceBold);
            view.findViewById(R.id.apply_nei_btn).setOnClickListener((View.OnClickListener)this.dialog);
            view.findViewById(R.id.remove_friend_button).setOnClickListener((View.OnClickListener)this.dialog);
        }
        if (item.userId.equals(this.currentUserId)) {
            view.findViewById(R.id.friend_row_bg).getBackground().setLevel(1);
        } else {
            view.findViewById(R.id.friend_row_bg).getBackground().setLevel(0);
        }
        view.findViewById(R.id.apply_nei_btn).setTag(item);
        TextView textView = (TextView)view.findViewById(R.id.friend_name);
        textView.setText((CharSequence)item.firstName);
        textView.setTypeface(this.dialog.typefaceRegular);
        textView = (TextView)view.findViewById(R.id.friend_level);
        textView.setText((CharSequence)(this.dialog.context.getText(R.string.level_label) + " " + String.valueOf(item.level)));
        textView.setTypeface(this.dialog.typefaceBold);
        View removeButton = view.findViewById(R.id.remove_friend_button);
        // Hidden on the logged-in user's own row, so that row never offers removal.
        if (item.userId.equals(UserData.getInstance().data.userId) || !this.showRemove) {
            removeButton.setVisibility(View.GONE);
            return view;
        }
        removeButton.setVisibility(View.VISIBLE);
        removeButton.setTag(item);
        return view;
    }
}
