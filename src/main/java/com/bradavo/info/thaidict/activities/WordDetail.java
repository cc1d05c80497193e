/*
 * Displays each entry that DataManager.getWords returns for the intent's "word" extra, adding one
 * block of views per entry to the scroll layout in colors chosen by the saved theme. onCreate
 * records the first entry in history and keeps it in _firstEntry as the target of the bookmark
 * menu item. The speak button starts a voice-data check. onActivityResult then builds a
 * TextToSpeech engine whose onInit speaks the word, and onDestroy shuts that engine down along
 * with the ad view. The "mode" extra decides whether the bookmark and search menu items appear.
 */
package com.bradavo.info.thaidict.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.bradavo.info.thaidict.DataManager;
import com.bradavo.info.thaidict.R;
import com.bradavo.info.thaidict.entities.CharInfo;
import com.bradavo.info.thaidict.entities.Word;

import java.util.ArrayList;

public class WordDetail extends Activity implements View.OnClickListener,
		TextToSpeech.OnInitListener {
	/**
	 * These are section headings. They are replaced by Thai headings when the looked-up word is
	 * English, so the headings are always in the other language from the word.
	 */
	String _mean = "Mean";
	String _rel = "Relevant";
	String _ant = "Antonym";
	String _syn = "Synonym";
	String _mode = null;
	String _word = null;
	/**
	 * This is the first entry built in onCreate. The add menu item bookmarks this entry, not the
	 * whole list of entries.
	 */
	Word _firstEntry = null;
	private AdView adView;
	private TextToSpeech tts;
	static final int TTS_CHECK_CODE = 1101;

	/**
	 * This request code must match the check in onActivityResult, or the result of the speak
	 * button's voice-data check is ignored.
	 */
	private static final int CHECK_CODE = 111011;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worddetail);
		adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		// Set theme from Shared Preference
		SharedPreferences shr = getSharedPreferences(
				DataManager._PREF_FILE, MODE_PRIVATE);
		// The theme defaults to 1 when none is saved. A value outside 1 to 4 leaves the layout's
		// own background unchanged.
		int theme = shr.getInt(DataManager._THEME, 1);
		Resources res = getResources();
		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout);
		if (theme == 1) { //Default background
			Drawable drawable = res.getDrawable(R.drawable.background);
			ll.setBackgroundDrawable(drawable);
		} else if (theme == 2) { //Gray background
			Drawable drawable = res.getDrawable(R.drawable.background_gray);
			ll.setBackgroundDrawable(drawable);
		} else if (theme == 3) { //Blue background
			Drawable drawable = res.getDrawable(R.drawable.background_blue);
			ll.setBackgroundDrawable(drawable);
		} else if (theme == 4) { //Green background
			Drawable drawable = res.getDrawable(R.drawable.background_green);
			ll.setBackgroundDrawable(drawable);
		}

		View button = findViewById(R.id.symbols_button);
		button.setOnClickListener(this);
		button = findViewById(R.id.speak_button);
		button.setOnClickListener(this);

		LinearLayout vocabularyLayout0 = (LinearLayout) findViewById(R.id.scrollLayout);

		Intent intent = getIntent();
		_word = intent.getStringExtra("word");
		_mode = intent.getStringExtra("mode");
		CharInfo ci = DataManager.getCharInfo(_word);
		// For non-English words the speak button's layout is removed, so speech can only be
		// started for English words.
		if(ci.isEnglish) {
			_mean = "ความหมาย";
			_rel = "คำเกี่ยวข้อง";
			_ant = "คำตรงข้าม";
			_syn = "คำเหมือน";
		} else {
			LinearLayout l1 = (LinearLayout) findViewById(R.id.scrollLayout2);
			LinearLayout sbt = (LinearLayout) findViewById(R.id.speakButtonLayout);
			l1.removeView(sbt);
		}
		
		int i = 1;
		boolean historyAdded = false;
		ArrayList<Word> wordslist = DataManager.getWords(this, _word);
		int color1, color2, color3;
		// Only theme 1 uses the "2" color set. Every other theme value, including unknown ones,
		// uses the plain set.
		if (theme == 1) {
			color1 = R.color.text2;
			color2 = R.color.header2;
			color3 = R.color.word_c2;
		} else {
			color1 = R.color.text;
			color2 = R.color.header;
			color3 = R.color.word_c;
		}
		// An empty list adds no history and leaves _firstEntry null, so Add bookmark then does
		// nothing.
		for (Word w : wordslist) {
			if (!historyAdded) {
				DataManager.addHistory(this, w);
				historyAdded = true;
			}
			if (_firstEntry == null)
				_firstEntry = w;
			LinearLayout vocabularyLayout = new LinearLayout(this);
			vocabularyLayout.setOrientation(LinearLayout.VERTICAL);
			vocabularyLayout.setPadding(7, 7, 7, 13);

			TextView tv = new TextView(this);
			// Entries are numbered from 1. For example, a second entry with word "run" and cate
			// "v" shows "2. run - v.".
			tv.setText(String.format("%d. %s - %s.", i, w.word, w.cate));
			tv.setTextColor(getResources().getColor(color3));
			tv.setTextSize(23);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			vocabularyLayout.addView(tv);

			LinearLayout vocabularyLayout2 = new LinearLayout(this);
			vocabularyLayout2.setOrientation(LinearLayout.VERTICAL);
			vocabularyLayout2.setPadding(12, 6, 12, 9);
			// Each of the four sections appears only when its field is non-null and non-empty,
			// always in the order mean, rel, syn, ant. The samp and def fields are never shown.
			if (w.mean != null && w.mean.length() > 0) {

				TextView tv3 = new TextView(this);
				tv3.setText(_mean);
				tv3.setTextSize(16);
				tv3.setTextColor(getResources().getColor(color2));
				tv3.setTypeface(Typeface.DEFAULT_BOLD);
				vocabularyLayout2.addView(tv3);

				TextView tv2 = new TextView(this);
				tv2.setText(w.mean);
				tv2.setTextSize(23);
				tv2.setTextColor(getResources().getColor(color1));
				tv2.setPadding(0, 0, 0, 1);
				vocabularyLayout2.addView(tv2);
			}
			if (w.rel != null && w.rel.length() > 0) {

				TextView tv3 = new TextView(this);
				tv3.setText(_rel);
				tv3.setTextSize(16);
				tv3.setTextColor(getResources().getColor(color2));
				tv3.setTypeface(Typeface.DEFAULT_BOLD);
				vocabularyLayout2.addView(tv3);

				TextView tv2 = new TextView(this);
				tv2.setText(w.rel);
				tv2.setTextSize(23);
				tv2.setTextColor(getResources().getColor(color1));
				tv2.setPadding(0, 0, 0, 1);
				vocabularyLayout2.addView(tv2);
			}
			if (w.syn != null && w.syn.length() > 0) {

				TextView tv3 = new TextView(this);
				tv3.setText(_syn);
				tv3.setTextSize(16);
				tv3.setTextColor(getResources().getColor(color2));
				tv3.setTypeface(Typeface.DEFAULT_BOLD);
				vocabularyLayout2.addView(tv3);

				TextView tv2 = new TextView(this);
				tv2.setText(w.syn);
				tv2.setTextSize(23);
				tv2.setTextColor(getResources().getColor(color1));
				tv2.setPadding(0, 0, 0, 1);
				vocabularyLayout2.addView(tv2);
			}
			if (w.ant != null && w.ant.length() > 0) {

				TextView tv3 = new TextView(this);
				tv3.setText(_ant);
				tv3.setTextSize(16);
				tv3.setTextColor(getResources().getColor(color2));
				tv3.setTypeface(Typeface.DEFAULT_BOLD);
				vocabularyLayout2.addView(tv3);

				TextView tv2 = new TextView(this);
				tv2.setText(w.ant);
				tv2.setTextSize(23);
				tv2.setTextColor(getResources().getColor(color1));
				tv2.setPadding(0, 0, 0, 1);
				vocabularyLayout2.addView(tv2);
			}
			vocabularyLayout.addView(vocabularyLayout2);
			vocabularyLayout0.addView(vocabularyLayout);
			i++;
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Release the speech engine's binding too.
		if (tts != null) {
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// QUEUE_FLUSH drops any speech still queued, so repeated presses restart the word
			// instead of repeating it.
			tts.speak(_word, TextToSpeech.QUEUE_FLUSH, null);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This is the result of the voice-data check started by the speak button. An engine is
		// built only when the check passes, and its onInit then speaks the word. The engine of an
		// earlier press is shut down first.
		if (requestCode == CHECK_CODE) {

			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// the user has the necessary data - create the TTS
				if (tts != null) {
					tts.shutdown();
				}
				tts = new TextToSpeech(this, this);
			} else {
				// no data - install it now
				Intent installTTSIntent = new Intent();
				installTTSIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installTTSIntent);
			}
		}
	}

	// inflate the menu
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_worddetail, menu);

		// In bookmarks mode the items for opening bookmarks and going back to search are removed.
		if (_mode.compareToIgnoreCase("bookmarks") == 0) {
			menu.removeItem(R.id.bookmark_menu_item);
			menu.removeItem(R.id.search_menu_item);
		}
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs before the menu is shown, so the add item's icon and title reflect the current
		// bookmark state each time.
		boolean bbookmarkexist = DataManager.isBookmarkExist(this, _word);
		MenuItem item = menu.findItem(R.id.add_menu_item);
		if (bbookmarkexist) {
			item.setIcon(R.drawable.delete);
			item.setTitle(R.string.delete_menu_item);
		} else {
			item.setIcon(R.drawable.add);
			item.setTitle(R.string.add_menu_item);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		Intent intent;

		switch (item.getItemId()) {
		case R.id.search_menu_item:
			// Search Vocabulary
			finish();
			break;
		case R.id.about_menu_item:
			// About page
			intent = new Intent(this, About.class);
			startActivity(intent);
			break;
		case R.id.bookmark_menu_item:
			// This screen is finished before the bookmarks screen opens, so Back from there does
			// not return here.
			finish();
			intent = new Intent(this, BookmarksTab.class);
			startActivity(intent);
			break;
		case R.id.add_menu_item:
			// The toggle is checked and deleted by _word but added from _firstEntry.
			boolean bbookmarkexist = DataManager.isBookmarkExist(this, _word);
			if (bbookmarkexist) {
				DataManager.deleteBookmark(this, _word);
			} else {
				if (_firstEntry != null)
					DataManager.addBookmark(this, _firstEntry);
			}
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}

	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.symbols_button:
			intent = new Intent(this, Symbols.class);
			startActivity(intent);
			break;
		case R.id.speak_button:
			Intent checkIntent = new Intent();
			checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			// The check's result comes back through onActivityResult with CHECK_CODE.
			startActivityForResult(checkIntent, CHECK_CODE);
			break;
		}
	}
}
