/*
 * Queries SuggestionProvider through the content resolver as the search dialog would and reads
 * each row's text and intent data. It then checks that a word sent back as ACTION_VIEW data opens
 * WordDetail.
 */
package com.bradavo.info.thaidict;

import static org.junit.Assert.*;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bradavo.info.thaidict.activities.Search;
import com.bradavo.info.thaidict.activities.WordDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SuggestionTest extends AppTest {

	/** Asks the provider as the search dialog does, with the typed text as the selection argument. */
	private static List<String> suggest(String typed) {
		Context context = RuntimeEnvironment.getApplication();
		Uri uri = Uri.parse("content://com.bradavo.info.thaidict.SuggestionProvider/"
				+ SearchManager.SUGGEST_URI_PATH_QUERY);
		// The provider passes the selection and the typed text on to DataManager as they are.
		Cursor c = context.getContentResolver().query(uri, null, " ?", new String[] { typed }, null);
		List<String> words = new ArrayList<String>();
		while (c.moveToNext()) {
			String word = c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1));
			// Every row must carry the same word both as its text and as its intent data.
			assertEquals(word, c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
			words.add(word);
		}
		return words;
	}

	@Test
	public void typedTextIsAnsweredWithWordsAndATappedOneOpensWordDetail() {
		// Here answer appears once, unlike the offline Search list, which gives it one row per
		// meaning.
		assertEquals(List.of("angry", "answer"), suggest("an"));
		assertEquals(List.of("กิน"), suggest("กิ"));
		// A leading digit gives an empty cursor, not null, because the provider always returns its
		// own cursor.
		assertEquals(List.of(), suggest("9"));

		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("answer"));
		Search search = Robolectric.buildActivity(Search.class, view).setup().get();
		// Search only forwards a viewed word and finishes.
		assertTrue(search.isFinishing());
		Intent intent = started(search, WordDetail.class).getIntent();
		assertEquals("answer", intent.getStringExtra("word"));
		assertEquals("search", intent.getStringExtra("mode"));
	}
}
