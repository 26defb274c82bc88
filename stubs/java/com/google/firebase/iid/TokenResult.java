/*
 * Part of the stand-in for Firebase Instance ID (see FirebaseInstanceId.java): the result of
 * getInstanceId(), of which the app reads only the token.
 */
package com.google.firebase.iid;

public class TokenResult {

    private final String token;

    TokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
