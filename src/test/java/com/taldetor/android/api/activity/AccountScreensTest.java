package com.taldetor.android.api.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import garteto.session.AppSessionManager;
import garteto.stub.StandInServer;
import garteto.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static void await(Activity activity, int toasts) throws InterruptedException {
        for (int i = 0; i < 250 && !activity.isFinishing() && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void editsTheProfileThroughTheAccountApiAndReportsAnUnreachableServer() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
        try {
            UserDisplayNameEditActivity name = open(UserDisplayNameEditActivity.class, new Intent());
            ((TextView) name.findViewById(R.id.display_name)).setText("Robin");
            name.findViewById(R.id.display_name_action_save).performClick();
            await(name, 0);
            assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
            assertEquals("Robin", AppSessionManager.getInstance().getUserSession().getDisplayName());

            TermsOfServiceAgreementActivity terms = open(TermsOfServiceAgreementActivity.class, new Intent());
            terms.findViewById(R.id.agree_action).performClick();
            await(terms, 0);
            assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());

            ResetPasswordActivity reset = open(ResetPasswordActivity.class, new Intent().putExtra("from", UserEmailEditActivity.class.getName()));
            ((TextView) reset.findViewById(R.id.email)).setText("robin@example.com");
            reset.findViewById(R.id.forgot_password_action).performClick();
            await(reset, 0);
            assertEquals(UserEmailEditActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

            AppConfig.accountApiUrl = "http://127.0.0.1:1/";
            UserEmailEditActivity email = open(UserEmailEditActivity.class, new Intent());
            ((TextView) email.findViewById(R.id.email)).setText("robin@example.com");
            email.findViewById(R.id.email_action_save).performClick();
            await(email, 0);
            assertFalse(email.isFinishing());
            assertEquals(email.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
