/*
 * Builds the bookmarks screen's three tabs, and each one hosts the same list activity. Only the
 * intent's action tells the lists apart, and each tab's tag matches its action.
 */
package com.bradavo.info.thaidict.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

import com.bradavo.info.thaidict.R;

/**
 * Bookmarks screen with the tabs All, Thai and English. Each tab is a Bookmarks list started with
 * the action "all", "thai" or "english", which narrows it to that language.
 */
public class BookmarksTab extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before getTabHost is called, because getTabHost would otherwise supply
		// a default host of its own.
		setContentView(R.layout.bookmarkstab);

		Resources res = getResources();
		TabHost tabHost = getTabHost();

		// The action, not the tab, picks the language, and Bookmarks is started once per tab.
		Intent intent = new Intent(this, Bookmarks.class).setAction("all");
		tabHost.addTab(tabHost.newTabSpec("all")
				.setIndicator("All", res.getDrawable(R.drawable.all))
				.setContent(intent));

		intent = new Intent(this, Bookmarks.class).setAction("thai");
		tabHost.addTab(tabHost.newTabSpec("thai")
				.setIndicator("Thai", res.getDrawable(R.drawable.thai))
				.setContent(intent));

		intent = new Intent(this, Bookmarks.class).setAction("english");
		tabHost.addTab(tabHost.newTabSpec("english")
				.setIndicator("English", res.getDrawable(R.drawable.uk))
				.setContent(intent));
	}
}
