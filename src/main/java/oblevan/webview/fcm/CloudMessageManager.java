/*
 * Keeps the app's Firebase messaging registration token in one shared instance, caching it in
 * memory and persisting it to private preferences. The messaging service pushes refreshed tokens
 * in through setRegistrationID, while callers read it through getRegistrationID, which starts an
 * asynchronous instance-ID fetch when nothing is cached. The fetch result reaches the registered
 * callback, so a caller should set the callback before asking for the token.
 */
package oblevan.webview.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import oblevan.webview.MyApplication;

public class CloudMessageManager implements CloudMessageManagerInterface {
    private static final String TAG    = "CloudMessageManager";
    private static final String PROPERTY_REG_ID = "registration_id";

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * object.
     */
    private static CloudMessageManager instance = null;
    /**
     * Only one listener is held; setting a new one replaces the old, and null silences reports.
     */
    private GetRegistrationIDCallback getRegistrationIDCallback=null;

    /**
     * Starts empty, so the first getRegistrationID in a process starts a fetch even when a token
     * is already stored.
     */
    private String      token ="";

    private CloudMessageManager(){

    }

    public synchronized static CloudMessageManager getInstance() {
        if (instance==null) {
            instance = new CloudMessageManager();
        }
        return instance;
    }

    public void setGetRegistrationIDCallback(GetRegistrationIDCallback callback) {
        this.getRegistrationIDCallback = callback;
    }

    @Override
    public void setRegistrationID(String token) {
        Log.i(TAG, "setRegistrationID: "+token);
        this.token=token;
        storeRegistrationId(token);
    }

    // Returns the cached token, also handed to the callback; if none is cached yet, requests a
    // fresh one asynchronously and meanwhile returns the last stored value.
    @Override
    public String getRegistrationID() {
        // On failure the listener reloads the stored token and reports it with isSuccess false; if
        // that stored value is non-empty, later calls treat it as cached and report true.
        if(token==null || token.isEmpty()) {

            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (task.isSuccessful()) {
                                // Get new Instance ID token
                                token = task.getResult().getToken();
                                storeRegistrationId(token);
                                Log.i(TAG, "getInstanceId onSuccess:"+token);
                            }else {
                                SharedPreferences prefs = getSharedPreference();
                                token = prefs.getString(PROPERTY_REG_ID, "");
                            }
                            Log.i(TAG, "getInstanceI OnCompleteListener: "+task.isSuccessful()+" Token:"+token);

                            if (getRegistrationIDCallback != null) {
                                getRegistrationIDCallback.onComplete(task.isSuccessful(),token);
                            }
                        }
                    });

            SharedPreferences prefs = getSharedPreference();
            // Returns an empty string when nothing has been stored yet.
            return prefs.getString(PROPERTY_REG_ID, "");
        }
        if (getRegistrationIDCallback != null) {
            getRegistrationIDCallback.onComplete(true, token);
        }
        return token;
    }


    /**
     * The preferences file is named after the class's simple name, so every call reads and writes
     * the same file.
     */
    private SharedPreferences getSharedPreference(){
        return
        MyApplication.getInstance()
                .getApplicationContext()
                .getSharedPreferences(
                                     this.getClass().getSimpleName(),
                                     Context.MODE_PRIVATE
                );
    }

    private void storeRegistrationId(String regId) {
        Log.i(TAG, "storeRegistrationId:"+regId);
        SharedPreferences prefs = getSharedPreference();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        // commit writes synchronously and blocks the calling thread until the token is saved.
        editor.commit();
    }

    public interface GetRegistrationIDCallback {
        void onComplete(boolean isSuccess,String regID);
    }

}
