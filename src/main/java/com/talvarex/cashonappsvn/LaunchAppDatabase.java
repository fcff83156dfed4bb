/*
 * Keeps a SQLite table of pending offers keyed by package name. Callers must call open before any
 * add, get or delete, since those use the handle it sets, and close when done. Adding an offer for
 * a package already present replaces the old row, so each package has at most one pending offer.
 */
package com.talvarex.cashonappsvn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The offers taken from the detail screen, by package name, until the app is installed. */
public class LaunchAppDatabase extends SQLiteOpenHelper {

	private static final String TABLE = "offers";
	private SQLiteDatabase database;

	public LaunchAppDatabase(Context context) {
		super(context, "launchapp.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (package TEXT PRIMARY KEY, credits TEXT, app_id TEXT, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table, so all pending offers are lost when the version number
		// rises.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public LaunchAppDatabase open() {
		database = getWritableDatabase();
		return this;
	}

	public void addRewardItem(RewardItem item) {
		ContentValues values = new ContentValues();
		values.put("package", item.getPackageName());
		values.put("credits", item.getCredits());
		values.put("app_id", item.getId());
		values.put("name", item.getName());
		database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Returns null when no row matches; otherwise returns a RewardItem with the given package and
	 * the stored credits, ID and name.
	 */
	public RewardItem getRewardItem(String packageName) {
		Cursor cursor = database.query(TABLE, new String[] { "credits", "app_id", "name" },
				"package = ?", new String[] { packageName }, null, null, null);
		RewardItem item = null;
		if (cursor.moveToFirst()) {
			item = new RewardItem();
			item.setPackageName(packageName);
			item.setCredits(cursor.getString(0));
			item.setId(cursor.getString(1));
			item.setName(cursor.getString(2));
		}
		cursor.close();
		return item;
	}

	public void deleteRewardItem(String packageName) {
		database.delete(TABLE, "package = ?", new String[] { packageName });
	}
}
