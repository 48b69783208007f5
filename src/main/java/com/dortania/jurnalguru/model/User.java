package com.dortania.jurnalguru.model;

/**
 * The login answer; PrefUtil keeps it as the session.
 */
public class User extends BaseResponse {
    private UserData data;

    public UserData getData() {
        return data;
    }
}
