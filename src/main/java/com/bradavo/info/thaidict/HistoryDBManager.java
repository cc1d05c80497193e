/*
 * Copies the bundled history database from the app's assets into the app's databases folder on
 * first use, then opens it read-write and keeps word lookups in its History table. Callers run
 * createDataBase, then openDataBase, before any query method, because the query methods use the db
 * field that openDataBase sets. close releases that handle. onCreate and onUpgrade do nothing, so
 * the table layout comes from the copied asset. Each query is built by formatting escaped text
 * into the SQL string.
 */
package com.bradavo.info.thaidict;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.bradavo.info.thaidict.entities.History;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HistoryDBManager extends SQLiteOpenHelper
{
	private static String DB_PATH = "/data/data/com.bradavo.info.thaidict/databases/";
	private static String DB_NAME = "Hist.db";
	private SQLiteDatabase db;
	private final Context context;

	public HistoryDBManager(Context context)
	{
		super(context, DB_NAME, null, 1);
		this.context = context;
		// DB_PATH is static and reset here from the Context, so later path joins point at the
		// folder the helper itself uses for Hist.db.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	public void createDataBase() throws IOException
	{
		boolean dbExist = checkDataBase();
		if (!dbExist)
		{
			// Going through the helper creates the databases folder and an empty Hist.db, which
			// copyDataBase then overwrites with the asset.
			this.getWritableDatabase();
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
		SQLiteDatabase checkDB = null;
		try
		{
			String myPath = DB_PATH + DB_NAME;
			// A missing or unreadable file throws here and is ignored, which leaves checkDB null
			// and makes the method return false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		}
		catch (SQLiteException e)
		{
		}

		if (checkDB != null)
		{
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	// Both streams are closed even when a read or write fails.
	private void copyDataBase() throws IOException
	{
		String outFileName = DB_PATH + DB_NAME;
		try (InputStream myInput = context.getAssets().open(DB_NAME);
				OutputStream myOutput = new FileOutputStream(outFileName))
		{
			byte[] buffer = new byte[1024];
			int length;
			// The loop ends when read returns 0 or -1.
			while ((length = myInput.read(buffer)) > 0)
			{
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		}
	}

	public void openDataBase() throws SQLException
	{
		String myPath = DB_PATH + DB_NAME;
		db = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close()
	{
		if (db != null)
		{
			db.close();
		}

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

	/**
	 * Returns at most 1000 rows of word and desc, sorted by created in descending order with case
	 * ignored. The caller owns the cursor and must close it.
	 */
	public Cursor getHistories()
	{
		Cursor result = null;
		StringBuilder querySb = new StringBuilder();

		querySb.append("SELECT word,desc FROM [History] ");
		querySb.append("ORDER BY created COLLATE NOCASE DESC ");
		querySb.append("LIMIT 1000");

		String query = String.format(querySb.toString());
		result = db.rawQuery(query, null);
		return result;
	}

	public boolean isHistoryExist(String word)
	{
		boolean result = false;
		String query = String.format(
				"SELECT COUNT(%s) FROM History WHERE (word = '%s')", "*",
				insertEscapeSequence(word));
		Cursor cursor = db.rawQuery(query, null);
		// COUNT always yields one row, so the result depends only on whether that count is
		// non-zero.
		Boolean hasRow = cursor.moveToFirst();
		if (hasRow)
		{
			int count = cursor.getInt(0);
			if (count != 0)
			{
				result = true;
			}
		}
		cursor.close();

		return result;
	}

	public void AddHistory(History history)
	{
		String query = String.format(
				"SELECT COUNT(%s) FROM History WHERE (word = '%s')", "*",
				insertEscapeSequence(history.word));
		Cursor cursor = db.rawQuery(query, null);
		Boolean hasRow = cursor.moveToFirst();

		if (hasRow)
		{
			int count = cursor.getInt(0);
			// Existing rows for the word are deleted and count is reset, so the insert always
			// runs. Adding "cat" twice leaves one row holding the later desc.
			if (count > 0)
			{
				DeleteHistory(history.word);
				count = 0;
			}

			if (count == 0)
			{
				query = String.format(
						"INSERT INTO History (word,desc) VALUES ('%s','%s')",
						insertEscapeSequence(history.word),
						insertEscapeSequence(history.desc));
				db.execSQL(query);
			}
		}
		cursor.close();
	}

	public int HistorysCount()
	{
		// The %s is filled with "*", giving COUNT(*).
		String query = String.format("SELECT COUNT(%s) FROM History", "*");
		Cursor cursor = db.rawQuery(query, null);
		Boolean hasRow = cursor.moveToFirst();
		if (hasRow)
		{
			int count = cursor.getInt(0);
			cursor.close();
			return count;
		}
		cursor.close();
		return 0;
	}

	public void DeleteHistory(String word)
	{
		String query = String.format("DELETE FROM History WHERE [word] = '%s'",
				insertEscapeSequence(word));
		db.execSQL(query);
	}

	public void DeleteHistories()
	{
		String query = String.format("DELETE FROM History");
		db.execSQL(query);
	}

	// Doubles every single quote so the text is safe inside an SQL string literal
	private String insertEscapeSequence(String text)
	{
		// A null text throws NullPointerException at contains. For example, "it's" becomes
		// "it''s".
		String result = text;
		if (text.contains("'"))
		{
			result = text.replace("'", "''");
		}

		return result;
	}
}
