package com.ralrolin.frame.result;

/**
 * Envelope of every server answer: Code 1 means success, any other code a failure whose reason
 * is in Message; Result holds the payload.
 */
public class Result<T> {

    public static final int SUCCESS = 1;

    /**
     * Gson fills fields by name, so these capitalised names must match the server's JSON keys. An
     * absent Code stays 0, which is a failure.
     */
    private int Code;
    private String Message;
    private T Result;

    public Result() {
    }

    public Result(int code, String message) {
        Code = code;
        Message = message;
    }

    public boolean isSuccess() {
        return Code == SUCCESS;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public T getResult() {
        return Result;
    }
}
