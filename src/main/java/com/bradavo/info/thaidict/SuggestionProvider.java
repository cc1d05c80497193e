/*
 * Serves search suggestions by copying the dictionary's matching words into a new in-memory cursor
 * in the three columns the search framework reads. It keeps no state between queries and changes
 * no data, so the write methods return null or zero.
 */
package com.bradavo.info.thaidict;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Answers the search dialog's suggestions from the dictionary. searchable.xml hands the typed text
 * over as selectionArgs[0]; a tapped suggestion sends ACTION_VIEW with the word as its data.
 */
public class SuggestionProvider extends ContentProvider {

	/**
	 * The intent-data column repeats the word, so a tapped suggestion carries the word back to the
	 * app.
	 */
	private static final String[] COLUMNS = { BaseColumns._ID,
			SearchManager.SUGGEST_COLUMN_TEXT_1,
			SearchManager.SUGGEST_COLUMN_INTENT_DATA };

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		MatrixCursor result = new MatrixCursor(COLUMNS);
		// null when the first character selects no dictionary file: no rows then.
		Cursor c = DataManager.getSuggestions(getContext(), selection, selectionArgs);
		if (c != null) {
			while (c.moveToNext()) {
				String word = c.getString(0);
				// The source cursor's position becomes the row _id, so rows number 0, 1, 2 in the
				// order DataManager returned them.
				result.addRow(new Object[] { c.getPosition(), word, word });
			}
			// Closed here because every row has already been copied into result.
			c.close();
		}
		return result;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
