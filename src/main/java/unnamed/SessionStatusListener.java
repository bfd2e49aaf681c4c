/*
 * Reacts to login session status changes. Once the session is open, it starts an asynchronous
 * request for the current user, and the reply goes to UserInfoCallback.
 */
package unnamed;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

final class SessionStatusListener implements Session.StatusCallback
{
    final GameActivity activity;

    SessionStatusListener(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(final Session session, final SessionState sessionState, final Exception ex) {
        // The state and exception arguments are ignored; a session that is not open, whether
        // failed or closed, gets no action.
        if (session.isOpened()) {
            // Passing this listener lets the callback reach the activity through
            // listener.activity.
            Request.executeMeRequestAsync(session, new UserInfoCallback(this));
        }
    }
}
