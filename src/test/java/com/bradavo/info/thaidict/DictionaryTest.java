/*
 * Tests the dictionary paths. A submitted query goes online to Longdo when a network is connected
 * and to the local word lists otherwise. A tapped word opens WordDetail, which records history and
 * handles bookmarks, speech and symbols, and Histories and Review list what was kept. Network
 * state is set on the shadow ConnectivityManager before Search launches.
 */
package com.bradavo.info.thaidict;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradavo.info.thaidict.activities.Histories;
import com.bradavo.info.thaidict.activities.Longdo;
import com.bradavo.info.thaidict.activities.Review;
import com.bradavo.info.thaidict.activities.Search;
import com.bradavo.info.thaidict.activities.Symbols;
import com.bradavo.info.thaidict.activities.WordDetail;
import com.bradavo.info.thaidict.entities.CharInfo;
import com.bradavo.info.thaidict.entities.History;
import com.bradavo.info.thaidict.entities.Language;
import com.bradavo.info.thaidict.entities.Word;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;

public class DictionaryTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Submits a query as the search dialog does: a second Search takes it, then the first resumes. */
	private void submit(ActivityController<Search> search, String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		// The second Search takes the query and finishes at once; the test fails here if it stays
		// open.
		assertTrue(Robolectric.buildActivity(Search.class, intent).setup().get().isFinishing());
		// Pausing and then resuming the first Search makes it show the result of the query the
		// second one took.
		search.pause().resume();
	}

	private void goOffline() {
		// A null active network is the offline case. It is set before Search launches or a query
		// is submitted.
		setActiveNetwork(null);
	}

	private void setActiveNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	private static ActivityController<WordDetail> openDetail(String word) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordDetail.class)
				.putExtra("word", word).putExtra("mode", "search");
		return Robolectric.buildActivity(WordDetail.class, intent).setup();
	}

	private static WordDetail detail(String word) {
		return openDetail(word).get();
	}

	/**
	 * Collects text depth-first: a view's own text comes first, then each child's texts in order.
	 * For example, a layout holding a label and a layout with two labels gives three strings, the
	 * first label's text first.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	/**
	 * Words come in the order getHistories returns them, which the history test shows is newest
	 * first.
	 */
	private static List<String> historyWords(Context context) {
		List<String> words = new ArrayList<String>();
		for (History h : DataManager.getHistories(context))
			words.add(h.word);
		return words;
	}

	@Test
	public void queryWithNetworkOpensLongdoOnTheEncodedAddress() {
		ActivityController<Search> search = launch();
		submit(search, "ice cream");
		Longdo longdo = started(search.get(), Longdo.class);
		WebView web = longdo.findViewById(R.id.webview);
		// The space in "ice cream" reaches the address as %20.
		assertEquals("http://dict.longdo.com/mobile.php?search=ice%20cream",
				shadowOf(web).getLastLoadedUrl());
		assertNull(DataManager.suggestWord);

		longdo.onOptionsItemSelected(menuOf(longdo).findItem(R.id.search_menu_item));
		assertTrue(longdo.isFinishing());
	}

	@Test
	public void queryWithoutNetworkListsLocalWordsAndMeanings() {
		goOffline();
		ActivityController<Search> search = launch();
		submit(search, "an");
		// Three rows come from two words: answer has two meanings, and each meaning is its own
		// row.
		assertEquals(3, search.get().getListAdapter().getCount());
		assertEquals("angry โกรธ", row(search.get(), 0));
		assertEquals("answer คำตอบ", row(search.get(), 1));
		assertEquals("answer ตอบ", row(search.get(), 2));

		submit(search, "กิ");
		assertEquals(1, search.get().getListAdapter().getCount());
		assertEquals("กิน eat", row(search.get(), 0));

		// A leading digit selects no dictionary file, so the list is empty and nothing fails.
		submit(search, "9lives");
		assertEquals(0, search.get().getListAdapter().getCount());

		// A network entry that is not connected is no network either.
		setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		submit(search, "an");
		assertEquals(3, search.get().getListAdapter().getCount());

		// Typing filters the rows; a tapped row opens the word that it shows.
		search.get().getListView().setFilterText("ans");
		assertEquals("answer คำตอบ", row(search.get(), 0));
		shadowOf(search.get().getListView()).performItemClick(0);
		assertEquals("answer", started(search.get(), WordDetail.class).getIntent().getStringExtra("word"));
	}

	@Test
	public void tappedRowOpensEveryEntryOfTheWordAndEntersHistory() {
		goOffline();
		ActivityController<Search> search = launch();
		submit(search, "answer");
		// Row 1 is the verb meaning ตอบ, yet WordDetail shows both entries of answer, noun first.
		shadowOf(search.get().getListView()).performItemClick(1);
		WordDetail detail = started(search.get(), WordDetail.class);

		ViewGroup entries = detail.findViewById(R.id.scrollLayout);
		assertEquals(2, entries.getChildCount());
		// One entry's texts in order: the heading and the meaning label with its meaning, then
		// related words, synonyms and antonyms, each under its Thai label.
		assertEquals(List.of("1. answer - n.", "ความหมาย", "คำตอบ", "คำเกี่ยวข้อง", "answerable",
				"คำเหมือน", "reply", "คำตรงข้าม", "question"), texts(entries.getChildAt(0)));
		assertEquals("2. answer - v.", texts(entries.getChildAt(1)).get(0));
		assertEquals(List.of("answer"), historyWords(detail));
		// History keeps the first entry's meaning, คำตอบ, not the meaning of the row that was
		// tapped.
		assertEquals("คำตอบ", DataManager.getHistories(detail).get(0).desc);
		// Every cursor that HistoryDBManager.AddHistory opens must be closed by the time it
		// returns.
		assertEquals(0, cursorsLeftOpenBy(HistoryDBManager.class, "AddHistory"));
	}

	@Test
	public void bookmarkItemAddsThenDeletes() {
		WordDetail detail = detail("apple");
		assertEquals("Add bookmark", menuOf(detail).findItem(R.id.add_menu_item).getTitle());
		// The same item adds and then deletes the bookmark, and its title tells which it will do.
		detail.onOptionsItemSelected(menuOf(detail).findItem(R.id.add_menu_item));
		assertTrue(DataManager.isBookmarkExist(detail, "apple"));
		assertEquals("แอปเปิ้ล", DataManager.getBookmarks(detail, Language.kEnglish).get(0).desc);

		assertEquals("Delete bookmark", menuOf(detail).findItem(R.id.add_menu_item).getTitle());
		detail.onOptionsItemSelected(menuOf(detail).findItem(R.id.add_menu_item));
		assertFalse(DataManager.isBookmarkExist(detail, "apple"));
	}

	@Test
	public void speakChecksVoiceDataThenSpeaksTheEnglishWord() {
		ActivityController<WordDetail> controller = openDetail("apple");
		WordDetail detail = controller.get();
		detail.findViewById(R.id.speak_button).performClick();
		// Pressing speak first starts a voice-data check for a result; no engine exists before
		// that result.
		Intent check = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(detail).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		// The engine reports that it is ready; the word is spoken then.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// Speech waits for onInit with SUCCESS, and nothing is spoken before it.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("apple", shadowOf(tts).getLastSpokenText());

		// A second press replaces the engine, shutting the first down; leaving shuts the last.
		detail.findViewById(R.id.speak_button).performClick();
		check = shadowOf(detail).getNextStartedActivityForResult().intent;
		shadowOf(detail).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		assertTrue(shadowOf(tts).isShutdown());
		tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		controller.pause().stop().destroy();
		assertTrue(shadowOf(tts).isShutdown());

		// Thai words get no speak button at all.
		assertNull(detail("กิน").findViewById(R.id.speak_button));
	}

	@Test
	public void symbolsOpenFromWordDetailAndFromReview() {
		WordDetail detail = detail("apple");
		detail.findViewById(R.id.symbols_button).performClick();
		Symbols symbols = started(detail, Symbols.class);
		assertTrue(texts(symbols.findViewById(R.id.scrollLayout))
				.contains(symbols.getString(R.string.symbols)));

		// Review gets one bookmark so it has a word to show next to its symbols button.
		DataManager.addBookmark(detail, DataManager.getWord(detail, "apple"));
		Review review = Robolectric.buildActivity(Review.class).setup().get();
		review.findViewById(R.id.symbols_button).performClick();
		started(review, Symbols.class);
	}

	@Test
	public void historyListsNewestFirstAndClearEmptiesIt() {
		detail("apple");
		// Each WordDetail that opens adds its word to history, so the later word, กิน, is listed
		// first.
		detail("กิน");
		Histories histories = Robolectric.buildActivity(Histories.class).setup().get();
		assertEquals("กิน eat", row(histories, 0));
		assertEquals("apple แอปเปิ้ล", row(histories, 1));

		shadowOf(histories.getListView()).performItemClick(1);
		assertEquals("apple", shadowOf(histories).getNextStartedActivity().getStringExtra("word"));
		// After filtering, row 0 is apple, which was row 1 before.
		histories.getListView().setFilterText("app");
		shadowOf(histories.getListView()).performItemClick(0);
		assertEquals("apple", shadowOf(histories).getNextStartedActivity().getStringExtra("word"));

		histories.onOptionsItemSelected(menuOf(histories).findItem(R.id.clear_menu_item));
		assertEquals(0, histories.getListAdapter().getCount());
		// Once history is empty, the clear item is no longer offered.
		assertNull(menuOf(histories).findItem(R.id.clear_menu_item));
	}

	@Test
	public void reviewStepsThroughBookmarksWrapsAndDeletes() {
		DataManager.addBookmark(context, DataManager.getWord(context, "กิน"));
		DataManager.addBookmark(context, DataManager.getWord(context, "apple"));
		Review review = Robolectric.buildActivity(Review.class).setup().get();
		TextView position = review.findViewById(R.id.textview);
		View next = review.findViewById(R.id.next_button);
		View prev = review.findViewById(R.id.prev_button);
		// Review starts at apple even though กิน was bookmarked first, and shows its place as "n
		// of total".
		assertEquals("1 of 2", position.getText().toString());
		assertEquals("1. apple n.", texts(review.findViewById(R.id.scrollLayout)).get(0));

		next.performClick();
		assertEquals("2 of 2", position.getText().toString());
		assertEquals("1. กิน v.", texts(review.findViewById(R.id.scrollLayout)).get(0));
		next.performClick();
		// Next from the last word wraps to the first, and previous from the first wraps to the
		// last.
		assertEquals("1 of 2", position.getText().toString());
		prev.performClick();
		assertEquals("2 of 2", position.getText().toString());

		// Deletes the word on screen, กิน at 2 of 2, which leaves 1 of 1. Deleting the last
		// bookmark then closes Review.
		review.onOptionsItemSelected(menuOf(review).findItem(R.id.delete_menu_item));
		assertFalse(DataManager.isBookmarkExist(review, "กิน"));
		assertEquals("1 of 1", position.getText().toString());
		review.onOptionsItemSelected(menuOf(review).findItem(R.id.delete_menu_item));
		assertTrue(review.isFinishing());
	}

	@Test
	public void firstCharactersPickTheirDictionaryFile() {
		// For Thai, firstChar is the very first character even when it is the vowel เ written
		// before the consonant, while firstAlpha moves on to ก.
		CharInfo thai = DataManager.getCharInfo("เก่ง");
		assertFalse(thai.isEnglish);
		assertEquals("เ", thai.firstChar);
		assertEquals("ก", thai.firstAlpha);
		// English first characters come back in upper case.
		assertEquals("X", DataManager.getCharInfo("x").firstChar);

		// S is split by its second letter: a to n (and a lone s) in e71, the rest in e72.
		assertEquals("n", DataManager.getWords(context, "school").get(0).cate);
		// sun and speak have u and p after the s, so they come from e72; school, with c, comes
		// from e71.
		assertEquals("ดวงอาทิตย์", DataManager.getWords(context, "sun").get(0).mean);
		assertEquals("พูด", DataManager.getWords(context, "speak").get(0).mean);
		assertTrue(DataManager.getWords(context, "s").isEmpty());
		assertEquals("clever, skilful", DataManager.getWords(context, "เก่ง").get(0).mean);
		assertEquals("chicken", DataManager.getWords(context, "ไก่").get(0).mean);
		// An unmatched word gives an empty list, but a digit or an empty string selects no file
		// and gives null.
		assertNull(DataManager.getSuggestionsWithMeanings(context, null, new String[] { "9lives" }));
		assertNull(DataManager.getSuggestionsWithMeanings(context, null, new String[] { "" }));
	}

	@Test
	public void wordsWithQuotesAreLookedUpBookmarkedAndKeptInHistory() {
		// The apostrophe has to survive every lookup, bookmark, history and delete call below.
		Word cant = DataManager.getWord(context, "can't");
		assertEquals("abbr", cant.cate);
		DataManager.addBookmark(context, cant);
		assertTrue(DataManager.isBookmarkExist(context, "can't"));
		DataManager.addHistory(context, cant);
		assertEquals(List.of("can't"), historyWords(context));
		DataManager.deleteBookmark(context, "can't");
		assertFalse(DataManager.isBookmarkExist(context, "can't"));
	}

	@Test
	public void wordLookedUpAgainMovesToTheTopOfHistoryOnce() {
		detail("apple");
		detail("กิน");
		detail("apple");
		// Opening apple a second time moves it above กิน without adding a second entry.
		assertEquals(List.of("apple", "กิน"), historyWords(context));

		// History outlasts a restart, whose first lookup copies a dictionary file afresh.
		resetDataManager();
		detail("sun");
		assertEquals(List.of("sun", "apple", "กิน"), historyWords(context));
	}
}
