/*
 * Holds shared constants for server and portal addresses, the sender id, the log tag and the
 * broadcast that shows a message. displayMessage packs a message under EXTRA_MESSAGE into a
 * DISPLAY_MESSAGE_ACTION broadcast, so any receiver registered for that action can show it.
 */
package oblevan.webview;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class used to communicate with the demo server.
 */
public final class CommonUtilities {

    /**
     * Base URL of the Demo Server (such as http://my_host:8080/gcm-demo)
     */
    static final String SERVER_URL = "http://localhost/gcm_test";
    /**
     * Base URL of front-end web site
     */
    static final String HOMEURL = "https://portal.example";

    /**
     * Google API project id registered to use GCM. 
     */
    static final String SENDER_ID = "YOUR_SENDER_ID";
	
    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCM";

    /**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION = "oblevan_test.webview.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // The action string must match the receiver's IntentFilter exactly, or the broadcast
        // reaches no one.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Sent as a plain broadcast, so every receiver registered for the action gets it.
        context.sendBroadcast(intent);
    }

}
