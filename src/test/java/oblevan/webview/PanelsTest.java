/*
 * Drives the panels tab from the launcher while a Panel answers the finder's UDP search on
 * loopback. It checks the rows Finder lists, the Wi-Fi dependent row when no panel answers, a new
 * search from the menu, cleanup on destroy, the page a tapped row opens inside Tab2ActivityGroup
 * with its Back handling, and the HTTP login that page gives. Each Panel is opened in
 * try-with-resources so its socket closes before the next one binds the same port. rows takes a
 * false TabActivity.menu_enable as the end of a search, so after starting a new one the tests
 * first wait for it to turn true.
 */
package oblevan.webview;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Launcher;
import standin.Panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find panels, search again, open a panel, panel login; from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
    static final String PANEL_A = "00:11:22:33:44:55,HPGW-G,127.0.0.2";
    static final String PANEL_B = "66:77:88:99:AA:BB,HPGW-G,127.0.0.3";
    /**
     * Its hardware version differs from HPGW-G, so findsOnlyHpgwPanels expects no row for it.
     */
    static final String OTHER = "00:00:00:00:00:01,HPGW-X,127.0.0.4";

    static Finder finder() {
        // Only valid while Finder is the group's current activity; after a tap the current one is
        // the panel page and this cast throws.
        return (Finder) Tab2ActivityGroup.group.getLocalActivityManager().getCurrentActivity();
    }

    /** The list once the search in progress has ended. */
    static List<String> rows(Finder finder) throws InterruptedException {
        // assertTrue makes a search still running after 15 seconds fail the test instead of
        // reading a list that may still change.
        assertTrue(Launcher.waitFor(() -> finder.getListAdapter() != null && !TabActivity.menu_enable, 15));
        ListAdapter adapter = finder.getListAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    static boolean wheelShown(Finder finder) {
        // Looks only at the layout's direct children, so a progress bar nested deeper would not
        // count.
        ViewGroup layout = finder.findViewById(R.id.RelativeLayout1);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ProgressBar) return true;
        }
        return false;
    }

    @Test
    public void findsOnlyHpgwPanels() throws Exception {
        // The Panel binds its port before the launcher starts Finder, so the first search already
        // gets its replies; rows keep reply order, each a space, the MAC, two spaces and the
        // hardware version.
        try (Panel panels = Panel.start(PANEL_A, OTHER, PANEL_B)) {
            new Launcher();
            assertEquals(Arrays.asList(" 00:11:22:33:44:55  HPGW-G", " 66:77:88:99:AA:BB  HPGW-G"), rows(finder()));
        }
    }

    @Test
    public void noPanelRowDependsOnWifi() throws Exception {
        new Launcher();
        Finder finder = finder();
        // With no Panel running no reply comes, and the only row is the not found text.
        assertEquals(Arrays.asList("Panel not found"), rows(finder));

        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Turning Wi-Fi off changes the empty result's row; the wait for menu_enable lets the new
        // search start before rows waits for it to end.
        finder.refind();
        Launcher.waitFor(() -> TabActivity.menu_enable, 5);
        assertEquals(Arrays.asList("Wi-Fi is off"), rows(finder));
    }

    @Test
    public void menuSearchesAgainWithCurrentAnswersOnly() throws Exception {
        Launcher app;
        try (Panel panels = Panel.start(PANEL_A)) {
            app = new Launcher();
            assertEquals(1, rows(finder()).size());
        }
        Finder finder = finder();
        assertTrue(!wheelShown(finder));
        try (Panel panels = Panel.start(PANEL_B, PANEL_A)) {
            // Item 100 is the launcher's options item, which broadcasts to Finder to search again.
            shadowOf(app.launcher).clickMenuItem(100);
            assertTrue(Launcher.waitFor(() -> wheelShown(finder), 5));
            Launcher.waitFor(() -> TabActivity.menu_enable, 5);
            // The new list holds only this search's replies, in the new reply order, with no row
            // kept from the earlier search.
            assertEquals(Arrays.asList(" 66:77:88:99:AA:BB  HPGW-G", " 00:11:22:33:44:55  HPGW-G"), rows(finder));
            assertTrue(!wheelShown(finder));
        }
    }

    @Test
    public void closedFinderStopsSearchingAndListening() throws Exception {
        // setup and destroy come back to back, so the first search may still be running; the join
        // waits up to ten seconds for searchThread before checking it ended and no receiver is
        // left for the search-again action.
        Finder finder = Robolectric.buildActivity(Finder.class).setup().destroy().get();
        finder.searchThread.join(10000);
        assertFalse(finder.searchThread.isAlive());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("Call Finder Activity")).isEmpty());
    }

    /** Finds PANEL_A from the launcher. */
    static Finder findPanelA() throws Exception {
        // The Panel closes once the list is read; the rows stay, so callers can tap the first row
        // with nothing answering.
        try (Panel panels = Panel.start(PANEL_A)) {
            new Launcher();
            rows(finder());
        }
        return finder();
    }

    /** Taps the list's first row, a panel. */
    static HomePortal_intra tapFirst(Finder finder) {
        // Runs Finder's item click handling for position 0 as a tap would, passing a null view and
        // id 0.
        finder.getListView().performItemClick(null, 0, 0);
        return (HomePortal_intra) Tab2ActivityGroup.group.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void tapOpensPanelPageInGroupAndBackReturns() throws Exception {
        Finder finder = findPanelA();
        HomePortal_intra panel = tapFirst(finder);
        Tab2ActivityGroup group = Tab2ActivityGroup.group;
        // Finder's window and the panel page pushed by replaceView.
        assertEquals(2, group.history.size());
        WebView web = panel.findViewById(R.id.webview);
        Launcher.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5);
        assertEquals("http://127.0.0.2/app/gui3/main.html", shadowOf(web).getLastLoadedUrl());

        // Back goes through the page's own history first, then back to the list
        shadowOf(web).pushEntryToHistory("http://127.0.0.2/app/gui3/main.html");
        shadowOf(web).pushEntryToHistory("http://127.0.0.2/app/gui3/zone.html");
        panel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, group.history.size());
        panel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, group.history.size());
        // The first child of android.R.id.content is the view the group last passed to
        // setContentView.
        View shown = ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(finder.getWindow().getDecorView(), shown);
    }

    @Test
    public void tapOnNotFoundRowDoesNothing() throws Exception {
        new Launcher();
        rows(finder());
        // With no Panel the first row is the not found one, and tapping it must leave history at
        // one view.
        finder().getListView().performItemClick(null, 0, 0);
        assertEquals(1, Tab2ActivityGroup.group.history.size());
    }

    /**
     * Records what the page's WebViewClient answers to an HTTP auth request instead of sending it
     * anywhere.
     */
    static class Auth extends HttpAuthHandler {
        String user, password;
        boolean cancelled;
        @Override public void proceed(String user, String password) { this.user = user; this.password = password; }
        @Override public void cancel() { cancelled = true; }
    }

    @Test
    public void panelLoginOnlyToThePanelsHost() throws Exception {
        HomePortal_intra panel = tapFirst(findPanelA());
        WebView web = panel.findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        Auth auth = new Auth();
        // The host is PANEL_A's IP, so the client is expected to proceed with the fixed user and
        // the password derived from PANEL_A's MAC without its colons.
        client.onReceivedHttpAuthRequest(web, auth, "127.0.0.2", "panel");
        assertEquals("intranet_app", auth.user);
        assertEquals(expectedPassword("001122334455"), auth.password);

        Auth other = new Auth();
        // Any other host must get no credentials and a cancel.
        client.onReceivedHttpAuthRequest(web, other, "127.0.0.9", "panel");
        assertNull(other.user);
        assertTrue(other.cancelled);

        // The panel page must also show the certificate dialog with a window of its own.
        PortalTest.certificateDialogAnswers(web);
    }

    /** SHA-256 of "9393" + mac + "2624"; bytes 11, 9, 13, 19, 1, 31, 7, 4 pick from the charset. */
    static String expectedPassword(String mac) throws Exception {
        String charset = "7jBhPZVbCJMrS9qg6KtxzHR5T2dk3NmvQ4WDywFsYpXnc8Gf";
        // For a 12-character MAC the hashed text is 20 UTF-8 bytes; every position picked below
        // lies in 0..31, inside the 32-byte digest.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(("9393" + mac + "2624").getBytes("UTF-8"));
        StringBuilder out = new StringBuilder();
        for (int pos : new int[] {11, 9, 13, 19, 1, 31, 7, 4}) {
            // Each byte is read unsigned with & 0xff, then taken modulo the charset's 48
            // characters, so a byte of 200 picks index 200 % 48 = 8.
            out.append(charset.charAt((hash[pos] & 0xff) % charset.length()));
        }
        return out.toString();
    }
}
