/*
 * Checks the portal tab's HomePortal: the URL it loads with a push token from FirebaseInstanceId,
 * CloudMessageManager or saved preferences, the logins its JavaScript bridge saves and the script
 * it feeds them to, how its WebViewClient handles links, keys and certificate errors. freshProcess
 * clears CloudMessageManager's static instance before each test so a token held from an earlier
 * test does not carry over, and tokenServiceBack turns the token service's failure switch off
 * after each. Callbacks are reached through Robolectric's WebView shadow, and the main looper is
 * idled to run what they post.
 */
package oblevan.webview;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import oblevan.webview.fcm.CloudMessageManager;
import standin.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The portal tab, push registration, saved logins and links. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    /**
     * A loaded URL is this prefix followed by the token, or nothing after the equals sign when no
     * token is found.
     */
    static final String PORTAL = "https://portal.example/index.html?reg_id_fcm=";

    HomePortal portal;
    WebView web;

    @Before
    public void freshProcess() {
        // instance is the private static field holding CloudMessageManager's single object; null
        // stands for a process that has just started.
        ReflectionHelpers.setStaticField(CloudMessageManager.class, "instance", null);
    }

    @After
    public void tokenServiceBack() {
        FirebaseInstanceId.setFailing(false);
    }

    String startPortal() throws Exception {
        // Builds HomePortal alone, without the launcher, and returns the first URL its WebView
        // loads, or null after five seconds.
        return loadedUrl(Robolectric.buildActivity(HomePortal.class).setup().get());
    }

    String loadedUrl(HomePortal started) throws Exception {
        // Also stores the activity and its WebView in the fields the tests use next.
        portal = started;
        web = portal.findViewById(R.id.webview);
        Launcher.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5);
        return shadowOf(web).getLastLoadedUrl();
    }

    static String storedToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CloudMessageManager", Context.MODE_PRIVATE)
                .getString("registration_id", null);
    }

    @Test
    public void portalLoadsWithFreshTokenAndStoresIt() throws Exception {
        // getResult can be read at once because the returned Task is already complete; it is the
        // same token HomePortal gets.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertEquals(PORTAL + token, loadedUrl((HomePortal) new Launcher().tabs.get(0)));
        assertEquals(token, storedToken());
        // The page must refuse to load http content inside the https portal.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        PanelsTest.rows(PanelsTest.finder()); // the search ends before the next test's
    }

    @Test
    public void tokenFallsBackToStoredThenEmpty() throws Exception {
        FirebaseInstanceId.setFailing(true);
        // With the service failing and nothing stored, the URL ends right after reg_id_fcm=.
        assertEquals(PORTAL, startPortal());

        // Cleared again so the second start behaves as a new process; commit writes the preference
        // before the activity is built.
        ReflectionHelpers.setStaticField(CloudMessageManager.class, "instance", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("CloudMessageManager", Context.MODE_PRIVATE)
                .edit().putString("registration_id", "stored-token").commit();
        assertEquals(PORTAL + "stored-token", startPortal());
    }

    @Test
    public void portalLoadsWithTokenAlreadyHeld() throws Exception {
        // A token already held must win over the one the service would give.
        CloudMessageManager.getInstance().setRegistrationID("held-token");
        assertEquals(PORTAL + "held-token", startPortal());
    }

    @Test
    public void portalLoginIsSavedFirstOncePerUserAndSurvivesRestart() throws Exception {
        startPortal();
        HomePortal.JavaScriptInterface js = (HomePortal.JavaScriptInterface) shadowOf(web).getJavascriptInterface("JSInterface");
        // A third argument of 1 saves the password and 0 does not; a later call for the same user
        // replaces the earlier one in place.
        js.changeActivity("alice", "pw1", "1");
        js.changeActivity("bob", "pw2", "0");
        js.changeActivity("alice", "pw3", "1");
        // The login calls are expected to set this flag to 1.
        assertEquals(1, TabActivity.homeportal_login);
        // idle runs what the calls posted to the main thread before the page changes.
        shadowOf(Looper.getMainLooper()).idle();
        web.loadUrl("https://other.example/index.html");
        // Calls made while the WebView shows another host's page must not be saved, in either
        // form.
        js.changeActivity("mallory", "pw4", "1");
        js.changeActivity("mallory", "pw4");
        shadowOf(Looper.getMainLooper()).idle();

        // A new MyApplication on the same base context reloads the saved logins in onCreate, as a
        // restarted process would.
        MyApplication restarted = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ClassParameter.from(Context.class, ((Application) RuntimeEnvironment.getApplication()).getBaseContext()));
        restarted.onCreate();
        assertEquals(2, restarted.login.size());
        assertEquals("alice", restarted.login.get(0).user);
        // Passwords are kept Base64 encoded; flag 0 is Base64.DEFAULT.
        assertEquals("pw3", new String(android.util.Base64.decode(restarted.login.get(0).password, 0)));
        assertEquals("bob", restarted.login.get(1).user);
        assertEquals("", restarted.login.get(1).password);
    }

    @Test
    public void savedLoginsGoToPortalPagesOnly() throws Exception {
        startPortal();
        ((HomePortal.JavaScriptInterface) shadowOf(web).getJavascriptInterface("JSInterface")).changeActivity("a\"b", "p'w");
        shadowOf(Looper.getMainLooper()).idle();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // local_obj is the bridge through which the page hands its HTML back to HomePortal.
        HomePortal.InJavaScriptLocalObj page = (HomePortal.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");

        String portalPage = "https://portal.example/index.html";
        web.loadUrl(portalPage);
        client.onPageFinished(web, portalPage);
        web.loadUrl(portalPage); // a real WebView still shows the page after running the script
        // An input in the returned HTML is expected to make HomePortal load the idListRender
        // script, but only while the WebView shows the portal page.
        page.showSource("<input>");
        shadowOf(Looper.getMainLooper()).idle();
        // The user's double quote is escaped inside the script's string array, while the single
        // quote in the password is kept as it is.
        assertEquals("javascript:idListRender([\"a\\\"b\"],[\"p'w\"])", shadowOf(web).getLastLoadedUrl());

        String other = "https://other.example/index.html";
        web.loadUrl(other);
        client.onPageFinished(web, other);
        web.loadUrl(other);
        page.showSource("<input>");
        shadowOf(Looper.getMainLooper()).idle();
        // For another host the last URL stays the page itself, so no script with the saved logins
        // was loaded.
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void linksVideoDialerLogoutAndMainPage() throws Exception {
        startPortal();
        WebViewClient client = shadowOf(web).getWebViewClient();
        Application app = RuntimeEnvironment.getApplication();

        // A .3gp link is handled by starting a viewer with type video/3gpp instead of loading it
        // in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://portal.example/clip.3gp"));
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/3gpp", video.getType());

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        RuntimeEnvironment.setQualifiers("+large");
        // With the large qualifier no dialer starts, though the tel: link is still reported
        // handled.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
        assertNull(shadowOf(app).getNextStartedActivity());

        TabActivity.homeportal_login = 1;
        TabActivity.CookieStr = "session=1";
        // This path must clear homeportal_login and CookieStr and still let the WebView load it.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://portal.example/homeportal/html"));
        assertEquals(0, TabActivity.homeportal_login);
        assertEquals("", TabActivity.CookieStr);

        assertFalse(client.shouldOverrideUrlLoading(web, "https://portal.example/main.html"));
        // Following the main.html link alone must not clear history; only onPageFinished for it
        // does, so Back cannot return past the main page.
        assertFalse(shadowOf(web).wasClearHistoryCalled());
        client.onPageFinished(web, "https://portal.example/main.html");
        assertTrue(shadowOf(web).wasClearHistoryCalled());
    }

    /**
     * Records which answer the client gives an SSL error, instead of acting on it.
     */
    static class Ssl extends SslErrorHandler {
        String answer;
        @Override public void proceed() { answer = "proceed"; }
        @Override public void cancel() { answer = "cancel"; }
    }

    @Test
    public void otherKeysThanBackAreLeftToTheSystem() throws Exception {
        startPortal();
        // Returning false lets the system handle any key other than Back.
        assertFalse(portal.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void invalidCertificateAsksContinueOrCancel() throws Exception {
        startPortal();
        certificateDialogAnswers(web);
    }

    /** The dialog belongs to the page's activity, so a device gives it a window. */
    static void certificateDialogAnswers(WebView web) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Runs the dialog twice, once per button, each with a new handler; a null SslError is
        // passed.
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Ssl ssl = new Ssl();
            client.onReceivedSslError(web, ssl, null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.getWindow().getAttributes().token);
            dialog.getButton(button).performClick();
            // idle runs anything the click posted before the handler's answer is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? "proceed" : "cancel", ssl.answer);
        }
    }
}
