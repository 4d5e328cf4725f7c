/*
 * Keeps the panels tab's screens as a stack of views inside one ActivityGroup. onCreate starts
 * Finder in the local activity manager and shows its window as the first entry, replaceView pushes
 * and shows another view, and back pops the top view and shows the one below it.
 */
package oblevan.webview;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * The panels' tab: shows Finder's list, then the chosen panel's page, inside itself.
 */
public class Tab2ActivityGroup extends ActivityGroup {

	/**
	 * Set in onCreate, so it always points at the last group created; other classes reach the live
	 * group through it.
	 */
	public static Tab2ActivityGroup group;

	// Views shown, oldest first
	public ArrayList<View> history = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		View view = getLocalActivityManager()
				.startActivity("Finder", new Intent(this, Finder.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.getDecorView();
		replaceView(view);
	}

	public void replaceView(View v) {
		history.add(v);
		setContentView(v);
	}

	public void back() {
		// Needs at least two entries: with one, the get after the remove asks for index -1 and
		// throws.
		history.remove(history.size() - 1);
		setContentView(history.get(history.size() - 1));
	}
}
