package garteto.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionUtils
{
    private static final String KEY = "facebook-session";

    public static boolean save(FacebookSession session, Context context)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
        editor.putString("access_token", session.getAccessToken());
        editor.putLong("expires_in", session.getAccessExpires());
        return editor.commit();
    }

    public static boolean restore(FacebookSession session, Context context)
    {
        SharedPreferences savedSession = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        session.setAccessToken(savedSession.getString("access_token", null));
        session.setAccessExpires(savedSession.getLong("expires_in", 0));
        return session.isSessionValid();
    }

    public static boolean restoreSession(FacebookSession session, Context context)
    {
        return restore(session, context);
    }

    public static void clear(Context context)
    {
        context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
