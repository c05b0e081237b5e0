/* Stand-in for xUtils 2's HttpException. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String msg) {
        super(msg);
    }
}
