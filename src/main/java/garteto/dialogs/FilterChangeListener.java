/*
 * Refills the owner InputDialog's default text whenever any option in the radio group is checked.
 */
package garteto.dialogs;

import android.widget.RadioGroup;

class FilterChangeListener implements RadioGroup.OnCheckedChangeListener {

	final InputDialog owner;

    FilterChangeListener(InputDialog owner) {
        this.owner = owner;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int n2) {
        owner.fillDefaultText();
    }
	
}
