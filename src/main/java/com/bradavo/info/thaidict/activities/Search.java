/*
 * Acts as the dictionary's main list screen and routes work by the intent action it was started
 * with. A MAIN launch initializes DataManager. A VIEW intent hands its data string to WordDetail.
 * A SEARCH intent parks its query in DataManager.suggestWord and closes. When the screen resumes
 * it opens the search dialog, and if a query is waiting it either opens the Longdo web page when a
 * network is connected or lists offline suggestions with their meanings. The static DataManager
 * fields lastSearch and suggestWord carry queries between instances and the dialog. The stored
 * theme number (1–4) picks the backgrounds in onStart and the row layout in onResume.
 */
package com.bradavo.info.thaidict.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.SearchManager;
import android.app.SearchManager.OnDismissListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.bradavo.info.thaidict.DataManager;
import com.bradavo.info.thaidict.R;
import com.bradavo.info.thaidict.entities.Word;

import java.util.ArrayList;
import java.util.HashMap;

public class Search extends ListActivity {

	/**
	 * Holds the last offline suggestion result; it stays null until the offline branch of onResume
	 * assigns it.
	 */
	ArrayList<Word> words = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String action = intent.getAction();
		setContentView(R.layout.search);
		
	    AdView adView = (AdView) findViewById(R.id.adView);

		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());

		// Only a MAIN launch calls DataManager.Init.
		if (Intent.ACTION_MAIN.equals(action)) {
			DataManager.Init();
		} else if (Intent.ACTION_VIEW.equals(action)) {
			String word = intent.getDataString();
			// finish() only marks this instance to close once onCreate returns, so the lines below
			// still run. lastSearch is set so that the next search dialog opens prefilled with
			// this word.
			finish();

			DataManager.lastSearch = word;
			Intent wordIntent = new Intent(this, WordDetail.class);

			wordIntent.putExtra("word", word);
			wordIntent.putExtra("mode", "search");

			startActivity(wordIntent);
		} else if (Intent.ACTION_SEARCH.equals(action)) {
			String query = intent.getStringExtra(SearchManager.QUERY);

			// The query is left in static suggestWord for a Search instance whose action is not
			// SEARCH; that instance reads it in onResume.
			DataManager.suggestWord = query;
			finish();
		} else if (Intent.ACTION_SEARCH_LONG_PRESS.equals(action)) {
			// long-press search keeps the current layout
		} else {
			setContentView(R.layout.search);

		}

		// Dismissing the search dialog clears lastSearch, so the next startSearch in
		// onSearchRequested opens with an empty query.
		SearchManager sm = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		sm.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				DataManager.lastSearch = null;
			}
		});
	}

	public void onStart() {
		super.onStart();
		SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);

		int theme = settings.getInt(DataManager._THEME, 1);
		LinearLayout backgroundLayout = (LinearLayout) findViewById(R.id.backgroundLayout2);
		ListView listView = getListView();
		Resources res = getResources();
		Drawable drawable = null;
		
		
		// A theme outside 1–4 leaves drawable null, and the two calls after the chain then set
		// null backgrounds.
		if (theme == 1) {
			drawable = res.getDrawable(R.drawable.background);
		} else if (theme == 2) {
			drawable = res.getDrawable(R.drawable.background_gray);
		} else if (theme == 3) {
			drawable = res.getDrawable(R.drawable.background_blue);
			backgroundLayout.setBackgroundDrawable(drawable);
		} else if (theme == 4) {
			drawable = res.getDrawable(R.drawable.background_green);
		}
		backgroundLayout.setBackgroundDrawable(drawable);
		listView.setBackgroundDrawable(drawable);
		
	}

	@Override
	public void onResume() {
		super.onResume();

		Intent intent = getIntent();
		String action = intent.getAction();
		// This stays 0 when the theme is outside 1–4, and the adapters below receive that id.
		int cellLayoutId = 0; 
		
		SharedPreferences settings = getSharedPreferences(DataManager._PREF_FILE, MODE_PRIVATE);
		int theme = settings.getInt(DataManager._THEME, 1);
		
		if(theme==1){
			cellLayoutId = R.layout.cell;
		}else if(theme==2){
			cellLayoutId = R.layout.cell_gray;
		}else if(theme==3){
			cellLayoutId = R.layout.cell_blue;
		}else if(theme==4){
			cellLayoutId = R.layout.cell_green;
		}
		
		// SEARCH instances finish in onCreate, so only other launches reopen the dialog and show
		// results.
		if (!Intent.ACTION_SEARCH.equals(action)) {
			onSearchRequested();

			if (DataManager.suggestWord != null) {
				// The pending query becomes lastSearch, so a reopened dialog shows it again.
				DataManager.lastSearch = DataManager.suggestWord;

				
				if (isNetworkAvailable()) {
					String url = "http://dict.longdo.com/mobile.php?search=";
					// Uri.encode percent-escapes the query; for example "hello world" is appended
					// as "hello%20world".
					url += Uri.encode(DataManager.suggestWord);
					
					Intent webIntent = new Intent(this, Longdo.class);
					webIntent.putExtra("URL", url);
					startActivity(webIntent);
					// Clearing the query here means the next resume shows the empty list instead
					// of opening the page again.
					DataManager.suggestWord = null;
				} else {
					// A null result gives an empty list.
					words = DataManager.getSuggestionsWithMeanings(
								this, null,
								new String[] { DataManager.suggestWord });

					// Each Word becomes a map keyed "Word" and "Mean". These keys match the
					// adapter's from-array, which binds them to label and label2.
					ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

					if (words != null) {

						for (Word word : words) {
							HashMap<String, String> row = new HashMap<String, String>();

							row.put("Word", word.word);
							row.put("Mean", word.mean);

							data.add(row);
						}
					}

					SimpleAdapter adapter = new SimpleAdapter(this, data,
							cellLayoutId, new String[] { "Word", "Mean" }, new int[] {
									R.id.label, R.id.label2 });

					setListAdapter(adapter);
					getListView().setTextFilterEnabled(true);
					SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
					// Closes the dialog opened at the top of this branch so the result list is
					// visible.
					searchManager.stopSearch();
				}
			} else {
				// When no query is waiting, the list is reset to empty and the search dialog is
				// shown.
				ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

				SimpleAdapter adapter = new SimpleAdapter(this, data,
						cellLayoutId, new String[] { "Word", "Mean" }, new int[] {
								R.id.label, R.id.label2 });

				setListAdapter(adapter);
				getListView().setTextFilterEnabled(true);

				onSearchRequested();
			}
		}
	}

	@Override
	public boolean onSearchRequested() {
		// The dialog starts with lastSearch, or empty when it is null, and its text is preselected
		// so that typing replaces it. No app data is passed, and globalSearch is false, so the
		// app's own search is used.
		startSearch(DataManager.lastSearch, true, null, false);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Typing filters the rows, so position may not index words; the row's own data names the
		// word.
		HashMap<?, ?> row = (HashMap<?, ?>) l.getItemAtPosition(position);

		// Both entry paths into WordDetail send "mode" "search" together with the chosen word.
		Intent wordIntent = new Intent(this, WordDetail.class);
		wordIntent.putExtra("mode", "search");
		wordIntent.putExtra("word", (String) row.get("Word"));

		startActivity(wordIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// With no bookmarks the review item is removed. Otherwise the menu is cleared and inflated
		// again, which restores a review item removed on an earlier call.
		int bookmarkCount = DataManager.getBookmarkCount(this);

		if (bookmarkCount == 0) {
			menu.removeItem(R.id.review_menu_item);
		} else {
			menu.clear();
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_search, menu);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Known items return true; any other id returns whatever the superclass returns.
		boolean ret = true;

		switch (item.getItemId()) {

		case R.id.search_menu_item: {
			onSearchRequested();
			break;
		}

		case R.id.bookmark_menu_item: {
			Intent bookmarkIntent = new Intent(this, BookmarksTab.class);
			startActivity(bookmarkIntent);
			break;
		}
		case R.id.history_menu_item: {
			Intent historyIntent = new Intent(this, Histories.class);
			startActivity(historyIntent);
			break;
		}

		case R.id.review_menu_item: {
			Intent reviewIntent = new Intent(this, Review.class);
			startActivity(reviewIntent);
			break;
		}

		case R.id.settings_menu_item: {
			Intent settingIntent = new Intent(this, Setting.class);
			startActivity(settingIntent);
			break;
		}

		case R.id.about_menu_item: {
			Intent aboutIntent = new Intent(this, About.class);
			startActivity(aboutIntent);
			break;
		}

		default: {
			ret = super.onOptionsItemSelected(item);
		}
		}

		return ret;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Only an active network that is connected counts.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = false;
	    // Back asks for confirmation and returns false without calling super, so back never closes
	    // the screen directly. "Yes" finishes the activity. setCancelable(false) means only the
	    // two buttons can close the dialog.
	    if(keyCode == KeyEvent.KEYCODE_BACK){
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("Quit Thai Dict?")
	            .setCancelable(false)
	            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                    Search.this.finish();
	                }
	            })
	            .setNegativeButton("No", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                    dialog.cancel();
	                }
	            });

	        AlertDialog alert = builder.create();
	        alert.show();
	    } else {
	        // All keys other than back keep their default handling.
	        result = super.onKeyDown(keyCode, event);
	    }
	    return result;
	}
}
