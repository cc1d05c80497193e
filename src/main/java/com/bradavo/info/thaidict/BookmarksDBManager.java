package com.bradavo.info.thaidict;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradavo.info.thaidict.entities.Bookmark;
import com.bradavo.info.thaidict.entities.Language;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves bookmarks from BK.db, which is copied once from the app assets. The schema comes from
 * that file, so onCreate and onUpgrade stay empty.
 */
public class BookmarksDBManager extends SQLiteOpenHelper {

	// The app's databases folder; the constructor takes it from the Context.
	private static String DB_PATH = "/data/data/com.bradavo.info.thaidict/databases/";
	private static String DB_NAME = "BK.db";

	private SQLiteDatabase db;

	private final Context context;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public BookmarksDBManager(Context context) {
		// Raising the version runs the empty onUpgrade, so the copied file is never replaced.
		super(context, DB_NAME, null, 1);
		this.context = context;
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		// Any file at the path that opens counts as present. Once it does, it is never copied
		// again, even if the asset changes.
		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are going to be able to overwrite that
			// database with our database.
			this.getWritableDatabase();

			// The writable open above has already created the databases directory and an empty
			// file, which the copy then overwrites. An IOException is rethrown as an Error, which
			// a catch of Exception will not stop.
			try {
				copyDataBase();

			} catch (IOException e) {
				throw new Error("Error copying database");

			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			final String path = DB_PATH + DB_NAME;
			// An SQLiteException means there is no openable file yet, and checkDB stays null.
			checkDB = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {// database doesn't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 */
	private void copyDataBase() throws IOException {
		// Streams the asset in 1 KB chunks. read returns -1 at the end of the asset, which ends
		// the loop. Both streams are closed even when a read or write fails.
		final String outFileName = DB_PATH + DB_NAME;
		try (final InputStream myInput = this.context.getAssets().open(DB_NAME);
				final OutputStream myOutput = new FileOutputStream(outFileName)) {
			final byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		}
	}

	public void openDataBase() throws SQLException {
		// Open the database
		final String myPath = DB_PATH + DB_NAME;
		// Every query in this class uses this handle, so this must run before any of them. close()
		// releases it together with the helper's own connection.
		db = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {
		if (db != null) {
			db.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The lang column holds 1 for kThai and 2 for kEnglish. Any other language returns bookmarks
	 * of every language. Rows are sorted by word, ignoring case.
	 */
	public Cursor getBookmarks(Language lang) {
		String query;
		Cursor c;
		switch (lang) {
		case kThai:
			query = String
					.format("SELECT word,desc FROM Bookmarks WHERE (lang = %d) ORDER BY word COLLATE NOCASE",
							1);

			break;
		case kEnglish:
			query = String
					.format("SELECT word,desc FROM Bookmarks WHERE (lang = %d) ORDER BY word COLLATE NOCASE",
							2);

			break;
		default:
			query = String
					.format("SELECT word,desc FROM Bookmarks ORDER BY word COLLATE NOCASE");
			break;
		}
		c = db.rawQuery(query, null);

		return c;
	}

	/**
	 * Matches on the word alone, whatever its language.
	 */
	public boolean isBookmarkExist(String word) {
		boolean bRet = false;
		String query = String.format(
				"SELECT COUNT(%s) FROM Bookmarks WHERE (word = '%s')", "*",
				insertEscapeSequence(word));
		Cursor c = db.rawQuery(query, null);
		Boolean b = c.moveToFirst();
		if (b) {
			int cnt = c.getInt(0);
			if (cnt != 0)
				bRet = true;
		}
		c.close();
		return bRet;
	}

	/**
	 * Skips the insert when the word is already bookmarked in any language. type is always stored
	 * as 0, and lang is 0 for languages other than kThai and kEnglish.
	 */
	public void AddBookmarks(Bookmark bookmark) {
		String query = String.format(
				"SELECT COUNT(%s) FROM Bookmarks WHERE (word = '%s')", "*",
				insertEscapeSequence(bookmark.word));
		Cursor c = db.rawQuery(query, null);
		Boolean b = c.moveToFirst();
		if (b) {
			int cnt = c.getInt(0);
			if (cnt == 0) {
				int langType = 0;
				if (bookmark.languageType == Language.kThai) {
					langType = 1;
				} else if (bookmark.languageType == Language.kEnglish) {
					langType = 2;
				}

				query = String
						.format("INSERT INTO Bookmarks (word,desc,type,lang) VALUES ('%s','%s',%d,%d)",
								insertEscapeSequence(bookmark.word),
								insertEscapeSequence(bookmark.desc), 0,
								langType);
				db.execSQL(query);
			}
		}
		c.close();
	}

	public int BookmarksCount() {
		int cnt = 0;
		String query = String.format("SELECT COUNT(%s) FROM Bookmarks", "*");
		Cursor c = db.rawQuery(query, null);
		Boolean b = c.moveToFirst();
		if (b) {
			cnt = c.getInt(0);
		}
		c.close();
		return cnt;
	}

	/**
	 * Removes every row with this word, across all languages.
	 */
	public void DeleteBookmark(String word) {
		String query = String.format("DELETE FROM Bookmarks WHERE [word] = '%s'", insertEscapeSequence(word));
		db.execSQL(query);
	}
	
	public void DeleteBookmarks() {
		String query = String.format("DELETE FROM Bookmarks");
		db.execSQL(query);
	}

	/**
	 * Doubles each single quote so the value stays inside a quoted SQL literal, e.g. it's becomes
	 * it''s. The argument must not be null.
	 */
	private String insertEscapeSequence(String string) {
		// escape sequence
		String s = string;
		if (s.contains("'")) {
			s = s.replace("'", "''");
		}

		return s;
	}

}
