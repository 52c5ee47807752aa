/*
 * Reads one quote row by the id stored in a child entry of a QuoteListAdapter group. It copies the
 * quote's text, author and bookmark flag into the given DrawerItem, then runs TaskRunnable job 9
 * on the UI thread. That last step happens only when a row was found and the adapter's context is
 * an Activity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import app.model.DrawerItem;

final class QuoteLoader implements Runnable
{
    final QuoteListAdapter owner;
    final int groupIndex;
    final int childIndex;
    final DrawerItem item;
    
    QuoteLoader(final QuoteListAdapter owner, final int groupIndex, final int childIndex, final DrawerItem item) {
        this.owner = owner;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.item = item;
    }
    
    @Override
    public final void run() {
        final QuoteListAdapter owner = this.owner;
        // groupIndex and childIndex must still point at an entry when this runs; the id comes from
        // that entry's value, not from item.
        final Cursor cursor = owner.database.rawQuery("select quote,author,bookmark from quotes where _id=" + ((DrawerItem)((WordGroup)owner.groups.get(groupIndex)).words.get(childIndex)).getValue());
        if (cursor != null && cursor.moveToNext()) {
            final String string = cursor.getString(0);
            final DrawerItem drawerItem = this.item;
            drawerItem.setQuote(string);
            drawerItem.setAuthor(cursor.getString(1));
            drawerItem.setFavorite(cursor.getInt(2));
            final Context ctx = owner.context;
            if (ctx instanceof Activity) {
                ((Activity)ctx).runOnUiThread((Runnable)new TaskRunnable(9, this));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
