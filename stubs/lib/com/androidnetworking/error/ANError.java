/*
 * Stand-in for Fast Android Networking's error: a failed request or a reply that is not JSON.
 */
package com.androidnetworking.error;

/**
 * Only a message is kept here, whereas the library's ANError also carries an error code and body.
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }
}
