/*
 * Builds the launcher with two tabs, the portal page in HomePortal and the panels list in
 * Tab2ActivityGroup. It adds one options item whose selection broadcasts the action Finder listens
 * for to search again. The static fields carry state the tab activities share.
 */
package oblevan.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

/**
 * The launcher: the cloud portal and the panels, one tab each.
 */
public class TabActivity extends android.app.TabActivity {

	// Set by the tabs' activities
	public static boolean menu_enable;
	public static boolean thread_delay;
	public static int homeportal_login;
	public static int thread_st;
	public static String CookieStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("internet").setIndicator(getString(R.string.internet))
				.setContent(new Intent(this, HomePortal.class)));
		tabHost.addTab(tabHost.newTabSpec("panel").setIndicator(getString(R.string.panel))
				.setContent(new Intent(this, Tab2ActivityGroup.class)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 100, 0, R.string.search);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only id 100, the item added above, sends the broadcast; every other id is still reported
		// handled by returning true.
		if (item.getItemId() == 100) {
			// Finder searches again
			sendBroadcast(new Intent("Call Finder Activity"));
		}
		return true;
	}
}
