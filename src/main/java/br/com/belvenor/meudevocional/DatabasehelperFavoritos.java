/*
 * Provides the favorites SQLite database by copying a prebuilt asset into the app's database
 * folder on first use and opening it read-write. Unlike the main database helper, createDatabase
 * never deletes an existing file, so saved favorites survive later calls. createDatabase must run
 * before openDatabase. The tb_principal table comes only from the asset, since onCreate does
 * nothing, and myDataBase holds the connection that closeDataBase closes.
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

public class DatabasehelperFavoritos extends SQLiteOpenHelper {

	final private static String DATABASE_NAME = "db_favoritos.db";
	public static final int DATABASE_VERSION = 1;
	public static final int DATABASE_VERSION_old = 0;
	public SQLiteDatabase myDataBase;

	private final Context myContext;

	public static final String TABLE_LISTA = "tb_principal";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_VERSICULO = "versiculo";
	public static final String COLUMN_TESTO = "testo";

	public static final String[] allColumns = { COLUMN_ID, COLUMN_VERSICULO,
			COLUMN_TESTO };

	public DatabasehelperFavoritos(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;

	}

	public void createDatabase() throws IOException {
		if (checkDataBase()) {
			Log.v("DB Exists", "db exists");
		}

		// A copy happens only when the file is missing; an existing file is left as it is.
		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// Opening and closing through the helper first makes the folder and file exist at the
			// path that the copy then overwrites.
			this.getReadableDatabase();

			try {

				this.close();
				copyDataBase();

			} catch (IOException e) {

				// An IOException from the copy is rethrown as an unchecked Error.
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
		// Copies in 1024-byte chunks until read returns -1; for example, 1500 bytes are written as
		// 1024 and then 476.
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

		// Deletes the file whenever newVersion is higher. A later createDatabase then copies a
		// fresh asset, which does not contain the user's saved favorites.
		if (newVersion > oldVersion) {
			Log.v("Database Upgrade", "Database version higher than old.");
			db_delete();
		}

	}

}
