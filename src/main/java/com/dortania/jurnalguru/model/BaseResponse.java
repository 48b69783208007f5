/*
 * Answer body holding an error flag and the server's message; callers branch on isError().
 */
package com.dortania.jurnalguru.model;

public class BaseResponse {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
