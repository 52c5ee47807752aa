/*
 * Overview: QuoteListAdapter is an expandable list of quotes, ten per group. The constructor
 * counts the quotes table and builds titled groups. loadGroup fills a group with DrawerItems that
 * hold only the quote _id. getChildView starts a QuoteLoader thread for any child whose quote text
 * is still null and shows a placeholder meanwhile. refreshGroup clears every loaded quote so each
 * is read again, re-titles the groups for the current count, and reloads one group. Group objects
 * are reused across refreshes.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.DrawerItem;
import database.WordDatabase;

/** The quotes in groups of ten by id: a group's ids are read when it opens (loadGroup), each quote when first shown (QuoteLoader). */
public final class QuoteListAdapter extends BaseExpandableListAdapter {
    private static final int GROUP_SIZE = 10;
    final Context context;
    final WordDatabase database;
    /**
     * Each entry is a WordGroup. Its words list stays null until loadGroup runs for it.
     */
    final List groups = new ArrayList();

    public QuoteListAdapter(Context context, WordDatabase database) {
        this.context = context;
        this.database = database;
        loadGroups();
    }

    /** One group for every ten quotes; groups already there keep their rows. */
    private void loadGroups() {
        int count = DictionaryUtils.countRows(database, "quotes", null);
        // For example, 23 quotes make three groups: "Quotes 1 - 10", "Quotes 11 - 20" and "Quotes
        // 21 - 23".
        for (int i = 0; i * GROUP_SIZE < count; i++) {
            String title = "Quotes " + (i * GROUP_SIZE + 1) + " - " + Math.min(i * GROUP_SIZE + GROUP_SIZE, count);
            // A reused group only gets the new title and keeps its loaded rows.
            if (i < groups.size()) {
                ((WordGroup) groups.get(i)).title = title;
            } else {
                groups.add(new WordGroup(title));
            }
        }
    }

    /** Reads the ids of a group's quotes (worker thread: SyncState). */
    public void loadGroup(int group) {
        List words = new ArrayList();
        // The offset is group * 10. Group 2, for example, reads rows 21 to 30 in _id order.
        Cursor cursor = database.getDatabase().rawQuery("select _id from quotes order by _id limit ?,?",
                new String[]{String.valueOf(group * GROUP_SIZE), String.valueOf(GROUP_SIZE)});
        while (cursor.moveToNext()) {
            DrawerItem item = new DrawerItem();
            // Only the id is stored; the quote text stays null until a QuoteLoader fills it.
            item.setValue(cursor.getInt(0));
            words.add(item);
        }
        cursor.close();
        ((WordGroup) groups.get(group)).words = words;
    }

    /** After a quote was added or changed: the shown quotes are read again and the group gets its new rows. */
    public void refreshGroup(int group) {
        // Setting every loaded quote back to null makes getChildView show "Loading...." and read
        // the quote again.
        for (Object shown : groups) {
            List words = ((WordGroup) shown).words;
            for (int i = 0; words != null && i < words.size(); i++) {
                ((DrawerItem) words.get(i)).setQuote(null);
            }
        }
        loadGroups();
        // A negative group re-titles the groups but loads none.
        if (group >= 0) {
            loadGroup(group);
        }
        notifyDataSetChanged();
    }

    /** The group where a new quote appears. */
    public int getLastGroup() {
        // This returns -1 when there are no quotes.
        return groups.size() - 1;
    }

    public void setBookmark(int group, int child, int bookmark) {
        DrawerItem item = (DrawerItem) getChild(group, child);
        // The quote's text, not its id, is passed to setBookmark.
        DictionaryUtils.setBookmark(item.getQuote(), database, bookmark);
        // The in-memory row is updated too, so the star appears without a reload.
        item.setFavorite(bookmark);
        notifyDataSetChanged();
    }

    public String getQuoteText(int group, int child) {
        return ((DrawerItem) getChild(group, child)).getQuote();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int group) {
        List words = ((WordGroup) groups.get(group)).words;
        // A group that has not been loaded reports no children.
        return words == null ? 0 : words.size();
    }

    @Override
    public Object getGroup(int group) {
        return groups.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        // loadGroup must have run for this group first; before that, words is null.
        return ((WordGroup) groups.get(group)).words.get(child);
    }

    @Override
    public long getGroupId(int group) {
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        // The child id is the quote's _id from loadGroup.
        return ((DrawerItem) getChild(group, child)).getValue();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(((WordGroup) groups.get(group)).title);
        return view;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
            // The height is set to wrap content so a long quote can use more than one line of the
            // row.
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        DrawerItem item = (DrawerItem) getChild(group, child);
        TextView quote = view.findViewById(android.R.id.text1);
        TextView author = view.findViewById(android.R.id.text2);
        // A new QuoteLoader thread starts on every bind while the quote is still null. Rebinding
        // before the load finishes therefore starts another one.
        if (item.getQuote() == null) {
            quote.setText("Loading....");
            author.setText("");
            new Thread(new QuoteLoader(this, group, child, item)).start();
        } else {
            quote.setText(item.getQuote());
            // A star is added after the author when favourite is 1.
            author.setText(item.getAuthor() + (item.getFavorite() == 1 ? "  \u2605" : ""));
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }
}
