/*
 * Receives the reply to the current-user request started by SessionStatusListener. When a user
 * comes back, it logs the name and shows the activity's Facebook buttons.
 */
package unnamed;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class UserInfoCallback implements Request.GraphUserCallback {
    final SessionStatusListener listener;

    UserInfoCallback(final SessionStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompleted(final GraphUser graphUser, final Response response) 
    {
        // A null user means the request failed; nothing is shown, and the response is not
        // inspected further.
        if (graphUser != null) {
            Log.i("Facebook",
                    "UserName: " + graphUser.getName());
            
            // The activity is reached through the listener that started the request.
            listener.activity.showFacebookButtons();
        }
    }
}
