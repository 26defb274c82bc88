/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid), which no registry reachable here
 * serves and whose push tokens need Google's servers. It makes one random token per process and
 * hands it out through an already completed play-services Task, as the app's callers read it.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<TokenResult> getInstanceId() {
        return Tasks.forResult(new TokenResult(token));
    }
}
