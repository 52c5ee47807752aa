/*
 * Shows a very large word list in a RecyclerView by paging rows from the words table into a cache
 * keyed by position, instead of holding every row. Row 0 is a placeholder header, so adapter
 * position p maps to data position p-1. Row counts and per-letter group sizes come from the
 * prebuilt WordResult, or from a count query while searching. Binding triggers loadPageAsync on a
 * cache miss and prefetches ahead of or behind the scroll. Background work calls loadRange, which
 * finds the letter group holding a position and has loadWords fetch up to 30 rows with an
 * offset/limit query. The code casts itself to PrefixCountSearch, so only that subclass can run
 * it.
 */
package app.adapters;

import android.view.ViewGroup;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PagedWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A ready SQL LIKE operand, inserted into queries as given, so it must already carry its
     * quotes and wildcards.
     */
    String searchQuery;
    /**
     * Set by prepareQuery to words.word for English browsing or meaning otherwise.
     */
    String searchColumn;
    private View.OnLongClickListener itemLongClickListener;
    /**
     * Parallel to letterCounts: entry i is the first character of group i. A position range is
     * found by summing the counts of the groups before it.
     */
    ArrayList letters;
    ArrayList letterCounts;

    /**
     * The last data position that was bound; the next bind compares against it to tell whether
     * scrolling is moving backward.
     */
    int headPosition;
    boolean flagged;
    /**
     * The last suggestion sent to the callback, kept so the same one is not sent twice in a row.
     */
    String lastHighlight;
    /**
     * Adapter position (data position + 1) whose binding triggers suggestPrefix; -1 means none is
     * pending.
     */
    int highlightPosition;
    int selectedPosition;
    boolean searching;
    /**
     * Rows fetched since the last clearCache; once it passes 100, loadPageAsync empties the cache.
     */
    int loadedCount;
    /**
     * Maps a data position to its WordItem2. Loader threads write it while binding reads it, hence
     * the synchronized wrapper.
     */
    Map cache;
    Context context;
    database.WordDatabase database;
    PairCallback callback;
    /**
     * Number of data rows, not counting the header row.
     */
    int itemCount;
    String filterText;
    Handler handler;
    boolean useEnglishWords;
    listeners.OnDataListener resultHandler;
    /**
     * Set by loadPageAsync and loadPageSync; binding starts no new load while it is true.
     */
    AtomicBoolean loading;
    AutoCompleteTextView searchInput;
    private View.OnClickListener itemClickListener;
    model.WordResult wordList;
    int spacing;

    public PagedWordAdapter(FragmentActivity activity, Handler threadHandler, database.WordDatabase wordDatabase,
                            listeners.OnDataListener resultListener, AutoCompleteTextView siv, PairCallback callback) {
        this.loadedCount = 0;
        this.filterText = "";
        this.highlightPosition = -1;
        this.selectedPosition = -1;
        this.lastHighlight = "";
        this.useEnglishWords = true;
        this.flagged = false;
        try {
            this.context = activity;
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.searchInput = siv;
            this.handler = threadHandler;
            this.resultHandler = resultListener;
            this.callback = callback;
            this.database = wordDatabase;
            this.loading = new AtomicBoolean(false);
            // Wrapped with Collections.synchronizedMap because threads started by loadPageAsync
            // write the cache while the UI thread reads it during binding.
            this.cache = Collections.synchronizedMap(this.cache = new HashMap());

            // language selection logic
            if (AppConstants.appType == 1) {
                this.useEnglishWords = prefs.PrefsHelper.getBoolean(this.context, "k88", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the cache around startPos. On each pass it finds the first group whose running total
     * exceeds startPos and loads from startPos minus that group's start. It stops after at least
     * 30 rows or 10 passes. Example: counts [5, 40] and startPos 10: the total 5 fails, 45 passes,
     * rowStart is 5, and loadWords reads from offset 5 of group 1.
     */
    private void loadRange(int startPos, boolean reverse) {
        // Ensure cache has enough entries
        int numRows = this.letterCounts.size();
        int offset = 0;
        int loops = 0;
        while (offset < 30 && loops < 10) {
            loops++;
            int runningTotal = 0;
            for (int k = 0; k < numRows; k++) {
                runningTotal += (Integer) this.letterCounts.get(k);
                if (startPos + 1 <= runningTotal) {
                    int fetched;
                    try {
                        Character letter = (Character) this.letters.get(k);
                        int rowStart = runningTotal - ((Integer) this.letterCounts.get(k)).intValue();
                        fetched = this.loadWords(letter, startPos - rowStart, startPos, reverse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    this.loadedCount += fetched;
                    // A short page means the group ran out, so startPos moves past the fetched
                    // rows (back when reverse) and the next pass continues into the neighbouring
                    // group. A full page leaves startPos alone, but offset then reaches 30 and the
                    // loop ends.
                    if (fetched < 30) {
                        if (reverse) {
                            startPos -= fetched;
                        } else {
                            startPos += fetched;
                        }
                    }
                    // A startPos outside 0..itemCount-1 ends the whole loop by setting loops to
                    // 10. If a query returns no rows, nothing moves and the same query repeats
                    // until the 10-pass cap.
                    if (startPos >= 0 && startPos < this.itemCount) {
                    } else {
                        loops = 10; // force exit
                        break;
                    }
                    offset += fetched;
                    break;
                }
            }
        }
    }

    /**
     * Fetches up to 30 rows of the group starting with c, or of the search pattern, and caches
     * them under consecutive positions from position. It returns how many rows were stored.
     */
    private int loadWords(char c, int offset, int position, boolean reverse) {
        // Page size = 30
        int limit = 30;
        if (reverse) {
            // A reverse load ends at offset instead of starting there. Offset 40 becomes 11,
            // fetching rows 11..40. Offset 10 becomes -19, which is clamped to 0 with limit 11,
            // fetching rows 0..10.
            offset = offset - (limit - 1);
            if (offset < 0) {
                limit = offset + 30;
                offset = 0;
            }
        }

        // When browsing, the token is a quoted prefix pattern; for c 'B' it is 'B%'.
        String token = this.searching ? this.searchQuery : "'" + c + "%'";
        PrefixCountSearch wordAdapter = (PrefixCountSearch) this;
        String sql;
        // list type 0 covers all words, any other only words with speciality='1'
        switch (wordAdapter.mode) {
            case 0: {
                StringBuilder builder = new StringBuilder("select word,meaning from words where meaning!='' and ");
                android.support.v4.media.Concat.appendAll(builder, "(" + wordAdapter.searchColumn, " like ", token, ") order by ");
                sql = builder.append(wordAdapter.searchColumn).append(" limit ").append(offset).append(",")
                        .append(limit).toString();
                break;
            }
            default: {
                StringBuilder builder = new StringBuilder("select word,meaning from words where meaning!='' and ");
                android.support.v4.media.Concat.appendAll(builder, "(" + wordAdapter.searchColumn, " like ", token,
                        ") and speciality='1' order by ");
                sql = builder.append(wordAdapter.searchColumn).append(" limit ").append(offset).append(",")
                        .append(limit).toString();
                break;
            }
        }
        Cursor cursor = this.database.rawQuery(sql);
        int count = 0;
        // Reverse reads the cursor from its last row and counts position down, so the last row of
        // the page lands on position and earlier rows on smaller keys.
        if (reverse) {
            if (cursor != null && cursor.moveToLast()) {
                do {
                    Map wordCache = this.cache;
                    Integer key = position--;
                    String word = cursor.getString(0);
                    String meaning = cursor.getString(1);
                    wordCache.put(key, new model.WordItem2(word, meaning));
                    count++;
                } while (cursor.moveToPrevious());
            }
        } else {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Map wordCache = this.cache;
                    Integer key = position++;
                    String word = cursor.getString(0);
                    String meaning = cursor.getString(1);
                    wordCache.put(key, new model.WordItem2(word, meaning));
                    count++;
                } while (cursor.moveToNext());
            }
        }
        // rawQuery may return null; a non-null cursor is always closed before returning.
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Rebuilds counts and empties the cache, then loads from position 0 in the background with a
     * refresh. filterText is cleared even if that fails.
     */
    private void resetSearch() {
        try {
            this.prepareQuery();
            this.loadPageAsync(0, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.filterText = "";
    }

    /**
     * Counts rows per first character of searchCol. Each accepted character and its count are
     * appended to the given lists in query order, and the sum of accepted counts is returned. The
     * lists are not cleared, so callers pass empty ones.
     */
    static int collectLetterCounts(PagedWordAdapter adapter, String searchCol, ArrayList letterCounts, ArrayList letters, boolean isEnglishMode) {
        int total = 0;
        String sqlQuery;
        switch (((PrefixCountSearch) adapter).mode) {
            case 0:
                sqlQuery = "select substr(" + searchCol + ",1,1) as alpha, count(" + searchCol + ") from words where meaning!='' group by alpha order by alpha";
                break;
            default:
                sqlQuery = "select substr(" + searchCol + ",1,1) as alpha, count(" + searchCol + ") from words where meaning!='' and speciality='1' group by alpha order by alpha";
                break;
        }
        Cursor cursor = adapter.database.rawQuery(sqlQuery);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String altStr = cursor.getString(0);
                char chr = altStr.charAt(0);
                boolean categoryMatch;
                // English mode accepts only A to Z; other modes accept any first character except
                // the listed punctuation and digits. Example: groups A=3, b=2, 1=4 in English mode
                // give letters [A], counts [3], total 3.
                if (isEnglishMode) {
                    categoryMatch = chr >= 'A' && chr <= 'Z';
                } else {
                    categoryMatch = !(chr == '_' || chr == '-' || chr == '©' || chr == ',' || chr == '(' ||
                            chr == '*' || chr == '.' || chr == '\'' || chr == '"' || (chr >= '0' && chr <= '9') ||
                            chr == ':' || chr == ';');
                }
                if (categoryMatch) {
                    int groupCount = cursor.getInt(1);
                    letterCounts.add(groupCount);
                    total += groupCount;
                    letters.add(Character.valueOf(chr));
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return total;
    }

    /**
     * Resets the head, empties the cache and picks the column by language. Searching takes
     * itemCount from a count query and leaves letters and letterCounts as they were; browsing
     * takes both from wordList. searching and useEnglishWords must be set before this runs.
     */
    private void prepareQuery() {
        // Prepare queries
        this.headPosition = 0;
        this.clearCache();
        if (useEnglishWords) {
            this.searchColumn = "words.word";
            if (searching) {
                // search items
                this.itemCount = this.countMatches();
            } else {
                this.itemCount = this.wordList.wordCount;
                this.letters = this.wordList.wordLetters;
                this.letterCounts = this.wordList.wordLetterCounts;
            }
        } else {
            this.searchColumn = "meaning";
            if (searching) {
                // search items
                this.itemCount = this.countMatches();
            } else {
                this.itemCount = this.wordList.meaningCount;
                this.letters = this.wordList.meaningLetters;
                this.letterCounts = this.wordList.meaningLetterCounts;
            }
        }
    }

    /**
     * Capitalises the first letter of the typed query. If the bound word does not start with the
     * result, the list landed on a different word, so it is sent to the callback. Example: query
     * "hou" with fullValue "House" gives "Hou", a prefix, so nothing is sent. A repeat of
     * lastHighlight returns early without clearing highlightPosition; a blank query does nothing.
     */
    public final void suggestPrefix(String fullValue, String suggestionType) {
        if (this.searchInput == null) {
            return;
        }
        String query = this.searchInput.getText().toString();
        if (!query.trim().isEmpty()) {
            String head = query.substring(0, 1).toUpperCase();
            String suggestion = head + query.substring(1);
            if (!fullValue.startsWith(suggestion)) {
                if (this.lastHighlight.equals(suggestion)) {
                    return;
                }
                this.lastHighlight = suggestion;
                this.callback.onResult(suggestionType, suggestion);
            }
            this.highlightPosition = -1;
        }
    }

    public final void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }
        // Zeroing the count restarts the 100-row limit checked in loadPageAsync.
        this.loadedCount = 0;
    }

    public final void startBackgroundLoad() {
        new Thread(new LookupTask(this, 0)).start();
    }

    /**
     * Returns the data position to jump to. That is the start of the group whose first letter
     * matches the query's upper-cased first character, plus, for longer queries, the offset within
     * the group read from formatQuery's SQL. Example: counts A=120, B=80 and query "Be" with SQL
     * returning 15 give 135, with highlight 136. If no letter matches, letterStart ends as the
     * total of all counts. The query must be non-empty.
     */
    public final int positionOf(String query) {
        String upperQuery = query.toUpperCase();
        char prefix = upperQuery.charAt(0);

        int letterStart = 0;
        for (int i = 0; i < this.letterCounts.size(); i++) {
            Character letter = (Character) this.letters.get(i);
            if (Character.toUpperCase(letter) == prefix) break;
            letterStart += ((Integer) this.letterCounts.get(i)).intValue();
        }

        if (query.length() == 1) {
            // only one letter -> return letter start
            this.headPosition = letterStart;
            this.highlightPosition = letterStart + 1;
            this.lastHighlight = "";
            this.selectedPosition = letterStart;
            return letterStart;
        }

        // If building or running the query fails, withinGroup stays 0 and the jump lands at the
        // group start.
        Cursor cursor = null;
        try {
            String sql = this.formatQuery(query);
            cursor = this.database.rawQuery(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int withinGroup = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int value = cursor.getInt(0);
                withinGroup = value;
            }
            cursor.close();
        }

        int absolutePos = letterStart + withinGroup;
        this.headPosition = absolutePos;
        // highlightPosition is an adapter position, one past the data position, which is what bind
        // compares against. Clearing lastHighlight lets suggestPrefix fire again.
        this.highlightPosition = absolutePos + 1;
        this.lastHighlight = "";
        this.selectedPosition = absolutePos;
        return absolutePos;
    }

    /**
     * The subclass returns SQL whose first column of the first row is the query's offset within
     * its letter group.
     */
    protected abstract String formatQuery(String query);

    /**
     * Counts rows matching searchQuery in the current column, with the mode's speciality filter;
     * returns 0 when there is no cursor or row.
     */
    protected final int countMatches() {
        String token = this.searchQuery;
        PrefixCountSearch wordAdapter = (PrefixCountSearch) this;
        String sql;
        switch (wordAdapter.mode) {
            case 0:
                sql = android.support.v4.media.Concat.appendAllToString(new StringBuilder("select count(").append(wordAdapter.searchColumn)
                        .append(") from words where meaning!='' and "), "(" + wordAdapter.searchColumn, " like ", token, ")");
                break;
            default:
                sql = android.support.v4.media.Concat.appendAllToString(new StringBuilder("select count(").append(wordAdapter.searchColumn)
                        .append(") from words where "), "(" + wordAdapter.searchColumn, " like ", token,
                        ") and meaning!='' and speciality='1'");
                break;
        }
        Cursor cursor = this.database.rawQuery(sql);
        int result = 0;
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Runs any SQL and returns the int in the first column of the first row, or 0 if there is
     * none.
     */
    public final int queryCount(String sql) {
        Cursor cursor = this.database.rawQuery(sql);
        int result = 0;
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Does nothing unless a search is active; otherwise switches language and rebuilds the
     * browsing list.
     */
    public final void exitSearch(boolean useEnglish) {
        if (!this.searching) {
            return;
        }
        this.searching = false;
        this.useEnglishWords = useEnglish;
        this.resetSearch();
    }

    /**
     * Marks loading and starts a DeferredUpdateTask thread for index, telling it whether to
     * refresh. After more than 100 rows loaded since the last clear, the cache is emptied first,
     * keeping its size bounded. Does nothing without a database.
     */
    public final void loadPageAsync(int index, boolean reverse, boolean needsRefresh) {
        if (this.database == null) {
            return;
        }

        this.loading.set(true);
        boolean shouldClear = false;

        if (loadedCount > 100) {
            this.clearCache();
            shouldClear = true;
        } else if (needsRefresh) {
            shouldClear = true;
        }

        Thread thread = new Thread(new DeferredUpdateTask(this, index, reverse, shouldClear));
        thread.start();
    }

    /**
     * Runs the queries on the calling thread, with loading set only for their duration.
     */
    public final void loadPageSync(int index, boolean reverse) {
        if (this.database == null) {
            return;
        }
        this.loading.set(true);
        this.loadRange(index, reverse);
        this.loading.set(false);
    }

    /**
     * query must be a ready LIKE operand, as loadWords and countMatches insert it unchanged.
     */
    public final void startSearch(String query, boolean useEnglish) {
        this.useEnglishWords = useEnglish;
        this.searching = true;
        this.searchQuery = query;
        this.resetSearch();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoLineViewHolder) {
            TwoLineViewHolder two_line = (TwoLineViewHolder) holder;
            boolean isBackward = false;

            // Position 0 is the header, so data positions are one lower. The tag stores the data
            // position for the click listeners.
            int dataPosition = position - 1;
            model.WordItem2 item = (model.WordItem2) this.cache.get(dataPosition);
            two_line.itemView.setTag(dataPosition);

            // A position before the last bound one means the user is scrolling up, so loads run in
            // reverse.
            if (dataPosition < this.headPosition) {
                isBackward = true;
            }

            if (item != null) {
                if (this.useEnglishWords) {
                    String word = item.getWord();
                    String meaning = item.getMeaning();
                    two_line.firstLine.setText(word);
                    two_line.secondLine.setText(meaning);

                    if (dataPosition + 1 == this.highlightPosition) {
                        this.suggestPrefix(item.getWord(), "word");
                    }
                } else {
                    String word = item.getWord();
                    String meaning = item.getMeaning();
                    two_line.secondLine.setText(word);
                    two_line.firstLine.setText(meaning);
                    if (dataPosition + 1 == this.highlightPosition) {
                        this.suggestPrefix(item.getMeaning(), "meaning");
                    }
                }
            } else {
                // On a cache miss, a placeholder is shown and, unless a load is already running, a
                // page is loaded from here in the scroll direction.
                two_line.firstLine.setText("Loading..");
                two_line.secondLine.setText("");
                if (!this.loading.get()) {
                    this.loadPageAsync(dataPosition, isBackward, true);
                }
            }

            // prefetch
            if (!this.loading.get()) {
                if (!isBackward) {
                    // Forward prefetch loads from the first missing row among the next 12 below
                    // itemCount, with refresh only within 6 rows. Example: at 50 with 51..55
                    // cached, a load starts at 56 with refresh; if 58 is the first miss, it starts
                    // there without refresh.
                    for (int step = 1; step <= 12; step++) {
                        int nextIndex = dataPosition + step;
                        if (nextIndex < this.itemCount && this.cache.get(nextIndex) == null) {
                            this.loadPageAsync(nextIndex, isBackward, step <= 6);
                            break;
                        }
                    }
                } else if (dataPosition >= 12) {
                    int prev = dataPosition - 1;
                    if (this.cache.get(prev) == null) {
                        this.loadPageAsync(prev, isBackward, false);
                    } else {
                        int prev12 = dataPosition - 12;
                        if (this.cache.get(prev12) == null) {
                            this.loadPageAsync(prev12, isBackward, false);
                        }
                    }
                }
            }

            // Remembered so the next bind can tell the scroll direction.
            this.headPosition = dataPosition;
        } else if (holder instanceof PlaceholderViewHolder) {
            // No binding needed for placeholder
        }
    }

    /**
     * View types come from getItemViewType: 1 is a word row, 0 the header; anything else throws.
     * The listeners are captured when a holder is created, so set them before rows exist.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView;
        if (viewType == 1) {
            inflatedView = ViewInflater.inflate(parent, R.layout.item_all_word, parent, false);
            // Only top and bottom padding are replaced, and only when spacing is positive; side
            // padding stays as the layout sets it.
            if (this.spacing > 0) {
                inflatedView.setPadding(inflatedView.getPaddingLeft(), this.spacing, inflatedView.getPaddingRight(), this.spacing);
            }
            return new TwoLineViewHolder(this.context, inflatedView, this.itemClickListener, this.itemLongClickListener);
        } else if (viewType == 0) {
            inflatedView = ViewInflater.inflate(parent, R.layout.view_header_placeholder, parent, false);
            return new PlaceholderViewHolder(inflatedView);
        } else {
            throw new RuntimeException(android.support.v4.media.Concat.join("there is no type that matches the type ", viewType, " + make sure your using types correctly"));
        }
    }

    /**
     * Always leaves search mode and flips the language, rebuilding counts and reloading from the
     * top.
     */
    public final void toggleLanguage() {
        this.searching = false;
        this.useEnglishWords = !this.useEnglishWords;
        this.resetSearch();
    }

    /**
     * Lets helper tasks in the package reach the private prepareQuery.
     */
    static void refreshStatic(PagedWordAdapter adapter) {
        adapter.prepareQuery();
    }

    /**
     * Lets background tasks in the package run the private loadRange.
     */
    static void loadRangeStatic(PagedWordAdapter adapter, int position, boolean reverse) {
        adapter.loadRange(position, reverse);
    }

    public final ArrayList getMeaningList() {
        // Returns the list held by wordList itself, so changes made through it show up in the
        // adapter's groups.
        return this.wordList.meaningLetters;
    }

    public final ArrayList getWordList() {
        return this.wordList.wordLetters;
    }

    /**
     * Takes an adapter position; returns null while that row is not cached.
     */
    public final model.WordItem2 getWord(int pos) {
        // Adjust index for placeholder row
        int dataIndex = pos - 1;
        return (model.WordItem2) this.cache.get(dataIndex);
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final String getFilterText() {
        return this.filterText;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final boolean isSearching() {
        return this.searching;
    }

    public final boolean isUsingEnglish() {
        return this.useEnglishWords;
    }

    public final void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setItemLongClickListener(View.OnLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public final void setFilterText(String text) {
        this.filterText = text;
    }

    /** The handler that load results are posted to (the UI thread's). */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Vertical padding, in pixels, of each word row. */
    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final int getItemCount() {
        // One extra row for the header placeholder at position 0.
        return this.itemCount + 1;
    }

    @Override
    public final int getItemViewType(int index) {
        if (index == 0) {
            return 0;
        }
        return 1;
    }
}
