package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * Part of a stand-in for the Facebook SDK (see Session): the request for the signed-in user,
 * answered later on the main thread, as the Graph service's answer would be.
 */
public class Request
{
    public interface GraphUserCallback
    {
        void onCompleted(GraphUser user, Response response);
    }

    public static void executeMeRequestAsync(final Session session, final GraphUserCallback callback) {
        final GraphUser user = session.isOpened() ? () -> session.user : null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(user, new Response()));
    }
}
