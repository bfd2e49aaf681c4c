package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

/**
 * Part of a stand-in for the Facebook SDK (see com.facebook.Session): the feed dialog. Shown with
 * an open session it posts at once, or is cancelled where its driver has set cancelPressed; with
 * no open session it answers with a FacebookException.
 */
public class WebDialog
{
    public interface OnCompleteListener
    {
        void onComplete(Bundle values, FacebookException error);
    }

    public static boolean cancelPressed;
    private static int posts;
    private final Session session;
    private final OnCompleteListener listener;

    WebDialog(final Session session, final OnCompleteListener listener) {
        this.session = session;
        this.listener = listener;
    }

    public void show() {
        if (!this.session.isOpened()) {
            this.listener.onComplete(null, new FacebookException("Session is not open"));
        }
        else if (cancelPressed) {
            this.listener.onComplete(null, new FacebookOperationCanceledException("User canceled"));
        }
        else {
            final Bundle values = new Bundle();
            values.putString("post_id", Integer.toString(++posts));
            this.listener.onComplete(values, null);
        }
    }

    public static class FeedDialogBuilder
    {
        private final Session session;
        private OnCompleteListener listener;

        public FeedDialogBuilder(final Context context, final Session session, final Bundle parameters) {
            this.session = session;
        }

        public FeedDialogBuilder setOnCompleteListener(final OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(this.session, this.listener);
        }
    }
}
