/*
 * Host glue for Robolectric, whose TabHost only records its tabs: starts the manifest's MAIN/LAUNCHER
 * activity, then each tab's content in the launcher's LocalActivityManager, shown in the tab host's
 * content frame, as the platform's TabHost would.
 */
package standin;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Launcher {
    public final TabActivity launcher;
    public final List<String> labels = new ArrayList<String>();
    public final List<Activity> tabs = new ArrayList<Activity>();

    public Launcher() throws ClassNotFoundException {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends TabActivity> type = Class.forName(main.getComponent().getClassName()).asSubclass(TabActivity.class);
        launcher = Robolectric.buildActivity(type, main).setup().get();
        List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(launcher.getTabHost()), "tabSpecs");
        // Every tab's activity is started and its view added here at once, while the platform's
        // TabHost starts an intent tab only when it is first selected and shows one tab's content
        // at a time.
        for (TabHost.TabSpec spec : specs) {
            labels.add(shadowOf(spec).getIndicatorLabel());
            View content = launcher.getLocalActivityManager().startActivity(spec.getTag(), shadowOf(spec).getContentAsIntent()).getDecorView();
            ((ViewGroup) launcher.findViewById(android.R.id.tabcontent)).addView(content);
            tabs.add(launcher.getLocalActivityManager().getCurrentActivity());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the other threads posted to the main thread, until done says so or seconds pass. */
    public static boolean waitFor(java.util.function.BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
