package com.facebook;

/**
 * Part of a stand-in for the Facebook SDK (see Session): the answer to a request.
 */
public class Response
{
    Response() {
    }
}
