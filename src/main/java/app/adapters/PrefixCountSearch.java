/*
 * Builds the SQL that counts rows whose search column shares the query's first letter and sorts
 * before the query; only rows with a non-empty meaning are counted. Mode 0 counts all such rows,
 * and any other mode adds speciality='1'. LookupTask also uses mode to choose its cache slot.
 */
package app.adapters;

import android.os.Handler;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.FragmentActivity;

import com.solrivo.android.main.utility.DictionaryUtils;

import database.WordDatabase;
import listeners.OnDataListener;

public final class PrefixCountSearch extends PagedWordAdapter {
    public final int mode;

    public PrefixCountSearch(FragmentActivity fragmentActivity, Handler handler, WordDatabase wordDatabase, OnDataListener onDataListener, AutoCompleteTextView autoCompleteTextView, PairCallback searchCallback,int mode) {
        super(fragmentActivity, handler, wordDatabase, onDataListener, autoCompleteTextView, searchCallback);
        this.mode=mode;
    }




    /**
     * str must be non-empty, because charAt(0) throws otherwise. For example, "ba" yields like
     * 'b%' and <'ba'.
     */
    @Override
    protected final String formatQuery(String str) {
        // The first letter goes into the SQL literal too, so its quotes are doubled.
        String firstChar = String.valueOf(str.charAt(0)).replace("'", "''");
        switch (mode) {
            case 0:
                return "select count(" + searchColumn + ") from words where meaning!='' and " + searchColumn + " like '" + firstChar + "%' and " + searchColumn + "<'" + DictionaryUtils.escapeSql(str) + "'";
        }
        return "select count(" + searchColumn + ") from words where meaning!='' and " + searchColumn + " like '" + firstChar + "%' and " + searchColumn + "<'" + DictionaryUtils.escapeSql(str) + "' and speciality='1'";
    }
}
