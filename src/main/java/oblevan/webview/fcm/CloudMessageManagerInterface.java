/*
 * Contract for saving and reading the messaging registration token.
 */
package oblevan.webview.fcm;

public interface CloudMessageManagerInterface{
     void   setRegistrationID(String token);
     String getRegistrationID();
}
