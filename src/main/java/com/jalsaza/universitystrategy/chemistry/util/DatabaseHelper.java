package com.jalsaza.universitystrategy.chemistry.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the school data imported from R.string.temp, the unread topic counts and
 * the server replies kept for offline use.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, "schoolinfo.db", null, 1);
		this.context = context;
	}

	/** One helper per app. */
	public static synchronized DatabaseHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DatabaseHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE school (id TEXT PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE imported (name TEXT PRIMARY KEY)");
		db.execSQL("CREATE TABLE topic_unread (user_id TEXT PRIMARY KEY, num INTEGER)");
		db.execSQL("CREATE TABLE cache (url TEXT PRIMARY KEY, json TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Whether the school data is imported. */
	public boolean isSchoolInfoImported() {
		return count("SELECT COUNT(*) FROM imported WHERE name = ?", "temp") > 0;
	}

	/** Imports the school data: records "id,name" separated by ";", then marks it imported. */
	public void importSchoolInfo(String data) {
		SQLiteDatabase db = getWritableDatabase();
		for (String record : data.split(";")) {
			String[] f = record.split(",", 2);
			db.execSQL("INSERT OR REPLACE INTO school (id, name) VALUES (?, ?)",
					new Object[] { f[0].trim(), f[1].trim() });
		}
		db.execSQL("INSERT OR REPLACE INTO imported (name) VALUES (?)", new Object[] { "temp" });
	}

	/** Removes an import that did not finish. */
	public void removeUnfinishedImport() {
		if (!isSchoolInfoImported()) {
			getWritableDatabase().execSQL("DELETE FROM school");
		}
	}

	/** The user's unread topic count. */
	public int getTopicUnreadCount(String user_id) {
		return count("SELECT num FROM topic_unread WHERE user_id = ?", user_id);
	}

	/** Keeps a reply under its url. */
	public void putCache(String url, String json) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO cache (url, json) VALUES (?, ?)",
				new Object[] { url, json });
	}

	/** The reply kept under the url, or null. */
	public String getCache(String url) {
		Cursor c = getReadableDatabase().rawQuery("SELECT json FROM cache WHERE url = ?",
				new String[] { url });
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	private int count(String sql, String arg) {
		Cursor c = getReadableDatabase().rawQuery(sql, new String[] { arg });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
