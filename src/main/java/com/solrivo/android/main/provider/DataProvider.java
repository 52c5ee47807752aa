/*
 * Exposes read-only queries over the word database to other components through a ContentProvider.
 * Every registered path maps to the same match code. query opens the database through
 * DictionaryUtils on first use, then picks the table and the allowed columns from the last path
 * segment and runs a strict SQLiteQueryBuilder query. delete, insert and update always throw
 * SQLException, so query is the only way to the data.
 */
package com.solrivo.android.main.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.solrivo.android.main.utility.DictionaryUtils;

import database.WordDatabase;

import java.util.HashMap;

public class DataProvider extends ContentProvider {
	/**
	 * All six paths share match code 1, so getType and the check in query treat them alike; query
	 * chooses the table from the last path segment instead.
	 */
	static final UriMatcher uriMatcher;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.bddroid.android.hausa.provider.dataprovider", "cte", 1);
		uriMatcher.addURI("com.bddroid.android.hausa.provider.dataprovider", "meaning", 1);
		uriMatcher.addURI("com.bddroid.android.hausa.provider.dataprovider", "wn_history_new", 1);
		uriMatcher.addURI("com.bddroid.android.hausa.provider.dataprovider", "wn_lwp_new", 1);
		uriMatcher.addURI("com.bddroid.android.hausa.provider.dataprovider", "wn_word_of_day", 1);
		uriMatcher.addURI("com.bddroid.android.hausa.provider.dataprovider", "usr", 1);
	}

	/**
	 * Opened on the first query, not in onCreate.
	 */
	WordDatabase database;

	@Override
	public final String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
			case 1:
				// Every supported path reports the same directory MIME type.
				return "vnd.android.cursor.dir/cte";
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public final int delete(Uri pUri, String pSelection, String[] pSelectionArgs) {
		throw new SQLException("Jordan does not allow deletion " + pUri);
	}

	@Override
	public final Uri insert(Uri pUri, ContentValues pValues) {
		throw new SQLException("Jordan does not allow insertion " + pUri);
	}

	@Override
	public final boolean onCreate() {
		// Reports success without opening anything; the database opens lazily in query.
		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (database == null) database = DictionaryUtils.openDatabase(getContext());
		final HashMap<String, String> projection_map = new HashMap<String, String>();
		switch (uriMatcher.match(uri)) {
			case 1:
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		try {
			final String tableName;
			final String segment = uri.getLastPathSegment();
			if (segment == null) throw new IllegalArgumentException("segment is null" + uri);
			// meaning, cte and usr all read word and meaning from the words table; every other
			// matched segment is used as the table name and exposes word, b_meaning and ins_time.
			final boolean isMeaning = segment.equals("meaning") || segment.equals("cte");
			if (isMeaning) {
				projection_map.put("word", "word");
				projection_map.put("meaning", "meaning");
				tableName = "words";
			} else if (!segment.equals("usr")) {
				projection_map.put("word", "word");
				projection_map.put("b_meaning", "b_meaning");
				projection_map.put("ins_time", "ins_time");
				tableName = segment;
			} else {
				projection_map.put("word", "word");
				projection_map.put("meaning", "meaning");
				tableName = "words";
			}
			final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
			sqLiteQueryBuilder.setTables(tableName);
			sqLiteQueryBuilder.setProjectionMap(projection_map);
			// Strict mode with the projection map rejects requested columns outside the map; a
			// null projection selects every mapped column.
			sqLiteQueryBuilder.setStrict(true);
			// E.g. a usr path with projection {word} runs SELECT word FROM words with the given
			// selection and sort order.
			return sqLiteQueryBuilder.query(database.getDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final int update(Uri pUri, ContentValues pValues, String pSelection, String[] pSelectionArgs) {
		throw new SQLException("Jordan does not allow modification " + pUri);
	}
}
