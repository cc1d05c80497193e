/*
 * Steps through every saved bookmark one at a time, showing a counter and each dictionary entry
 * for the bookmarked word with its meaning, related words, synonyms and antonyms. The bookmark
 * list is read once in onCreate; index and count then track the position, next and previous wrap
 * around the ends, and updateUI redraws from bookmarks.get(index) after each move, resume or
 * delete. Deleting removes the word from both storage and the in-memory list, and the screen
 * finishes itself once no bookmarks remain. A symbols button opens the Symbols screen.
 */
package com.bradavo.info.thaidict.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.bradavo.info.thaidict.entities.Bookmark;
import com.bradavo.info.thaidict.entities.CharInfo;
import com.bradavo.info.thaidict.entities.Language;
import com.bradavo.info.thaidict.entities.Word;

import java.util.ArrayList;

public class Review extends Activity implements View.OnClickListener {
	ArrayList<Bookmark> bookmarks;
	/**
	 * Position in bookmarks of the entry on screen; kept within 0 to count - 1 whenever the list
	 * is non-empty.
	 */
	int index = 0;
	/**
	 * Cached bookmarks.size(), refreshed after a delete and at the start of updateUI.
	 */
	int count = 0;

	Bookmark bookmark;
	/**
	 * Header labels. updateUI sets them to Thai when an English word is shown, and to English
	 * otherwise.
	 */
	String _mean = "Mean";
	String _rel = "Relevant";
	String _ant = "Antonym";
	String _syn = "Synonym";
	
	String _mode = null;
	/**
	 * Word of the bookmark on screen, set by updateUI and used by the menu to check and delete
	 * that bookmark.
	 */
	String _word = null;
	/**
	 * Set only while still null, so it keeps the first entry of the first bookmark drawn and is
	 * not changed by later moves.
	 */
	Word _firstEntry = null;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review);
		
		AdView adView = (AdView)this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
		
		View nextButton = findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);
		View prevButton = findViewById(R.id.prev_button);
		prevButton.setOnClickListener(this);
		View symbolButton = findViewById(R.id.symbols_button);
		symbolButton.setOnClickListener(this);

		// Loaded once; later deletes edit this list directly instead of reading storage again.
		bookmarks = DataManager.getBookmarks(this, Language.kAll);
		count = bookmarks.size();
		
		SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
    	int theme = settings.getInt(DataManager._THEME, 1);
    	
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);

    	// Set background
	    Resources res = getResources();
	    // Unknown theme numbers leave the layout's own background.
	    if (theme == 1) {
		    Drawable drawable = res.getDrawable(R.drawable.background);
		    layout.setBackgroundDrawable(drawable);
	    } else if (theme == 2) {
		    Drawable drawable = res.getDrawable(R.drawable.background_gray);
		    layout.setBackgroundDrawable(drawable);
	    } else if (theme == 3) {
		    Drawable drawable = res.getDrawable(R.drawable.background_blue);
		    layout.setBackgroundDrawable(drawable);
	    } else if (theme == 4) {
		    Drawable drawable = res.getDrawable(R.drawable.background_green);
		    layout.setBackgroundDrawable(drawable);
	    }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws on each resume, the first one included, so the first bookmark appears after
		// onCreate.
		updateUI();
	}

	// MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menu_review, menu);
    	return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		boolean exists = DataManager.isBookmarkExist(this, _word);
		// The delete item is removed when the word on screen is no longer a bookmark.
		if (!exists) {
			menu.removeItem(R.id.delete_menu_item);
		}

		return super.onPrepareOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
			case R.id.about_menu_item:
			{
				Intent intent = new Intent(this, About.class);
				startActivity(intent);
				result = true;
			}
			break;
			case R.id.delete_menu_item:
			{
				boolean exists = DataManager.isBookmarkExist(this, _word);
				if (exists)
				{
					DataManager.deleteBookmark(this, _word);
					// Removes at the same index as the one shown. Example: with 3 bookmarks and
					// index 2, a delete leaves count 2 and clamps index to 1; deleting the only
					// bookmark gives count 0 and index -1, and updateUI then finishes before
					// reading the list.
					bookmarks.remove(index);
					count = bookmarks.size();
					
					if (index > (count-1))
						index = count-1;
				}
				updateUI();
				result = true;
			}	
			break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	
	public void updateUI()
	{
		SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
    	int theme = settings.getInt(DataManager._THEME, 1);
    	
    	// Theme 1 picks the colors ending in 2; every other theme uses the plain word, header and
    	// text colors.
    	int color_word = 0;
    	int color_header = 0;
    	int color_text = 0;
    	if (theme == 1) {
			color_word = R.color.word_a2;
			color_header = R.color.header2;
			color_text = R.color.text2;
    	} else {
    		color_word = R.color.word_a;
			color_header = R.color.header;
			color_text = R.color.text;
    	}
		
		count = bookmarks.size();

		// With no bookmarks left the screen closes without drawing, so this method never reads the
		// list at an index when it is empty.
		if (count == 0)
		{
			finish();
		} else {

			bookmark = bookmarks.get(index);
			LinearLayout layout = (LinearLayout) findViewById(R.id.scrollLayout);
			// Clears the previous bookmark's entries before adding the new ones.
			layout.removeAllViews();
			
			TextView text = (TextView) findViewById(R.id.textview);
			// One-based counter, e.g. index 1 of 5 shows "2 of 5".
			text.setText(String.format("%d of %d", (index + 1), count));
			text.setTextColor(getResources().getColor(color_word));
			text.setTextSize(20);

			_word = bookmark.word;
			CharInfo ci = DataManager.getCharInfo(_word);
			// Labels are Thai for an English word and English for any other.
			if (ci.isEnglish)
			{
				_mean = "ความหมาย";
				_rel = "คำเกี่ยวข้อง";
				_ant = "คำตรงข้าม";
				_syn = "คำเหมือน";
			}
			else
			{
				_mean = "Mean";
				_rel = "Relevant";
				_ant = "Antonym";
				_syn = "Synonym";
			}

			// Every stored entry for the word gets its own numbered block, counted by cnt from 1.
			ArrayList<Word> words = DataManager.getWords(this, _word);
			
			int cnt = 1;
			for (Word word : words)
			{
				if (_firstEntry == null)
				{
					_firstEntry = word;
				}
				
				LinearLayout itemLayout = new LinearLayout(this);
				itemLayout.setOrientation(LinearLayout.VERTICAL);
				itemLayout.setPadding(7, 7, 7, 13);
				
				TextView textWord = new TextView(this);
				// Heading is the number, the entry's word and its cate value followed by a dot.
				textWord.setText(String.format("%d. %s %s.", cnt, word.word, word.cate));
				textWord.setTextColor(getResources().getColor(color_word));
				textWord.setTextSize(24);
				itemLayout.addView(textWord);
				
				// Holds the entry's sections in the order mean, rel, syn, ant; each is added only
				// when its text is non-null and non-empty, as a small header followed by larger
				// body text.
				LinearLayout itemsLayout = new LinearLayout(this);
				itemsLayout.setOrientation(LinearLayout.VERTICAL);
				itemsLayout.setPadding(12, 6, 12, 9);

				// Mean
				if (word.mean != null && word.mean.length() > 0)
				{
					TextView textMeanHeader = new TextView(this);
					textMeanHeader.setText(_mean);
					textMeanHeader.setTextSize(16);
					textMeanHeader.setTextColor(getResources().getColor(color_header));
					itemsLayout.addView(textMeanHeader);
					
					TextView textMean = new TextView(this);
					textMean.setText(word.mean);
					textMean.setTextSize(20);
					textMean.setTextColor(getResources().getColor(color_text));
					textMean.setPadding(0, 0, 0, 1);
					itemsLayout.addView(textMean);
				}
				
				// Rel
				if (word.rel != null && word.rel.length() > 0)
				{
					TextView textRelHeader = new TextView(this);
					textRelHeader.setText(_rel);
					textRelHeader.setTextSize(16);
					textRelHeader.setTextColor(getResources().getColor(color_header));
					itemsLayout.addView(textRelHeader);
					
					TextView textRel = new TextView(this);
					textRel.setText(word.rel);
					textRel.setTextSize(20);
					textRel.setTextColor(getResources().getColor(color_text));
					textRel.setPadding(0, 0, 0, 1);
					itemsLayout.addView(textRel);
				}
				// Syn
				if (word.syn != null && word.syn.length() > 0)
				{
					TextView textSynHeader = new TextView(this);
					textSynHeader.setText(_syn);
					textSynHeader.setTextSize(16);
					textSynHeader.setTextColor(getResources().getColor(color_header));
					itemsLayout.addView(textSynHeader);
					
					TextView textSyn = new TextView(this);
					textSyn.setText(word.syn);
					textSyn.setTextSize(20);
					textSyn.setTextColor(getResources().getColor(color_text));
					textSyn.setPadding(0, 0, 0, 1);
					itemsLayout.addView(textSyn);
				}
				// Ant
				if (word.ant != null && word.ant.length() > 0)
				{
					TextView textAntHeader = new TextView(this);
					textAntHeader.setText(_ant);
					textAntHeader.setTextSize(16);
					textAntHeader.setTextColor(getResources().getColor(color_header));
					itemsLayout.addView(textAntHeader);
					
					TextView textAnt = new TextView(this);
					textAnt.setText(word.ant);
					textAnt.setTextSize(20);
					textAnt.setTextColor(getResources().getColor(color_text));
					textAnt.setPadding(0, 0, 0, 1);
					itemsLayout.addView(textAnt);
				}
				itemLayout.addView(itemsLayout);
				
				layout.addView(itemLayout);
				cnt++;
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.next_button:
			{
				index++;
				// Wraps forward: with count 3, index 2 becomes 3 and resets to 0.
				if (index >= count)
					index = 0;
				updateUI();
			}
			break;
		case R.id.prev_button:
			{
				index--;
				// Wraps backward: index 0 becomes -1 and then count - 1; the second check keeps
				// index at 0 if count is 0.
				if (index < 0)
					index = count - 1;
				if (index < 0)
					index = 0;
				updateUI();
			}
			break;
		case R.id.symbols_button:
			{
				Intent intent = new Intent(this, Symbols.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
