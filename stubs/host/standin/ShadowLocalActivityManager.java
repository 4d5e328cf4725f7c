/*
 * Stand-in for Android's LocalActivityManager, which Robolectric on SDK 35 cannot run: a Robolectric
 * shadow that starts an embedded activity with Robolectric's controller (created, started, resumed,
 * not made visible) and hands back its window.
 */
package standin;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
    private Activity current;

    /**
     * Ignores id, always building a new activity; Android reuses the activity already started
     * under that id.
     */
    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).create().start().resume().get();
        return current.getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current;
    }
}
