/*
 * Lists the search history as word and description rows and opens a word's detail screen on tap.
 * onStart paints the backgrounds from the stored theme, while reloadData rebuilds the rows with
 * the theme's cell layout; it runs on each onResume and again right after the history is cleared,
 * so the list reflects DataManager after each of these. The menu offers about and clear, and drops
 * the clear item while the history is empty.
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
import com.bradavo.info.thaidict.entities.History;

import java.util.ArrayList;
import java.util.HashMap;

public class Histories extends ListActivity {
	SimpleAdapter adapter;
	ArrayList<History> histories;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.histories);
        
        ListView listView = getListView();
		// Typing on the list filters its rows.
		listView.setTextFilterEnabled(true);
        
		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
    	searchManager.stopSearch();
    }
	
	@Override
	public void onStart() {
		super.onStart();
		
    	SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
    	int theme = settings.getInt(DataManager._THEME, 1);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout2);
    	ListView listView = getListView();

    	// Set background
	    Resources res = getResources();
	    // Null for a theme outside 1 to 4, leaving both views without a background.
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
		// Reloading here picks up history recorded while another screen was in front.
		reloadData();
    }
    
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		// The row's own data, since typing filters the rows and position may not index histories.
		HashMap<?, ?> row = (HashMap<?, ?>) l.getItemAtPosition(position);
		Intent intent = new Intent(this, WordDetail.class);
		intent.putExtra("word", (String) row.get("Word"));
		// Opens WordDetail in the same "bookmarks" mode that the bookmark list uses.
		intent.putExtra("mode", "bookmarks");
		startActivity(intent);
	}

	// MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
    	
    	MenuInflater inflater = getMenuInflater();
    	// The first menu is the bookmarks menu; onPrepareOptionsMenu swaps in menu_history once
    	// any history exists.
    	inflater.inflate(R.menu.menu_bookmarks, menu);
    	return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
    	int count = DataManager.getHistoryCount(this);
    	if (count == 0) {
    		// With no history only the clear item is removed from the current menu; otherwise the
    		// menu is cleared and rebuilt from menu_history, which restores items dropped on an
    		// earlier pass if that menu defines them.
    		menu.removeItem(R.id.clear_menu_item);
    	} else {
    		menu.clear();
    		MenuInflater inflater = getMenuInflater();
        	inflater.inflate(R.menu.menu_history, menu);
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
	    	case R.id.clear_menu_item:
	    		// Deletes the stored history first, then reloads so the empty list shows at once.
	    		DataManager.DeleteHistories(this);
	    		reloadData();
	    		result = true;
	    		break;
	    	default:
	    		result = super.onOptionsItemSelected(item);
	    		break;
    	}
    	return result;
	}
	// END MENU
	
	private void reloadData() 
	{
		// Reads the history and the theme fresh on each call, then replaces the list adapter
		// rather than updating the old one.
		histories = DataManager.getHistories(this);
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		for (History history : histories) {
			// Keys "Word" and "Desc" bind to label and label2 in the chosen cell layout.
			HashMap<String,String> item = new HashMap<String,String>();
			item.put( "Word", history.word);
			item.put( "Desc", history.desc);
			data.add(item);
		}
    	
    	SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
    	int theme = settings.getInt(DataManager._THEME, 1);
    	
    	// Only themes 1–4 pick a row layout; for any other value cellLayoutId stays 0.
    	int cellLayoutId = 0;
    	
    	if (theme == 1)
    		cellLayoutId = R.layout.cell;
    	else if (theme == 2)
    		cellLayoutId = R.layout.cell_gray;
    	else if (theme == 3)
    		cellLayoutId = R.layout.cell_blue;
    	else if (theme == 4)
    		cellLayoutId = R.layout.cell_green;
    	
    	adapter = new SimpleAdapter(this,
        		data,
        		cellLayoutId,
        		new String[] {"Word", "Desc"}, 
        		new int[] {R.id.label, R.id.label2});
    	setListAdapter(adapter);
	}
}
