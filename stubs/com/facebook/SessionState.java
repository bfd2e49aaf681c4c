package com.facebook;

/**
 * Part of a stand-in for the Facebook SDK (see Session): the state that a session reports to its
 * status callback.
 */
public enum SessionState
{
    OPENED
}
