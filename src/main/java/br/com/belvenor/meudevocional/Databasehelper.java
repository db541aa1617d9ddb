/*
 * Provides the main devotional SQLite database by copying a prebuilt asset file into the app's
 * database folder and opening it read-write. createDatabase must run before openDatabase so that
 * the file exists. When the file is already there, createDatabase deletes it through onUpgrade and
 * copies the asset again, so each call replaces it. The schema comes only from that asset, since
 * onCreate does nothing. myDataBase holds the connection made by openDatabase, and closeDataBase
 * closes it.
 */
package br.com.belvenor.meudevocional;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Databasehelper extends SQLiteOpenHelper {

	final private static String DATABASE_NAME = "db_v1.db";
	public static final int DATABASE_VERSION = 2;
	public static final int DATABASE_VERSION_old = 1;
	public SQLiteDatabase myDataBase;

	private final Context myContext;

	public static final String TABLE_LISTA = "tb_principal";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_VERSICULO = "versiculo";
	public static final String COLUMN_TESTO = "testo";

	public static final String[] allColumns = { COLUMN_ID, COLUMN_VERSICULO,
			COLUMN_TESTO };

	public Databasehelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;

	}

	public void createDatabase() throws IOException {
		if (checkDataBase()) {
			Log.v("DB Exists", "db exists");

			// onUpgrade ignores its db argument and, since 2 > 1, deletes the file, so the check
			// below finds nothing and the asset is copied again.
			onUpgrade(myDataBase, DATABASE_VERSION_old, DATABASE_VERSION);

		}

		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// Opening and then closing through the helper makes the database folder and file exist
			// before copyDataBase overwrites that path.
			this.getReadableDatabase();

			try {

				this.close();
				copyDataBase();

			} catch (IOException e) {

				// A failed copy is rethrown as an unchecked Error, which callers that catch
				// IOException will not catch.
				throw new Error("Error copying database");

			}
		}

	}

	private boolean checkDataBase() {

		boolean exists = false;

		try {
			String myPath = myContext.getDatabasePath(DATABASE_NAME).toString();
			File dbfile = new File(myPath);
			exists = dbfile.exists();

		} catch (SQLiteException e) {

		}

		return exists;
	}

	private void copyDataBase() throws IOException {

		String myPath = myContext.getDatabasePath(DATABASE_NAME).toString();
		OutputStream myOutput = new FileOutputStream(myPath);

		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as 1024,
		// 1024 and 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();

	}

	public void db_delete() {
		String myPath = myContext.getDatabasePath(DATABASE_NAME).toString();
		File file = new File(myPath);
		if (file.exists()) {
			file.delete();
			System.out.println("delete database file.");
		}
	}

	public void openDatabase() throws SQLException {

		// Open the database
		String myPath = myContext.getDatabasePath(DATABASE_NAME).toString();
		// Opens its own connection at the same path, separate from any connection the helper
		// itself holds.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	public synchronized void closeDataBase() throws SQLException {

		if (myDataBase != null) {
			myDataBase.close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if (newVersion > oldVersion) {
			Log.v("Database Upgrade", "Database version higher than old.");
			db_delete();
		}

	}

}
