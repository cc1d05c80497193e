/*
 * Routes dictionary lookups, bookmarks and history to SQLite database managers, creating each one
 * lazily and caching it in static fields shared by every caller. Words are split across many
 * database files chosen by their first character: getCharInfo classifies the word, getDB turns
 * that character into a file key, has the manager copy the file from assets on first use, opens it
 * and keeps it in wordsDBs. Bookmark and history calls each go through one lazily created manager.
 * Cursor rows are turned into lists of Word, Bookmark or History objects, and each cursor is
 * closed before the list is returned.
 */
package com.bradavo.info.thaidict;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.bradavo.info.thaidict.entities.Bookmark;
import com.bradavo.info.thaidict.entities.BookmarkType;
import com.bradavo.info.thaidict.entities.CharInfo;
import com.bradavo.info.thaidict.entities.History;
import com.bradavo.info.thaidict.entities.Language;
import com.bradavo.info.thaidict.entities.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class DataManager {

	public static BookmarksDBManager bookmarkDB;
	public static String suggestWord;
	public static HistoryDBManager historyDB;

	/**
	 * Cache of word database managers keyed by the code getDB derives from a word's first
	 * character, such as "A", "71" or "05"; only getDB fills it.
	 */
	public static HashMap<String, WordsDBManager> wordsDBs;

	public static String lastSearch = "";
	public static String _PREF_FILE = "Pref_x";
	public static String _THEME = "Theme_x";

	/**
	 * Replaces the cache with an empty map, and managers already in it are not closed here; getDB
	 * also creates the map if this is never called.
	 */
	public static void Init() {
		wordsDBs = new HashMap<String, WordsDBManager>();
	}

	public static Cursor getSuggestions(Context ct, String selection,
			String[] selectionArgs) {
		Cursor c = null;

		// The first selection argument is the typed text; its first character picks the database
		// file, and the result stays null when getDB finds no file for it.
		WordsDBManager db = getDB(ct, selectionArgs[0]);

		if (db != null) {
			c = db.getSuggestions(selection, selectionArgs);
		}
		return c;
	}

	public static ArrayList<Word> getSuggestionsWithMeanings(Context ct,
			String selection, String[] selectionArgs) {
		// Returns null when no database matches the first character, but an empty list when that
		// database has no matching rows.
		ArrayList<Word> words = null;

		WordsDBManager db = getDB(ct, selectionArgs[0]);

		if (db == null) {
			words = null;
		} else {
			Cursor c = db.getSuggestionsWithMeanings(selection, selectionArgs);
			words = new ArrayList<Word>();
			if (c != null && c.getCount() != 0) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					Word w = new Word();
					// Column 0 is read as the word and column 1 as its meaning.
					w.mean = c.getString(1);
					w.word = c.getString(0);
					c.moveToNext();
					words.add(w);
				}
			}
			if (c != null)
				c.close();
		}
		return words;
	}

	public static Word getWord(Context c, String vocab) {
		// getDB returns null for an empty word or an unmapped first character, so vocab must start
		// with a letter getDB recognises.
		WordsDBManager db = DataManager.getDB(c, vocab);
		return db.getWord(vocab);
	}

	public static ArrayList<Word> getWords(Context c, String vocab) {
		WordsDBManager db = DataManager.getDB(c, vocab);
		return db.getWords(vocab);
	}

	/**
	 * kThai returns rows stored with lang 1, kEnglish rows with lang 2, and any other value
	 * returns every bookmark, all in case-insensitive word order.
	 */
	public static ArrayList<Bookmark> getBookmarks(Context c, Language lang) {
		ArrayList<Bookmark> list = new ArrayList<Bookmark>();
		BookmarksDBManager db = DataManager.getDB(c);
		Cursor cursor = db.getBookmarks(lang);
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Bookmark w = new Bookmark();
				w.desc = cursor.getString(1);
				w.word = cursor.getString(0);
				cursor.moveToNext();
				list.add(w);
			}
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	public static ArrayList<History> getHistories(Context c) {
		ArrayList<History> list = new ArrayList<History>();
		HistoryDBManager db = DataManager.getHistoryDB(c);
		Cursor cursor = db.getHistories();
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				History w = new History();
				w.word = cursor.getString(0);
				w.desc = cursor.getString(1);
				cursor.moveToNext();
				list.add(w);
			}
		}
		if (cursor != null)
			cursor.close();
		return list;
	}

	public static void addBookmark(Context c, Word word) {
		// Language comes from the first character only: A to Z in either case gives kEnglish,
		// anything else kThai, which BookmarksDBManager stores as lang 2 or 1. A word that is
		// already bookmarked is not inserted again.
		CharInfo ci = getCharInfo(word.word);
		Bookmark b = new Bookmark();

		b.word = word.word;
		if (ci.isEnglish)
			b.languageType = Language.kEnglish;
		else
			b.languageType = Language.kThai;
		b.desc = word.mean;
		b.bookmarkType = BookmarkType.kAll;

		BookmarksDBManager db = DataManager.getDB(c);
		db.AddBookmarks(b);
	}

	public static void addHistory(Context c, Word word) {
		HistoryDBManager db = DataManager.getHistoryDB(c);
		History h = new History();
		h.word = word.word;
		h.desc = word.mean;
		db.AddHistory(h);
	}

	public static void deleteBookmark(Context c, String word) {
		BookmarksDBManager db = DataManager.getDB(c);
		db.DeleteBookmark(word);
	}

	public static void DeleteHistories(Context c) {
		HistoryDBManager db = DataManager.getHistoryDB(c);
		db.DeleteHistories();
	}

	public static boolean isBookmarkExist(Context c, String word) {
		BookmarksDBManager db = DataManager.getDB(c);
		return db.isBookmarkExist(word);
	}

	/**
	 * Looks only at the first two characters, uppercased. For "cat", st is "CA", so isEnglish is
	 * true and firstChar is "C"; for "เกม", st1 is "เ" and st2 is "ก", so firstAlpha is "ก" while
	 * firstChar stays "เ".
	 */
	public static CharInfo getCharInfo(String vocab) {
		CharInfo ci = new CharInfo();
		String st = vocab;
		// A one-character word is padded so substring(0, 2) has two characters: "a" becomes "a_"
		// and then "A_". An empty string would still fail there, which is why getDB rejects it
		// first.
		if (st.length() < 2)
			st = String.format("%s_", st);
		st = st.substring(0, 2);
		st = st.toUpperCase();

		String st1 = st.substring(0, 1);
		String st2 = st.substring(1, st.length());

		if (st1.equals("A") || st1.equals("B") || st1.equals("C")
				|| st1.equals("D") || st1.equals("E") || st1.equals("F")
				|| st1.equals("G") || st1.equals("H") || st1.equals("I")
				|| st1.equals("J") || st1.equals("K") || st1.equals("L")
				|| st1.equals("M") || st1.equals("N") || st1.equals("O")
				|| st1.equals("P") || st1.equals("Q") || st1.equals("R")
				|| st1.equals("S") || st1.equals("T") || st1.equals("U")
				|| st1.equals("V") || st1.equals("W") || st1.equals("X")
				|| st1.equals("Y") || st1.equals("Z"))
			ci.isEnglish = true;
		else {
			ci.isEnglish = false;
			// For these leading vowels, firstAlpha takes the following consonant instead of the
			// vowel.
			if (st1.equals("เ") || st1.equals("แ") || st1.equals("โ")
					|| st1.equals("ไ") || st1.equals("ใ"))
				ci.firstAlpha = st2;
			else
				ci.firstAlpha = st1;
		}
		// getDB routes by firstChar, not firstAlpha, so words with a leading vowel go to their own
		// files (keys 91 to 95).
		ci.firstChar = st1;
		return ci;
	}

	private static WordsDBManager getDB(Context ct, String s) {
		WordsDBManager db = null;

		if (wordsDBs == null)
			wordsDBs = new HashMap<String, WordsDBManager>();

		if (s == null || s.length() == 0)
			return null;
		CharInfo ci = getCharInfo(s);
		String st, dbname;
		if (ci.isEnglish) {
			if (ci.firstChar == null)
				return null;
			st = ci.firstChar;
			// English words starting with S are split over two files by their second letter: a to
			// n gives "71", anything else "72". "Sun" has "u", so it goes to e72.db; a lone "S"
			// defaults to "a" and goes to e71.db.
			if (st.compareToIgnoreCase("S") == 0) {
				String ss;
				if (s.length() > 1)
					ss = s.substring(1, 2);
				else
					ss = "a";
				ss = ss.toLowerCase();
				if (ss.compareToIgnoreCase("a") == 0
						|| ss.compareToIgnoreCase("b") == 0
						|| ss.compareToIgnoreCase("c") == 0
						|| ss.compareToIgnoreCase("d") == 0
						|| ss.compareToIgnoreCase("e") == 0
						|| ss.compareToIgnoreCase("f") == 0
						|| ss.compareToIgnoreCase("g") == 0
						|| ss.compareToIgnoreCase("h") == 0
						|| ss.compareToIgnoreCase("i") == 0
						|| ss.compareToIgnoreCase("j") == 0
						|| ss.compareToIgnoreCase("k") == 0
						|| ss.compareToIgnoreCase("l") == 0
						|| ss.compareToIgnoreCase("m") == 0
						|| ss.compareToIgnoreCase("n") == 0)
					st = "71";
				else
					st = "72";
			}

			// Each key maps to one manager, created once and then reused for every later word with
			// the same key.
			if (wordsDBs.containsKey(st))
				db = wordsDBs.get(st);
			else {
				// Letter keys are already uppercase, so "apple" opens eA.db and "sea" opens
				// e71.db.
				dbname = String.format("e%s.db", st.toUpperCase());
				db = new WordsDBManager(ct, dbname);
				try {
					db.createDataBase();
				} catch (IOException ioe) {
					throw new Error("Unable to create database");
				}

				try {
					db.openDataBase();
				} catch (SQLException sqle) {
					throw sqle;
				}
				wordsDBs.put(st, db);

			}
		} else {
			if (ci.firstChar == null)
				return null;
			// Thai consonants map to keys 01 to 38 and leading vowels to 91 to 95; any other first
			// character, including digits and Thai letters not listed, returns null.
			st = ci.firstChar;
			if (st.compareToIgnoreCase("ก") == 0)
				st = "01";
			else if (st.compareToIgnoreCase("ข") == 0)
				st = "02";
			else if (st.compareToIgnoreCase("ค") == 0)
				st = "03";
			else if (st.compareToIgnoreCase("ฆ") == 0)
				st = "04";
			else if (st.compareToIgnoreCase("ง") == 0)
				st = "05";
			else if (st.compareToIgnoreCase("จ") == 0)
				st = "06";
			else if (st.compareToIgnoreCase("ฉ") == 0)
				st = "07";
			else if (st.compareToIgnoreCase("ช") == 0)
				st = "08";
			else if (st.compareToIgnoreCase("ซ") == 0)
				st = "09";
			else if (st.compareToIgnoreCase("ฌ") == 0)
				st = "10";
			else if (st.compareToIgnoreCase("ญ") == 0)
				st = "11";
			else if (st.compareToIgnoreCase("ฎ") == 0)
				st = "12";
			else if (st.compareToIgnoreCase("ฐ") == 0)
				st = "13";
			else if (st.compareToIgnoreCase("ณ") == 0)
				st = "14";
			else if (st.compareToIgnoreCase("ด") == 0)
				st = "15";
			else if (st.compareToIgnoreCase("ต") == 0)
				st = "16";
			else if (st.compareToIgnoreCase("ถ") == 0)
				st = "17";
			else if (st.compareToIgnoreCase("ท") == 0)
				st = "18";
			else if (st.compareToIgnoreCase("ธ") == 0)
				st = "19";
			else if (st.compareToIgnoreCase("น") == 0)
				st = "20";
			else if (st.compareToIgnoreCase("บ") == 0)
				st = "21";
			else if (st.compareToIgnoreCase("ป") == 0)
				st = "22";
			else if (st.compareToIgnoreCase("ผ") == 0)
				st = "23";
			else if (st.compareToIgnoreCase("ฝ") == 0)
				st = "24";
			else if (st.compareToIgnoreCase("พ") == 0)
				st = "25";
			else if (st.compareToIgnoreCase("ฟ") == 0)
				st = "26";
			else if (st.compareToIgnoreCase("ภ") == 0)
				st = "27";
			else if (st.compareToIgnoreCase("ม") == 0)
				st = "28";
			else if (st.compareToIgnoreCase("ย") == 0)
				st = "29";
			else if (st.compareToIgnoreCase("ร") == 0)
				st = "30";
			else if (st.compareToIgnoreCase("ฤ") == 0)
				st = "31";
			else if (st.compareToIgnoreCase("ล") == 0)
				st = "32";
			else if (st.compareToIgnoreCase("ว") == 0)
				st = "33";
			else if (st.compareToIgnoreCase("ศ") == 0)
				st = "34";
			else if (st.compareToIgnoreCase("ส") == 0)
				st = "35";
			else if (st.compareToIgnoreCase("ห") == 0)
				st = "36";
			else if (st.compareToIgnoreCase("อ") == 0)
				st = "37";
			else if (st.compareToIgnoreCase("ฮ") == 0)
				st = "38";
			else if (st.compareToIgnoreCase("เ") == 0)
				st = "91";
			else if (st.compareToIgnoreCase("แ") == 0)
				st = "92";
			else if (st.compareToIgnoreCase("โ") == 0)
				st = "93";
			else if (st.compareToIgnoreCase("ใ") == 0)
				st = "94";
			else if (st.compareToIgnoreCase("ไ") == 0)
				st = "95";
			else
				return null;
			if (wordsDBs.containsKey(st))
				db = wordsDBs.get(st);
			else {
				// Builds names such as t01.db for "ก".
				dbname = String.format("t%s.db", st);
				db = new WordsDBManager(ct, dbname);
				// Unlike the English branch, the manager is put in the cache before it is created
				// and opened.
				wordsDBs.put(st, db);
				try {
					db.createDataBase();
				} catch (IOException ioe) {
					throw new Error("Unable to create database");
				}

				try {
					db.openDataBase();
				} catch (SQLException sqle) {
					throw sqle;
				}
			}
		}
		return db;
	}

	private static BookmarksDBManager getDB(Context ct) {
		BookmarksDBManager db = null;
		// The bookmark manager is built once per process: createDataBase copies BK.db from assets
		// only when it cannot be opened, then openDataBase opens it read-write for every later
		// call.
		if (bookmarkDB == null) {
			db = new BookmarksDBManager(ct);

			try {
				db.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				db.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			bookmarkDB = db;
		} else
			db = bookmarkDB;
		return db;
	}

	private static HistoryDBManager getHistoryDB(Context ct) {
		HistoryDBManager db = null;
		// Same lazy pattern as the bookmark manager, kept in historyDB.
		if (historyDB == null) {
			db = new HistoryDBManager(ct);

			try {
				db.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				db.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			historyDB = db;
		} else
			db = historyDB;
		return db;
	}

	public static int getBookmarkCount(Context c) {
		int i = 0;
		// Exceptions such as an SQLException from opening or counting give 0, but the Error thrown
		// by getDB when the copy fails is not an Exception and still propagates.
		try {
			BookmarksDBManager db = DataManager.getDB(c);
			i = db.BookmarksCount();
		} catch (Exception e) {
			i = 0;
		}
		return i;
	}

	public static int getHistoryCount(Context c) {
		int i = 0;
		try {
			HistoryDBManager db = DataManager.getHistoryDB(c);
			i = db.HistorysCount();
		} catch (Exception e) {
			i = 0;
		}
		return i;
	}
}
