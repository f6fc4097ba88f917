package com.cyrorel.Network.Command;

/**
 * A command that failed. The screens show the first three codes as a connection error and
 * ERROR_REFUSED (the server said no) as a refused login or a failed operation.
 */
public class NetworkException extends Exception {
    public static final int ERROR_REQUEST_DATA = 1;
    public static final int ERROR_RESPONSE_DATA = 2;
    public static final int ERROR_CONNECTION = 3;
    public static final int ERROR_REFUSED = 4;

    private int errorCode;

    public NetworkException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
