package com.taldetor.android.api.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import garteto.model.UserSession;
import garteto.session.AppSessionManager;
import garteto.stub.StandInServer;
import garteto.util.AppConfig;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        server.pointAppConfigAtMe();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T fill(Class<T> screen, Intent intent, int button, Object... fields) throws InterruptedException {
        final T activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < fields.length; i += 2) ((TextView) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        final int toasts = ShadowToast.shownToastCount();
        activity.findViewById(button).performClick();
        await(() -> activity.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return activity;
    }

    private static String toast() {
        Object view = ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static UserSession user() {
        return AppSessionManager.getInstance().getUser();
    }

    private static Activity signIn(String name, String password) throws InterruptedException {
        return fill(LoginActivity.class, new Intent(), R.id.auth_signin_action, R.id.login_name, name, R.id.password, password);
    }

    private static void signUp() throws InterruptedException {
        Activity signUp = fill(RegistrationActivity.class, new Intent().putExtra("fbAppId", "1"), R.id.auth_register_action, R.id.email, "ann@example.com", R.id.password, "secret", R.id.login_name, "ann");
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
    }

    @Test
    public void signsUpThenLogsIn() throws Exception {
        signUp();
        assertEquals("ann", user().getLoginName());
        assertTrue(user().isRegistered());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn("ann", "secret")).getResultCode());
        assertTrue(AppSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void showsTheCodesErrorForAWrongPasswordOrNoServer() throws Exception {
        signUp();
        Activity login = signIn("ann", "wrong");
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.wrong_email_pass_error_message), toast());

        AppConfig.accountApiUrl = "http://127.0.0.1:1/";
        login = signIn("ann", "secret");
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.internet_connection_error), toast());
    }

    @Test
    public void resetsThePasswordAndReturnsToTheCaller() throws Exception {
        Activity reset = fill(ResetPasswordActivity.class, new Intent().putExtra("from", LoginActivity.class.getName()), R.id.forgot_password_action, R.id.email, "robin@example.com");
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertNull(user().getEmail());
    }

    @Test
    public void acceptsTheTerms() throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(fill(TermsOfServiceAgreementActivity.class, new Intent(), R.id.agree_action)).getResultCode());
    }

    @Test
    public void changesEachProfileField() throws Exception {
        signUp();
        fill(UserDisplayNameEditActivity.class, new Intent(), R.id.display_name_action_save, R.id.display_name, "Ann Lee");
        fill(UserEmailEditActivity.class, new Intent(), R.id.email_action_save, R.id.email, "lee@example.com");
        fill(UserLoginNameEditActivity.class, new Intent(), R.id.login_name_action_save, R.id.login_name, "annlee");
        Activity change = fill(UserPasswordChangeActivity.class, new Intent(), R.id.email_action_save, R.id.password, "secret", R.id.new_password, "better");
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn("annlee", "better")).getResultCode());

        Activity profile = Robolectric.buildActivity(ProfileSettingsActivity.class, new Intent()).setup().get();
        assertEquals("Ann Lee", ((TextView) profile.findViewById(R.id.display_name)).getText().toString());
        assertEquals("annlee", ((TextView) profile.findViewById(R.id.login_name)).getText().toString());
        assertEquals("lee@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void unlinkingFacebookDropsItFromTheSession() throws Exception {
        signUp();
        FindFriendsActivity find = Robolectric.buildActivity(FindFriendsActivity.class, new Intent()).setup().get();
        find.findViewById(R.id.find_friends_facebook_button).performClick();
        shadowOf(find).receiveResult(shadowOf(find).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("newToken", true).putExtra("userId", "1001").putExtra("userName", "Player").putExtra("accessToken", "stand-in"));
        await(() -> "1001".equals(user().getFacebookId()));
        assertEquals("1001", user().getFacebookId());
        Robolectric.buildActivity(ProfileSettingsActivity.class, new Intent()).setup().get().findViewById(R.id.profile_settings_action_delete).performClick();
        await(() -> user().getFacebookId() == null);
        assertNull(user().getFacebookId());
    }

    @Test
    public void uploadsThePickedAvatar() throws Exception {
        final UserAvatarUploadActivity upload = Robolectric.buildActivity(UserAvatarUploadActivity.class, new Intent()).setup().get();
        Uri picked = Uri.parse("content://media/external/images/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        await(upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertArrayEquals(new byte[] {1, 2, 3}, new URL(user().toJson().getString("picture")).openStream().readAllBytes());
    }

    @Test
    public void findsFriendsByNameAndOnFacebook() throws Exception {
        user().loadFrom(new JSONObject("{email:'ann@example.com',username:ann}"));
        FindFriendsActivity find = Robolectric.buildActivity(FindFriendsActivity.class, new Intent()).setup().get();
        ((TextView) find.findViewById(R.id.find_friends_search_field)).setText("rob");
        find.findViewById(R.id.find_friends_search_button).performClick();
        final ListView list = (ListView) find.findViewById(R.id.find_friends_list_view);
        await(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        assertEquals("Robin", ((UserSession) list.getItemAtPosition(0)).getDisplayName());

        user().loadFrom(user().toJson().put("fb_id", "1001"));
        find.findViewById(R.id.find_friends_facebook_button).performClick();
        await(() -> list.getCount() == 2);
        assertEquals("Jay", ((UserSession) list.getItemAtPosition(1)).getDisplayName());
    }

    @Test
    public void refusesBadLoginNamesWithoutSending() throws Exception {
        Object[] cases = {"", R.string.work_json_null_exc, "player_ 1", R.string.cannot_starts_with_player, "a b", R.string.cannot_contain_uppercase};
        for (int i = 0; i < cases.length; i += 2) {
            Activity register = fill(RegistrationActivity.class, new Intent().putExtra("fbAppId", "1"), R.id.auth_register_action, R.id.login_name, cases[i]);
            assertEquals(register.getString((Integer) cases[i + 1]), toast());
            Activity edit = fill(UserLoginNameEditActivity.class, new Intent(), R.id.login_name_action_save, R.id.login_name, cases[i]);
            assertEquals(edit.getString((Integer) cases[i + 1]), toast());
            assertFalse(register.isFinishing() || edit.isFinishing());
        }
    }
}
