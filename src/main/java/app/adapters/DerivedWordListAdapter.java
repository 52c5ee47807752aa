/*
 * Overview: DerivedWordListAdapter is a WordListAdapter subclass for derived words. Its base class
 * calls buildQuery for each page, readItem for each cursor row, and createHolder and bindDetails
 * for each row view. Every row becomes a WordEntry holding the word, its meaning and its first
 * group of derived meanings. bindDetails shows that group in the holder's derivedText. The row
 * layout is chosen per call from a stored preference.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;

import callbacks.ResultCallback;
import holder.BaseRowHolder;
import holder.WordRowHolder;
import model.WordEntry;
import model.WordItem2;
import prefs.PrefsHelper;

/**
 * Lists derived words from maker_derived, joined to words by id1 + 333, paged from prefix onward.
 */
public final class DerivedWordListAdapter extends WordListAdapter {
    public DerivedWordListAdapter(ResultCallback resultCallback, Context context,
            Handler handler, String str, RecyclerView recyclerView) {
        super(resultCallback, context, handler,str, recyclerView, 0);
    }
    @Override
    public String getHeaderText() {
        return "maker_derived";
    }

    @Override
    protected WordItem2 readItem(Cursor cursor, int position, int mode) {
        // readItem relies on the column order of buildQuery's select: 0 is words.word, 1 is
        // words.meaning, and 2 is the computed wordid.
        String word = cursor.getString(0);
        // Column 2 is the computed wordid from the query.
        ArrayList meaningGroups = DictionaryUtils.getDerivedMeanings(cursor.getInt(2), this.database);
        // first group joined into "a  | b" form
        String derived = meaningGroups.size() > 0
                ? ((List) meaningGroups.get(0)).toString().replace("[", "").replace("]", "").replace(",", "  | ") : null;
        // derived is null when getDerivedMeanings returns no groups. For example, a first group
        // [a, b] prints as "[a, b]" and ends as "a  |  b", keeping the space that followed the
        // comma.
        return new WordEntry(word, cursor.getString(1), derived);
    }

    @Override
    protected String buildWhereClause() {
        // prefix goes through sqlEscapeString, so quotes in it cannot break the SQL literal.
        return "id2=2 and maker_derived.word >= " + DatabaseUtils.sqlEscapeString(String.valueOf(prefix));
    }

    /**
     * The id1 + 333 offset appears both in the join and in the wordid column. readItem passes that
     * column to getDerivedMeanings, so the two must stay equal.
     */
    @Override
    protected String buildQuery() {
        // The offset skips loaded rows minus the extra rows. For example, 45 items with 5 extra
        // rows and pageSize 20 give "limit 40,20".
        return "select words.word,words.meaning,(maker_derived.id1+333) as wordid from maker_derived,words where id2=2 and (maker_derived.id1+333)=words.wordid and words.word>="
                + DatabaseUtils.sqlEscapeString(String.valueOf(prefix)) + " order by words.word limit " + (items.size() - insertedCount) + "," + pageSize;
    }

    @Override
    protected BaseRowHolder createHolder(View view,
            View.OnClickListener listener, View.OnLongClickListener longClickListener,
            View.OnClickListener clickListener) {
        // WordRowHolder supplies the derivedText view that bindDetails fills.
        return new WordRowHolder(context, view, listener, longClickListener, clickListener);
    }

    @Override
    protected void bindDetails(BaseRowHolder holder, int pos) {
        super.bindDetails(holder, pos);
        // This cast holds because createHolder always builds a WordRowHolder.
        WordRowHolder holder2 = (WordRowHolder) holder;
        // readItem builds every loaded row as a WordEntry, so this cast relies on pos pointing at
        // a loaded row.
        final WordEntry entry = (WordEntry) getItem(pos);
        holder2.derivedText.setText(entry.getDerivedMeaning());
    }

    @Override
    protected int getLayoutRes() {
        // "k95" selects the row layout; any value other than 1 or 2 uses item_verb.
        int style = PrefsHelper.getInt(context, 0, "k95");
        if (style == 1) {
            return R.layout.item_verb2;
        } else if (style == 2) {
            return R.layout.item_verb3;
        }
        return R.layout.item_verb;
    }
    protected void onItemAction(int x) {
        throw new AbstractMethodError();
    }
}
