/*
 * Walks owner.items as WordItem2 on a background thread and posts the affected items to
 * owner.handler in a GenericTask. Any kind other than 0 inserts each word missing from the main
 * word list, marks every non-null item favourite and posts GenericTask 5 with the inserted items.
 * Kind 0 removes each word found in the list, clears the flag on those and posts GenericTask 4
 * with them. Example: A listed, B not: adding yields [B] with both flagged; removing yields [A].
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;

import listeners.FavoritesListener;
import model.WordItem2;

/**
 * Adds the owner's words to, or removes them from, the database word list in the background.
 */

final class SyncRunnable implements Runnable {
	public final int kind;
	final WordSearchAdapter owner;
	final FavoritesListener source;

	public SyncRunnable(WordSearchAdapter owner, FavoritesListener source, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.source = source;
	}

	@Override
	public final void run() {
		switch (kind) {
			default: {
				ArrayList added = new ArrayList();
				// The inserts are grouped between beginTransaction and endTransaction on the
				// WordDatabase.
				owner.database.beginTransaction();
				for (WordItem2 item : (List<WordItem2>) owner.items) {
					if (item != null) {
						String word = item.getWord();
						if (!DictionaryUtils.isInMainWordList(owner.database, word)) {
							DictionaryUtils.insertLwpWord(owner.database, item.getWord(), item.getMeaning());
							added.add(item);
						}
						// Set for words that were already listed too, not only for those inserted.
						item.setFavorite(true);
					}
				}
				owner.database.endTransaction();
				owner.handler.post(new GenericTask(5, this, added));
				break;
			}
			case 0: {
				ArrayList removed = new ArrayList();
				for (WordItem2 item : (List<WordItem2>) owner.items) {
					if (item != null) {
						String word = item.getWord();
						if (DictionaryUtils.isInMainWordList(owner.database, word)) {
							DictionaryUtils.removeWordFromLwp(owner.database, item.getWord());
							removed.add(item);
							// Only removed words lose the flag; items not in the list keep theirs.
							item.setFavorite(false);
						}
					}
				}
				owner.handler.post(new GenericTask(4, this, removed));
				break;
			}
		}
	}
}
