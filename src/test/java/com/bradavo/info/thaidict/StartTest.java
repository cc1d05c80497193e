/*
 * Tests what the user meets first and the app-wide settings: the launcher screen with its banner
 * and themed background, and the theme chosen in Setting that later screens read. It also covers
 * the About text, the Search options menu and the quit dialog on back.
 */
package com.bradavo.info.thaidict;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import com.bradavo.info.thaidict.activities.About;
import com.bradavo.info.thaidict.activities.Search;
import com.bradavo.info.thaidict.activities.Setting;
import com.bradavo.info.thaidict.entities.Word;
import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {

	@Test
	public void launcherOpensSearchWithBannerAndThemeBackground() {
		Search search = launch().get();
		assertFalse(search.isFinishing());
		// The layout has to inflate the banner as an AdView for the screen to load.
		assertTrue(search.findViewById(R.id.adView) instanceof AdView);
		assertEquals(0, search.getListAdapter().getCount());
		// With no theme saved, both the list and the layout behind it take the default background.
		assertEquals(R.drawable.background, resIdOf(search.getListView().getBackground()));
		assertEquals(R.drawable.background,
				resIdOf(search.findViewById(R.id.backgroundLayout2).getBackground()));
	}

	@Test
	public void themeChosenInSettingIsSavedAndTakenByTheNextScreen() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(R.id.radioButton3).performClick();
		// The fallback 1 differs from 3, so the test fails here if the theme was not saved.
		assertEquals(3, setting.getSharedPreferences(DataManager._PREF_FILE, 0)
				.getInt(DataManager._THEME, 1));

		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals(R.drawable.background_blue,
				resIdOf(about.findViewById(R.id.linearLayout).getBackground()));
		// Search, launched after the choice, also reads the saved theme.
		Search search = launch().get();
		assertEquals(R.drawable.background_blue, resIdOf(search.getListView().getBackground()));
	}

	@Test
	public void aboutShowsItsTextWithLiveLinks() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		TextView text = about.findViewById(R.id.textView);
		assertEquals(about.getString(R.string.about), text.getText().toString());
		// At least one link span must be built from the about text.
		assertTrue(text.getUrls().length > 0);
	}

	@Test
	public void searchMenuOffersReviewOnlyOnceABookmarkExists() {
		Search search = launch().get();
		Menu menu = menuOf(search);
		// Review is hidden while there are no bookmarks, and the other five items are offered.
		assertNull(menu.findItem(R.id.review_menu_item));
		for (int id : new int[] { R.id.search_menu_item, R.id.bookmark_menu_item,
				R.id.history_menu_item, R.id.settings_menu_item, R.id.about_menu_item })
			assertNotNull(menu.findItem(id));

		// A hand-built word with only word and mean set is enough to add a bookmark.
		Word word = new Word();
		word.word = "apple";
		word.mean = "แอปเปิ้ล";
		DataManager.addBookmark(search, word);
		menu = menuOf(search);
		assertNotNull(menu.findItem(R.id.review_menu_item));
		search.onOptionsItemSelected(menu.findItem(R.id.settings_menu_item));
		started(search, Setting.class);
	}

	@Test
	public void backAsksToQuitAndOnlyYesCloses() {
		Search search = launch().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back alone does not finish; it opens this dialog.
		search.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit Thai Dict?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Button clicks dismiss the dialog through a posted message, so the main looper is idled
		// before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(search.isFinishing());

		search.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the positive button finishes Search.
		assertTrue(search.isFinishing());
	}
}
