/*
 * Base class for the Robolectric tests. It resets DataManager's static state after each test and
 * provides helpers to launch Search, follow the intent an activity started, build options menus,
 * read list rows and count unclosed cursors. Tests chain the helpers: they build or launch an
 * activity, act on it, then pass it to started to reach the next screen.
 */
package com.bradavo.info.thaidict;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.bradavo.info.thaidict.activities.Search;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Arrays;

/**
 * DataManager keeps its database managers and pending queries in static fields, which outlive a
 * Robolectric test; each test starts them afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void resetDataManager() {
		DataManager.bookmarkDB = null;
		DataManager.historyDB = null;
		DataManager.wordsDBs = null;
		DataManager.suggestWord = null;
		// Only references are dropped and the database files stay, which is why DictionaryTest can
		// call this mid-test to act like a restart.
		DataManager.lastSearch = "";
	}

	/** Starts Search from the launcher intent, as the device does. */
	protected static ActivityController<Search> launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup drives create, start, resume and visible, so the returned activity is already on
		// screen.
		return Robolectric.buildActivity(Search.class, intent).setup();
	}

	/** The activity that from started last, checked to be of type and then started. */
	protected static <T extends Activity> T started(Activity from, Class<T> type) {
		// Robolectric removes the intent it returns, so each call sees the next one. If nothing
		// was started, the intent is null and the test fails on getComponent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The options menu as the system builds it before showing it. */
	protected static Menu menuOf(Activity activity) {
		Menu menu = new RoboMenu(activity);
		// The menu is created and then prepared, as the system does, so items that prepare hides
		// or adds show up in the result.
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	/** A list row as shown: the word and its meaning. */
	protected static String row(ListActivity list, int position) {
		// A null convertView makes the adapter build a new row view for that position.
		View row = list.getListAdapter().getView(position, null, list.getListView());
		return ((TextView) row.findViewById(R.id.label)).getText() + " "
				+ ((TextView) row.findViewById(R.id.label2)).getText();
	}

	/** Cursors opened inside the given method and not closed, as Robolectric's CloseGuard saw them. */
	protected static long cursorsLeftOpenBy(Class<?> type, String method) {
		// A report counts only if its message mentions Cursor and some frame matches the class and
		// method names. Because only names are compared, any overload of the method counts.
		return ShadowCloseGuard.getErrors().stream()
				.filter(e -> String.valueOf(e.getMessage()).contains("Cursor"))
				.filter(e -> Arrays.stream(e.getStackTrace()).anyMatch(f ->
						f.getClassName().equals(type.getName()) && f.getMethodName().equals(method)))
				.count();
	}

	protected static int resIdOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}
}
