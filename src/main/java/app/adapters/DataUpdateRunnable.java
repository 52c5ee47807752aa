/*
 * Runs one of two jobs on its ListHost owner by kind: kind 0 refreshes the first item and posts
 * TaskRunnable 11, any other kind inserts items of type 1 after items of type 1001 and of type 4.
 * Exceptions are printed and swallowed, so a failed refresh posts nothing.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

import model.ActionItem;

/**
 * Background work for {@link ListHost}: refreshing its first item or inserting items after given types.
 */

final class DataUpdateRunnable implements Runnable {
	public final int kind;
	final ListHost owner;

	public DataUpdateRunnable(ListHost owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (kind) {
			default: {
				try {
					// The same one-entry list is passed to both inserts.
					ArrayList types = new ArrayList();
					types.add(Integer.valueOf(1));
					owner.insertItemsAfterType(1001, types);
					owner.insertItemsAfterType(4, types);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 0: {
				try {
					// The first item must be an ActionItem; an empty list throws and is caught
					// below.
					DictionaryUtils.refreshWordItem(owner.context, 
							(ActionItem) owner.items.get(0));
					owner.handler.post(new TaskRunnable(11, this));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}
}
