package com.facebook;

import android.app.Activity;

/**
 * Stand-in for the Facebook SDK's session; sign-in is a service that is not rebuilt here. The
 * signed-in user is the one its driver gives, in signedInUser (a test) or the system property
 * facebook.user (the start command). With none given, no session opens.
 */
public class Session
{
    public interface StatusCallback
    {
        void call(Session session, SessionState state, Exception exception);
    }

    public static String signedInUser = System.getProperty("facebook.user");
    final String user;

    private Session(final String user) {
        this.user = user;
    }

    public final boolean isOpened() {
        return this.user != null;
    }

    public static Session openActiveSession(final Activity activity, final boolean allowLoginUI, final StatusCallback callback) {
        final Session session = new Session(signedInUser);
        if (session.isOpened()) {
            callback.call(session, SessionState.OPENED, null);
        }
        return session;
    }
}
