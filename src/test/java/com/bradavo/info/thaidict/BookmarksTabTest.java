/*
 * Tests the bookmarks tabs end to end. It adds one Thai and one English bookmark through
 * DataManager and starts each tab's list from its intent to read the rows. It then follows a
 * tapped row into WordDetail and checks the options menus of both screens.
 */
package com.bradavo.info.thaidict;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.TabHost;

import com.bradavo.info.thaidict.activities.Bookmarks;
import com.bradavo.info.thaidict.activities.BookmarksTab;
import com.bradavo.info.thaidict.activities.WordDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BookmarksTabTest extends AppTest {

	/** Robolectric's TabHost starts no child activity; the tab's intent is started here. */
	private static Bookmarks tab(TabHost host, String tag) {
		// The test fails if a tab's action no longer matches its tag, which BookmarksTab relies
		// on.
		Intent intent = shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(tag, intent.getAction());
		return Robolectric.buildActivity(Bookmarks.class, intent).setup().get();
	}

	@Test
	public void tabsListBookmarksByLanguageAndOpenWordsInBookmarksMode() {
		Context context = RuntimeEnvironment.getApplication();
		DataManager.addBookmark(context, DataManager.getWord(context, "กิน"));
		DataManager.addBookmark(context, DataManager.getWord(context, "apple"));
		TabHost host = Robolectric.buildActivity(BookmarksTab.class).setup().get().getTabHost();

		Bookmarks all = tab(host, "all");
		assertEquals(2, all.getListAdapter().getCount());
		// The All tab holds both bookmarks and lists apple first, even though กิน was added first.
		assertEquals("apple แอปเปิ้ล", row(all, 0));
		Bookmarks thai = tab(host, "thai");
		assertEquals(1, thai.getListAdapter().getCount());
		assertEquals("กิน eat", row(thai, 0));
		Bookmarks english = tab(host, "english");
		assertEquals(1, english.getListAdapter().getCount());
		assertEquals("apple แอปเปิ้ล", row(english, 0));

		shadowOf(english.getListView()).performItemClick(0);
		Intent intent = shadowOf(english).getNextStartedActivity();
		assertEquals("apple", intent.getStringExtra("word"));
		// The list passes mode bookmarks, which decides the WordDetail menu checked below.
		assertEquals("bookmarks", intent.getStringExtra("mode"));
		// Typing filters the rows; a tapped row opens the word that it shows.
		all.getListView().setFilterText("กิ");
		shadowOf(all.getListView()).performItemClick(0);
		assertEquals("กิน", shadowOf(all).getNextStartedActivity().getStringExtra("word"));
		// In bookmarks mode the word screen drops its search and bookmark items but keeps the add
		// item.
		Menu menu = menuOf(Robolectric.buildActivity(WordDetail.class, intent).setup().get());
		assertNull(menu.findItem(R.id.search_menu_item));
		assertNull(menu.findItem(R.id.bookmark_menu_item));
		assertNotNull(menu.findItem(R.id.add_menu_item));

		menu = menuOf(all);
		assertNotNull(menu.findItem(R.id.review_menu_item));
		all.onOptionsItemSelected(menu.findItem(R.id.search_menu_item));
		// The search item finishes the list activity.
		assertTrue(all.isFinishing());
	}
}
