// Robolectric 4.18.1's showDialog calls onPrepareDialog only when it first builds a dialog; Android calls it on every show, as this shadow does.
package com.taldetor.android.game.birdland;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowPreparingActivity extends ShadowActivity {
    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        Dialog d = getDialogById(id);
        if (d != null) try {
            java.lang.reflect.Method prepare = Activity.class.getDeclaredMethod("onPrepareDialog", int.class, Dialog.class, Bundle.class);
            prepare.setAccessible(true);
            prepare.invoke(realActivity, id, d, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
        return super.showDialog(id, args);
    }
}
