package com.taldetor.android.game.birdland.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {
    @Test
    public void theCrashScreenOpensByItsIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BirdlandExceptionActivity.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        BirdlandExceptionActivity screen = Robolectric.buildActivity(BirdlandExceptionActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        assertNotNull(screen.findViewById(android.R.id.content));
    }
}
