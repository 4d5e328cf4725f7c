/*
 * Stand-in for Firebase's InstanceIdResult: the member the app calls.
 */
package com.google.firebase.iid;

/**
 * Firebase's own interface also declares getId; this one has only getToken.
 */
public interface InstanceIdResult {
    String getToken();
}
