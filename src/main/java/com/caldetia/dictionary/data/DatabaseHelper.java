package com.caldetia.dictionary.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.caldetia.dictionary.R;
import com.caldetia.dictionary.dictionary.DictionaryEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Holds the dictionary, loaded from res/raw/dictionary.txt when the database is created, and the
 * search history. Every method blocks, so callers use DbExecutor.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "dictionary.db";
	private static final int DB_VERSION = 1;
	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE dictionary (_id INTEGER PRIMARY KEY, de TEXT NOT NULL, en TEXT NOT NULL)");
		db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, search_text TEXT NOT NULL, time_stamp INTEGER NOT NULL)");

		// One entry per line: the German term, a tab, the English term.
		SQLiteStatement insert = db.compileStatement("INSERT INTO dictionary (de, en) VALUES (?, ?)");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
			context.getResources().openRawResource(R.raw.dictionary), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] terms = line.split("\t");
				if (terms.length == 2) {
					insert.bindString(1, terms[0]);
					insert.bindString(2, terms[1]);
					insert.executeInsert();
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the dictionary", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// only one version exists
	}

	/**
	 * Entries whose German or English term contains searchText, in the order of the data file.
	 */
	public List<DictionaryEntry> search(String searchText) {
		String pattern = "%" + searchText + "%";
		List<DictionaryEntry> result = new ArrayList<>();
		try (Cursor c = getReadableDatabase().rawQuery(
			"SELECT de, en FROM dictionary WHERE de LIKE ? OR en LIKE ? ORDER BY _id", new String[]{pattern, pattern})) {
			while (c.moveToNext()) {
				result.add(new DictionaryEntry(c.getString(0), c.getString(1)));
			}
		}
		return result;
	}

	public void addSearchHistory(String searchText, long timeStamp) {
		ContentValues values = new ContentValues();
		values.put("search_text", searchText);
		values.put("time_stamp", timeStamp);
		getWritableDatabase().insert("search_history", null, values);
	}

	public List<SearchHistory> getInitialSearchHistory(int limit, boolean sortDescending) {
		return querySearchHistory("", sortDescending, String.valueOf(limit));
	}

	/**
	 * The rows that follow the row afterId in the chosen order.
	 */
	public List<SearchHistory> getPagedSearchHistory(Long afterId, int limit, boolean sortDescending) {
		return querySearchHistory(sortDescending ? "WHERE _id < ?" : "WHERE _id > ?", sortDescending,
			String.valueOf(afterId), String.valueOf(limit));
	}

	// args fill the placeholders of where, then the limit
	private List<SearchHistory> querySearchHistory(String where, boolean sortDescending, String... args) {
		List<SearchHistory> result = new ArrayList<>();
		String sql = "SELECT _id, search_text, time_stamp FROM search_history " + where
			+ " ORDER BY _id " + (sortDescending ? "DESC" : "ASC") + " LIMIT ?";
		try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
			while (c.moveToNext()) {
				result.add(new SearchHistory(c.getLong(0), c.getString(1), c.getLong(2)));
			}
		}
		return result;
	}

	/**
	 * Deletes every row when subscribed to, then emits once.
	 */
	public Observable<Void> clearSearchHistory() {
		return Observable.fromCallable(() -> {
			getWritableDatabase().delete("search_history", null, null);
			return null;
		});
	}
}
