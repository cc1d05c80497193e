/*
 * Lists saved bookmarks, narrowed to Thai or English by the launching intent's action, and opens a
 * word's detail screen when a row is tapped. The theme is read in two places: onStart paints the
 * backgrounds and onResume rebuilds the row adapter with a theme-specific cell layout, so both
 * follow a changed theme when the screen comes back. The options menu hides the review entry while
 * there are no bookmarks and links to the history, review and about screens.
 */
package com.bradavo.info.thaidict.activities;

import android.app.ListActivity;
import android.app.SearchManager;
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
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bradavo.info.thaidict.DataManager;
import com.bradavo.info.thaidict.R;
import com.bradavo.info.thaidict.entities.Bookmark;
import com.bradavo.info.thaidict.entities.Language;

import java.util.ArrayList;
import java.util.HashMap;

public class Bookmarks extends ListActivity {
	/**
	 * Replaced by a new adapter on each onResume.
	 */
	SimpleAdapter adapter;
	ArrayList<Bookmark> bookmarks;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmarks);
        
        ListView listView = getListView();
		// Lets typing on the list filter its rows.
		listView.setTextFilterEnabled(true);
        
		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
    	// Closes any search dialog still showing when this list opens.
    	searchManager.stopSearch();
    }
	
	@Override
	public void onStart() {
		super.onStart();
		
    	SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
    	int theme = settings.getInt(DataManager._THEME, 1);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
    	ListView listView = getListView();

    	// Set background
	    Resources res = getResources();
	    // Stays null for a theme outside 1 to 4, which leaves both the layout and the list without
	    // a background.
	    Drawable drawable = null;
	    
	    if (theme == 1) {
		    drawable = res.getDrawable(R.drawable.background);
	    } else if (theme == 2) {
		    drawable = res.getDrawable(R.drawable.background_gray);
	    } else if (theme == 3) {
		    drawable = res.getDrawable(R.drawable.background_blue);
		    layout.setBackgroundDrawable(drawable);
	    } else if (theme == 4) {
		    drawable = res.getDrawable(R.drawable.background_green);
	    }
	    
	    layout.setBackgroundDrawable(drawable);
	    listView.setBackgroundDrawable(drawable);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Intent intent = getIntent();
		String action = intent.getAction();
		// Any action other than "thai" or "english" shows bookmarks of all languages.
		Language lang = Language.kAll;
		
		if (action.equals("thai")) {
			lang = Language.kThai;
		} else if (action.equals("english")) {
			lang = Language.kEnglish;
		}
		
		// Rebuilt on every resume so bookmarks added or deleted elsewhere show up.
		bookmarks = DataManager.getBookmarks(this, lang);
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		for (Bookmark bookmark : bookmarks) {
	    	// Each row maps "Word" and "Desc", which the adapter binds to label and label2 of the
	    	// cell layout.
	    	HashMap<String,String> item = new HashMap<String,String>();
	    	item.put( "Word", bookmark.word);
	    	item.put( "Desc", bookmark.desc);
	    	data.add(item);
		}
    	
    	SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
    	int theme = settings.getInt(DataManager._THEME, 1);
    	
    	// Only themes 1 to 4 set an adapter; for any other value the list keeps the adapter it had
    	// before, or none on the first resume.
    	if (theme == 1) {
			adapter = new SimpleAdapter(this,
		    		data,
		    		R.layout.cell,
		    		new String[] {"Word", "Desc"}, 
		    		new int[] {R.id.label, R.id.label2});
			setListAdapter(adapter);
    	} else if (theme == 2) {
		    adapter = new SimpleAdapter(this,
		    		data,
		    		R.layout.cell_gray,
		    		new String[] {"Word", "Desc"}, 
		    		new int[] {R.id.label, R.id.label2});
		    setListAdapter(adapter);
    	} else if (theme == 3) {
 		    adapter = new SimpleAdapter(this,
 		    		data,
 		    		R.layout.cell_blue,
 		    		new String[] {"Word", "Desc"}, 
 		    		new int[] {R.id.label, R.id.label2});
 		    setListAdapter(adapter);
    	} else if (theme == 4) {
 		    adapter = new SimpleAdapter(this,
 		    		data,
 		    		R.layout.cell_green,
 		    		new String[] {"Word", "Desc"}, 
 		    		new int[] {R.id.label, R.id.label2});
 		    setListAdapter(adapter);
    	}
    }
    
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		// The row's own data, since typing filters the rows and position may not index bookmarks.
		HashMap<?, ?> row = (HashMap<?, ?>) l.getItemAtPosition(position);
		Intent intent = new Intent(this, WordDetail.class);
		// WordDetail receives the word text and the "bookmarks" mode string.
		intent.putExtra("word", (String) row.get("Word"));
		intent.putExtra("mode", "bookmarks");
		startActivity(intent);
	}

	// MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
    	
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.menu_bookmarks, menu);
    	return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
    	int count = DataManager.getBookmarkCount(this);
    	// The same Menu object is prepared again each time it opens, so with bookmarks present it
    	// is cleared and reinflated to bring back a review item removed while the list was empty.
    	if (count == 0) {
    		menu.removeItem(R.id.review_menu_item);
    	} else {
    		menu.clear();
    		MenuInflater inflater = getMenuInflater();
        	inflater.inflate(R.menu.menu_bookmarks, menu);
    	}
    	return super.onPrepareOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
    	switch (item.getItemId()) {
	    	case R.id.search_menu_item:
	    		// Search just closes this screen and returns to the one beneath it.
	    		finish();
	    		result = true;
	    		break;
	    	case R.id.history_menu_item:
	    		{
		    		Intent intent = new Intent(this, Histories.class);
		    		startActivity(intent);
		    		result = true;
	    		}
	    		break;
	    	case R.id.review_menu_item:
	    		{
		    		Intent intent = new Intent(this, Review.class);
		    		startActivity(intent);
		    		result = true;
	    		}
	    		break;
	    	case R.id.about_menu_item:
	    		{
		    		Intent intent = new Intent(this, About.class);
		    		startActivity(intent);
		    		result = true;
	    		}
	    		break;
	    	default:
	    		// Unhandled items go to the default handling, and its result is returned.
	    		result = super.onOptionsItemSelected(item);
	    		break;
    	}
    	return result;
	}
	// END MENU
}
