/*
 * Base adapter that pages dictionary words from the database as rows are bound. countRows() sets
 * the total for a category filter plus room for ads, and getItemCount() adds one leading row.
 * Binding near unloaded positions starts BackgroundTask job 0 on a new thread, which calls
 * loadWords() to append the next pageSize rows and insert ad slots, then clears loading. The
 * loading flag keeps loads to one at a time, and items is wrapped as a synchronized list because
 * the worker and the UI thread both touch it. Subclasses turn each cursor row into a WordItem2.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import callbacks.ResultCallback;
import model.WordItem2;

public abstract class WordCursorAdapter extends ResultsAdapter
{
    /**
     * Told through onLoaded() after each page load that reads its query; may be null.
     */
    ResultCallback listener;
    /**
     * True while a page load runs; set on the UI thread before the worker starts and cleared by
     * BackgroundTask.
     */
    AtomicBoolean loading;
    /**
     * Rows fetched per query by buildQuery().
     */
    public int pageSize = 12;
    /**
     * Total rows for the filter, including ad slots, as set by countRows().
     */
    protected int count;
    /**
     * Lower bound on word for the i, p and v categories.
     */
    public String prefix;
    protected String category;
    /**
     * Data index of the last bound row, used to tell forward scrolling from backward.
     */
    int lastPosition = 0;
    
    /**
     * Categories i, p and v select words at or after prefix with the matching flag set, e.g. "v"
     * and prefix "B" give "word >= 'B' and verbs = '1'"; any other category must match catgry
     * exactly.
     */
    protected String buildWhereClause() {
        // Single quotes are doubled so the values stay inside their SQL string literals
        final String safePrefix = String.valueOf(this.prefix).replace("'", "''");
        if (this.category.equals("i")) {
            return "word >= '" + safePrefix + "' and idioms = '1'";
        }
        if (this.category.equals("p")) {
            return "word >= '" + safePrefix + "' and preps = '1'";
        }
        if (this.category.equals("v")) {
            return "word >= '" + safePrefix + "' and verbs = '1'";
        }
        return "catgry = '" + this.category.replace("'", "''") + "'";
    }
    
    public void countRows() {
        if (this.database == null) {
            return;
        }
        // The ad count restarts at 0 along with the new total.
        this.insertedCount = 0;
        try {
            final StringBuilder sb = new StringBuilder("select count(word) from ");
            sb.append(this.getHeaderText());
            sb.append(" where ");
            sb.append(this.buildWhereClause());
            final Cursor cursor = this.database.rawQuery(sb.toString());
            // count keeps its old value when the query returns no row.
            if (cursor != null && cursor.moveToFirst()) {
                this.count = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // Room for the ads mixed into the list
        if (this.getExtraItems() != null && this.getExtraItems().size() > 0) {
            // One slot per ten rows after the first three, e.g. 25 rows give (25-3)/10+1 = 3
            // extra, so count becomes 28; nothing is added for 0 rows or when shouldShowIntro() is
            // true.
            this.count += (this.count != 0 && !DictionaryUtils.shouldShowIntro(this.context)) ? ((this.count - 3) / 10 + 1) : 0;
        }
    }
    
    public final String getCategory() {
        return this.category;
    }
    
    protected String buildQuery() {
        // The offset counts loaded words without the inserted ad slots, e.g. 14 items with 2 ads
        // and pageSize 12 give "limit 12,12".
        return "select word,meaning from words where " + this.buildWhereClause() + " order by word limit " + (this.items.size() - this.insertedCount) + "," + this.pageSize;
    }
    
    protected abstract WordItem2 readItem(final Cursor p0, final int p1, final int p2);
    
    @Override
    public final int getItemCount() {
        this.loadDisplayConfig();
        // One extra position at the top, so row n maps to data index n-1.
        return 1 + this.count;
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        super.onBindViewHolder(holder, n);
        final int n2 = n - 1;
        // True when scrolling back, in which case no load starts.
        final boolean b = n2 < this.lastPosition;
        // Starts loading the next page once one of the coming rows is not loaded yet
        if (!this.loading.get() && !b) {
            // Looks up to 12 rows past the bound one and loads from the first that is in range but
            // not yet loaded, e.g. index 5 with 10 of 40 rows loaded starts at 10.
            for (int i = 1; i <= 12; ++i) {
                final int n3 = n2 + i;
                if (n3 < this.count && n3 >= this.items.size()) {
                    // Without a database no load starts and loading stays false.
                    if (this.database == null) {
                        break;
                    }
                    // Set before the thread starts, so the next bind sees it and starts no second
                    // load.
                    this.loading.set(true);
                    new Thread(new BackgroundTask(this, n3, 0)).start();
                    break;
                }
            }
        }
        this.lastPosition = n2;
    }
    
    public WordCursorAdapter(final ResultCallback listener, final Context context, final Handler handler, final String category, final RecyclerView recyclerView) {
        super(context, handler);
        this.prefix = "";
        this.category = category;
        this.listener = listener;
        // The p and i categories start from words at "A".
        if (category.equals("p") || this.category.equals("i")) {
            this.prefix = "A";
        }
        this.recyclerView = recyclerView;
        this.loading = new AtomicBoolean(false);
        this.items = Collections.synchronizedList(this.items);
        this.resetAndLoad();
    }
    
    /**
     * Same setup with prefix "A" for every category; loading and the synchronized list come from
     * resetAndLoad().
     */
    public WordCursorAdapter(final ResultCallback listener, final Context context, final Handler handler, final String category, final RecyclerView recyclerView, final int n) {
        super(context, handler);
        this.category = category;
        this.recyclerView = recyclerView;
        this.listener = listener;
        this.prefix = "A";
        this.resetAndLoad();
    }
    
    /** A new page state starts from an empty list. */
    @Override
    protected final void resetState() {
        this.items.clear();
    }

    private void resetAndLoad() {
        this.loading = new AtomicBoolean(false);
        this.items = Collections.synchronizedList(this.items);
        // ActivityClickListener job 0 runs on a new thread once the flag and list are in place.
        new Thread(new ActivityClickListener(this, 0)).start();
    }
    
    @Override
    public final void refreshPage() {
        // Detaches this adapter from the view before ActivityClickListener job 1 runs on a new
        // thread.
        this.recyclerView.setAdapter(null);
        new Thread(new ActivityClickListener(this, 1)).start();
    }
    
    /**
     * Appends one page read through buildQuery(), then inserts ad slots and adds their number to
     * insertedCount so the next offset skips them.
     */
    public void loadWords() {
        // Without a list or a database nothing is read and the listener is not told.
        if (this.items == null || this.database == null) {
            return;
        }
        final Cursor cursor;
        try {
            final String query = this.buildQuery();
            cursor = this.database.rawQuery(query);
        }
        catch (SQLException ex) {
            // This runs on the BackgroundTask thread, so the message goes through
            // showToastOnMain(); the method returns without telling the listener.
            DictionaryUtils.showToastOnMain(this.context, "Please check with clear data from the settings, your database file may not be updated");
            return;
        }
        catch (Exception ex2) {
            DictionaryUtils.showToastOnMain(this.context, "Please check with clear data from the settings, your database file may not be updated");
            ex2.printStackTrace();
            return;
        }
        if (cursor != null && cursor.moveToFirst()) {
            final int column = cursor.getColumnIndex("word");
            final int column2 = cursor.getColumnIndex("meaning");
            do {
                this.items.add((Object)this.readItem(cursor, column, column2));
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        if (this.getExtraItems() != null && this.getExtraItems().size() > 0) {
            this.insertedCount += this.insertAdSlots(this.items);
        }
        if (this.listener != null) {
            this.listener.onLoaded();
        }
    }
}
