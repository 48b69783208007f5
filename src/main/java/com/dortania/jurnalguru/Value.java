package com.dortania.jurnalguru;

import java.util.List;

/**
 * Gson model of most backend answers: value "1" when done or found, a message, and the rows.
 */
public class Value {
    String value;
    String message;
    List<Result> result;

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResult() {
        return result;
    }
}
