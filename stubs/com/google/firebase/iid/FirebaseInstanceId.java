package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId, which no registry here serves. It holds one token
 * of its own making for the life of the process.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId vInstance = new FirebaseInstanceId();
    private final String vToken = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return vInstance;
    }

    public String getToken() {
        return vToken;
    }
}
