/*
 * Builds the launcher and checks the two tab labels, that the portal tab's view holds a WebView,
 * that the second tab is the live Tab2ActivityGroup whose history holds only Finder's window, and
 * that with no panel answering the list ends with the single not found row.
 */
package oblevan.webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The launcher shows the two tabs, and each tab's screen opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsTwoTabsThatOpen() throws Exception {
        Launcher app = new Launcher();
        assertTrue(app.launcher instanceof TabActivity);
        assertEquals(Arrays.asList("Internet", "Panel"), app.labels);

        assertNotNull(app.tabs.get(0).findViewById(R.id.webview));
        assertSame(Tab2ActivityGroup.group, app.tabs.get(1));
        Finder finder = PanelsTest.finder();
        assertEquals(Arrays.asList(finder.getWindow().getDecorView()), Tab2ActivityGroup.group.history);
        assertEquals(Arrays.asList("Panel not found"), PanelsTest.rows(finder));
    }
}
