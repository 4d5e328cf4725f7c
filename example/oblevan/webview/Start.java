/*
 * Builds the launcher, waits up to five seconds for the portal tab's WebView to record a loaded
 * URL and up to ten for Finder to set a list adapter, then prints the tab labels, that URL and
 * each row.
 */
package oblevan.webview;

import android.webkit.WebView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Launcher;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric and prints what each screen shows. Not part of the test suite:
 * start the panel stand-in first (README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Launcher app = new Launcher();
        System.out.println("Tabs: " + app.labels);

        HomePortal portal = (HomePortal) app.tabs.get(0);
        final WebView web = portal.findViewById(R.id.webview);
        // waitFor returns false on timeout instead of failing, so the line below can print null.
        Launcher.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 5);
        System.out.println("Portal: " + shadowOf(web).getLastLoadedUrl());

        // Finder runs inside Tab2ActivityGroup's own LocalActivityManager, so it is reached
        // through the group and not through app.tabs.
        final Finder finder = (Finder) Tab2ActivityGroup.group.getLocalActivityManager().getCurrentActivity();
        Launcher.waitFor(() -> finder.getListAdapter() != null, 10);
        ListAdapter list = finder.getListAdapter();
        System.out.println("Panels:");
        // The null check lets the loop print nothing when the wait above ran out before any
        // adapter was set.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            System.out.println("  [" + list.getItem(i) + "]");
        }
    }
}
