package com.facebook;

/**
 * Part of a stand-in for the Facebook SDK (see FacebookException): the answer of a dialog that the
 * user cancelled.
 */
public class FacebookOperationCanceledException extends FacebookException
{
    public FacebookOperationCanceledException(final String message) {
        super(message);
    }
}
