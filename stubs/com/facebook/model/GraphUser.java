package com.facebook.model;

/**
 * Part of a stand-in for the Facebook SDK (see com.facebook.Session): the signed-in user.
 */
public interface GraphUser
{
    String getName();
}
