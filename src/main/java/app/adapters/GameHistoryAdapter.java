/*
 * Adapter with two modes fixed at construction in viewType. The DBhandlerActivity constructor
 * gives mode 1: session rows as RecordItem, the current id from preference "a7", a database and an
 * OnDataListener kept for reload and RefreshRunnable. The session-id constructor gives mode 0:
 * GameScore rows filled by loadSessions. currentId marks one row, highlighted in mode 0 and
 * checked in mode 1, and setCurrentId or setUserId move that mark.
 */
package app.adapters;

import android.view.ViewGroup;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;

import database.WordDatabase;
import listeners.OnDataListener;
import model.GameScore;
import model.RecordItem;
import prefs.PrefsHelper;

/**
 * Adapter listing either game scores (view type 0) or sessions (view type 1).
 */

public final class GameHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	Context context;
	ArrayList items;
	
	/**
	 * -1 means no current row; findCurrentIndex then returns -1 at once.
	 */
	long currentId;

	/**
	 * This field, not the parameter RecyclerView passes, decides the holder type and binding.
	 */
	public final int viewType;
	/**
	 * An OnDataListener in mode 1; a String in mode 0 and after loadSessions. RefreshRunnable kind
	 * 0 casts it to OnDataListener, so that path fits mode 1 before any loadSessions call.
	 */
	Object arg;
	/**
	 * Set only by the mode-1 constructor; in mode 0 reload clears the list and returns.
	 */
	Object db;
	
	public GameHistoryAdapter(DBhandlerActivity context, WordDatabase db, OnDataListener arg) {
		super();
		viewType = 1;
		this.context = context;
		items = new ArrayList();
		LayoutInflater.from(context);
		// The default -1L applies when "a7" has no stored value.
		currentId = PrefsHelper.getLong(-1L, context, "a7");
		this.arg = arg;
		this.db = db;
	}


	public GameHistoryAdapter(long session_id, Context context, String str) {
		super();
		viewType = 0;
		this.context = context;
		items = new ArrayList();
		LayoutInflater.from(context);
		currentId = session_id;
		arg = str;
	}

	public final void setUserId(long j) {
		currentId = j;
		// Clears the rows and starts a background refill with the new id.
		reload();
	}
	
	/**
	 * tbl is placed into the SQL text as a table name, and arg holds it afterwards; db keeps the
	 * database for reload. If the database cannot be opened, the list is left empty.
	 */
	public final void loadSessions(String tbl) {
		arg = tbl;
		// Cleared before the database is opened, so a failed open leaves an empty list that has
		// not been redrawn.
		items.clear();
		WordDatabase dbStore = DictionaryUtils.openDatabase(context);
		if (dbStore == null) return;
		
		StringBuilder builder = new StringBuilder("SELECT ");
		builder.append(tbl).append("._id,").append(tbl).append(".user_id,");
		builder.append(tbl).append(".time,").append(tbl).append(".score,");
		builder.append(tbl).append(".status,").append(tbl).append(".duration,");
		builder.append(tbl).append(".level,").append(tbl).append(".found,");
		builder.append(tbl).append(".total,usertbl.name from ").append(tbl);
		// The LEFT JOIN keeps scores whose user has no usertbl row; their name is null and becomes
		// "NoName". Rows come newest first.
		builder.append(" LEFT JOIN usertbl ON usertbl._id = ").append(tbl).append(".user_id order by time DESC");
		String sql = builder.toString();
		Cursor cursor = dbStore.rawQuery(sql);
		if (cursor != null && cursor.moveToFirst()) {
			// Column positions are resolved once and reused for every row.
			int nameIndex = cursor.getColumnIndex("name");
			int idIndex = cursor.getColumnIndex("_id");
			int levelIndex = cursor.getColumnIndex("level");
			int timeIndex = cursor.getColumnIndex("time");
			int scoreIndex = cursor.getColumnIndex("score");
			int durationIndex = cursor.getColumnIndex("duration");
			int totalIndex = cursor.getColumnIndex("total");
			int foundIndex = cursor.getColumnIndex("found");
			int statusIndex = cursor.getColumnIndex("status");
			
			do {
				String name = cursor.getString(nameIndex);
				if (name == null || name.isEmpty()) {
					name = "NoName";
				}
				// Argument order: level, score, total, found, id, time, name, formatted duration,
				// status.
				items.add(new GameScore(
						cursor.getInt(levelIndex),
						cursor.getInt(scoreIndex),
						cursor.getInt(totalIndex),
						cursor.getInt(foundIndex),
						cursor.getLong(idIndex),
						cursor.getLong(timeIndex),
						name,
						DictionaryUtils.formatDuration(cursor.getLong(durationIndex)),
						cursor.getString(statusIndex)
				));
			} while (cursor.moveToNext());
		}
		// The cursor is closed whether or not any row was read.
		if (cursor != null) {
			cursor.close();
		}
		notifyDataSetChanged();
	}

	public final void reload() {
		items.clear();
		WordDatabase dbStore = (WordDatabase) db;
		if (dbStore == null) return;
		// TaskRunnable 16 runs on a new thread and receives this adapter; the list stays empty
		// until it has run.
		Thread thread = new Thread(new TaskRunnable(16, this));
		thread.start();
	}

	public final int findCurrentIndex() {
		if (currentId == -1) return -1;
		// Linear search by id: ids [7,4,9] with currentId 4 give index 1. Items are cast to
		// RecordItem.
		for (int i = 0; i < items.size(); i++) {
			RecordItem record = (RecordItem) items.get(i);
			if (record.getId() == currentId) return i;
		}
		return -1;
	}

	@Override
	public final int getItemCount() {
		int size = 0;
		switch (viewType) {
			case 0: {
				// A null list gives a count of 0 in either mode.
				if (items == null) break;
				size = items.size();
				break;
			}
			default: {
				if (items == null) break;
				size = items.size();
				break;
			}
		}
		return size;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (viewType) {
			case 0: {
				GameScoreViewHolder scoreHolder = (GameScoreViewHolder) holder;
				scoreHolder.nameText.setText(((GameScore) items.get(position)).name);
				scoreHolder.scoreText.setText("" + ((GameScore) items.get(position)).getScore());
				// Level 1 shows "3 X 3"; every other level shows "4 X 4".
				scoreHolder.levelText.setText(((GameScore) items.get(position)).getLevel() == 1 ? "3 X 3" : "4 X 4");
				scoreHolder.statusText.setText(((GameScore) items.get(position)).getStatus());
				// Shown as found over total, for example "5/8".
				scoreHolder.resultText.setText(((GameScore) items.get(position)).getFound() + "/" + ((GameScore) items.get(position)).getTotal());
				scoreHolder.dateText.setText(DictionaryUtils.formatDate(context, ((GameScore) items.get(position)).getTime()));
				scoreHolder.durationText.setText(((GameScore) items.get(position)).getDuration());
				// Recycled holders would keep an old highlight, so non-current rows are reset to
				// transparent.
				if (((GameScore) items.get(position)).getId() == currentId) {
					scoreHolder.rowLayout.setBackgroundColor(Color.parseColor("#f2f0f0"));
				} else {
					scoreHolder.rowLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				}
				break;
			}
			default: {
				SessionViewHolder sessionHolder = (SessionViewHolder) holder;
				RecordItem record = (RecordItem) items.get(position);
				sessionHolder.titleText.setText(record.getName());
				sessionHolder.dateText.setText(record.getDate());
				sessionHolder.countText.setText("" + record.getCount());
				// The check mirrors currentId, and both tags carry the position so listeners on
				// these views can find the row.
				sessionHolder.currentCheck.setChecked(record.getId() == currentId);
				sessionHolder.currentCheck.setTag(Integer.valueOf(position));
				sessionHolder.deleteView.setTag(Integer.valueOf(position));
				break;
			}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		switch (this.viewType) {
			case 0: {
				view = ViewInflater.inflate(parent, R.layout.game_score_item, parent, false);
				return new GameScoreViewHolder(view);
			}
			default: {
				view = ViewInflater.inflate(parent, R.layout.session_item, parent, false);
				return new SessionViewHolder(view);
			}
		}
	}

	/**
	 * The position must be in range; after notifyItemRemoved the whole list is rebound as well.
	 */
	public final void removeItem(int position) {
		items.remove(position);
		notifyItemRemoved(position);
		notifyDataSetChanged();
	}

	public final RecordItem getItem(int position) {
		return (RecordItem) items.get(position);
	}

	public final List getItems() {
		return items;
	}

	public final long getCurrentId() {
		return currentId;
	}

	public final void setCurrentId(long id) {
		// Rebinding every row moves the highlight or check to the new id.
		currentId = id;
		notifyDataSetChanged();
	}
}
