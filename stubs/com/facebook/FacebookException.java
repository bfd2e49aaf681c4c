package com.facebook;

/**
 * Part of a stand-in for the Facebook SDK, whose sign-in and posting services are not rebuilt
 * here: the error that a request or a dialog answers with.
 */
public class FacebookException extends RuntimeException
{
    public FacebookException(final String message) {
        super(message);
    }
}
