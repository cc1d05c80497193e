/*
 * Gives read-only access to a word database whose file name the caller passes in, copied from the
 * asset of the same name. The constructor picks the folder: TD under external storage when it is
 * mounted, otherwise the app's databases folder, which it clears first. createDataBase copies the
 * asset when the file cannot be opened, and openDataBase opens it into the db field, which every
 * query method needs. DB_PATH is static, so the last instance constructed sets the folder for all
 * instances.
 */
package com.bradavo.info.thaidict;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.bradavo.info.thaidict.entities.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class WordsDBManager extends SQLiteOpenHelper
{
	/**
	 * Static and reassigned in the constructor: the external folder when external storage is
	 * mounted, else the app's databases folder taken from the Context.
	 */
	private static String DB_PATH = "/data/data/com.bradavo.info.thaidict/databases/";
	private SQLiteDatabase db;
	private final Context context;
	private String dbName = null;

	public WordsDBManager(Context context, String dbName)
	{
		super(context, dbName, null, 1);
		this.dbName = dbName;
		this.context = context;

		boolean externalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			externalStorageAvailable = true;
		}
		
		if (externalStorageAvailable)
		{
			DB_PATH = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/TD/";
			File file = new File(DB_PATH);
			boolean exists = file.exists();
			if (!exists)
			{
				file = new File(DB_PATH);
				// mkdir creates only the last folder level, and its result is ignored.
				file.mkdir();
			}
		}
		else
		{
			// Without external storage, clear the internal databases folder except the bookmarks and
			// history databases
			DB_PATH = context.getDatabasePath(dbName).getParent() + "/";
			File file = new File(DB_PATH);
			File[] files = file.listFiles();
			if (files != null)
			{
				for (File f : files)
				{
					if (!f.getName().equalsIgnoreCase("BK.db")
							&& !f.getName().equalsIgnoreCase("Hist.db"))
					{
						// Other files are removed, including an earlier copy of dbName unless it
						// is named BK.db or Hist.db, so a later createDataBase copies the asset
						// again.
						f.delete();
					}
				}
			}
		}
	}

	public void createDataBase() throws IOException
	{
		boolean dbExist = checkDataBase();
		if (!dbExist)
		{
			// The helper opens dbName in the app's own databases folder. Only when DB_PATH points
			// there (no external storage) is its empty file the one the copy overwrites.
			this.getReadableDatabase();
			try
			{
				copyDataBase();
			}
			catch (IOException e)
			{
				// The IOException becomes an Error, so callers never see the IOException this
				// method declares.
				throw new Error("Error copying database");
			}
		}
	}

	private boolean checkDataBase()
	{
		boolean result = true;
		SQLiteDatabase checkDB = null;
		try
		{
			String myPath = DB_PATH + dbName;
			// A missing or invalid file throws here and is ignored, so result stays false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		}
		catch (SQLiteException e)
		{
		}

		if (checkDB != null)
		{
			checkDB.close();
		}

		result = checkDB == null ? false : true;

		return result;
	}

	/**
	 * The loop ends on a read of 0 or -1 bytes. Both streams are closed even when a read or write
	 * fails.
	 */
	private void copyDataBase() throws IOException
	{
		String outFileName = DB_PATH + dbName;
		try (InputStream myInput = context.getAssets().open(dbName);
				OutputStream myOutput = new FileOutputStream(outFileName))
		{
			byte[] buffer = new byte[8192];
			int length;
			while ((length = myInput.read(buffer)) > 0)
			{
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		}
	}

	public void openDataBase() throws SQLException
	{
		String myPath = DB_PATH + dbName;
		db = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close()
	{
		if (db != null)
			db.close();

		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public Cursor getSuggestions(String selection, String[] selectionArgs)
	{
		Cursor result = null;
		// Only selectionArgs[0] is used, and selection is ignored. The text is uppercased and its
		// single quotes become spaces, so "ca't" gives the pattern 'CA T%'. That pattern matches
		// words starting with the text, and the query returns up to 350 distinct words.
		String word = selectionArgs[0];
		word = word.toUpperCase();
		word = word.replace('\'', ' ');

		String query = String
				.format("SELECT DISTINCT word FROM Words WHERE word LIKE '%s%%' ORDER BY word COLLATE NOCASE LIMIT 350",
						word);
		result = db.rawQuery(query, null);
		return result;
	}
	
	public Cursor getSuggestionsWithMeanings(String selection, String[] selectionArgs)
	{
		Cursor result = null;
		String word = selectionArgs[0];
		word = word.toUpperCase();
		word = word.replace('\'', ' ');

		// The query matches the same prefix as getSuggestions, but returns word and mean without
		// DISTINCT, at most 225 rows.
		String query = String
				.format("SELECT word,mean FROM Words WHERE word LIKE '%s%%' ORDER BY word COLLATE NOCASE LIMIT 225",
						word);
		result = db.rawQuery(query, null);
		return result;
	}

	public Word getWord(String word)
	{
		Word result = null;
		String query = String
				.format("SELECT DISTINCT _id,cate,mean,rel,ant,syn,word FROM Words WHERE word = '%s'",
						insertEscapeSequence(word));

		Cursor cursor = db.rawQuery(query, null);

		// The method returns only the first matching row, or null when there is none.
		int count = cursor.getCount();

		if (count == 0)
		{
			result = null;
		}
		else
		{
			cursor.moveToFirst();
			result = new Word();

			result.key = cursor.getInt(0);
			result.cate = cursor.getString(1);
			result.mean = cursor.getString(2);
			result.rel = cursor.getString(3);
			result.ant = cursor.getString(4);
			result.syn = cursor.getString(5);
			result.word = cursor.getString(6);
		}
		cursor.close();

		return result;
	}

	public ArrayList<Word> getWords(String word)
	{
		ArrayList<Word> result = new ArrayList<Word>();
		String query = String
				.format("SELECT DISTINCT _id,cate,mean,rel,ant,syn,word FROM Words WHERE word = '%s'",
						insertEscapeSequence(word));

		Cursor cursor = db.rawQuery(query, null);

		int count = cursor.getCount();

		// When nothing matches, an empty list is returned, never null. Otherwise one Word is added
		// for each row, in cursor order.
		if (count != 0)
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				Word w = new Word();

				w.key = cursor.getInt(0);
				w.cate = cursor.getString(1);
				w.mean = cursor.getString(2);
				w.rel = cursor.getString(3);
				w.ant = cursor.getString(4);
				w.syn = cursor.getString(5);
				w.word = cursor.getString(6);

				cursor.moveToNext();

				result.add(w);
			}
		}
		cursor.close();

		return result;
	}

	// Doubles every single quote so the text is safe inside an SQL string literal
	public String insertEscapeSequence(String text)
	{
		// This method is public here, unlike the one in HistoryDBManager. A null text throws at
		// contains.
		String result = text;
		if (text.contains("'"))
		{
			result = text.replace("'", "''");
		}

		return result;
	}
}
