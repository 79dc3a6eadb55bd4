package com.example.mylibrary.network;

/**
 * A failure reported by the backend (a response whose code is not the success code).
 */
public class ApiException extends RuntimeException {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
