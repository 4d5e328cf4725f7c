/*
 * Stand-in for Firebase's FirebaseInstanceId (Google Play services and Google's servers can't be had
 * here): the members the app calls. It gives one generated token a process, through a real
 * play-services Task, so listeners run later on the main thread.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private static boolean failing;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** For tests only: makes the requests fail, as with no network or no Play services. */
    public static void setFailing(boolean fail) {
        failing = fail;
    }

    public Task<InstanceIdResult> getInstanceId() {
        if (failing) {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
        // Tasks.forResult gives a task already complete, while Firebase's call finishes later
        // after asking its service.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
