/*
 * Moves words between the owning ResultsAdapter's data and the lwp word store on a background
 * thread, then reports back through the adapter's handler. Type 0 removes every word
 * DictionaryUtils.getWordsIn returns for the header text, clears the favorite flag on the loaded
 * items and posts a ListUpdateTask. Any other type inserts each word getWordsNotIn returns and
 * posts GenericTask type 0, which sets the flag on the items.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;
import java.util.List;

import listeners.FavoritesListener;
import model.WordItem2;

final class LoadWordsTask implements Runnable {

	final ResultsAdapter owner;
	final FavoritesListener callback;
	public final int taskType;

	public LoadWordsTask(ResultsAdapter owner, FavoritesListener callback, int taskType) {
		this.taskType = taskType	;
			this.owner = owner;
			this.callback = callback;

	}


	@Override
	public final void run ()  {
		switch(this.taskType){
			case 0: {
				ArrayList<WordItem2> list = new ArrayList();
				ArrayList<WordItem2> lwpWordList = DictionaryUtils.getWordsIn(owner.database,owner.getHeaderText());
				// With nothing to remove, type 0 still posts an empty list, so the listener hears
				// back on every path.
				if(lwpWordList.size()==0){
					owner.handler.post(new ListUpdateTask(this, list, 0));
				} else {
					owner.database.beginTransaction();
					for(WordItem2 lwpItem : lwpWordList){
						// Null entries are skipped and left out of the reported list.
						if(lwpItem==null){
							continue;
						}
						String word=lwpItem.getWord();
						DictionaryUtils.removeWordFromLwp(owner.database,word);
						list.add(lwpItem);
					}
					owner.database.endTransaction();
					List items = owner.items;
					// The flags changed, so ListUpdateTask type 2 refreshes the adapter. For a
					// null or empty item list, type 1 only informs the listener.
					if(items!=null && items.size()!=0){
						for(WordItem2 item : (List<WordItem2>) items){
							item.setFavorite(false);
						}
						owner.handler.post(new ListUpdateTask(this, list, 2));
					} else {
						owner.handler.post(new ListUpdateTask(this, list, 1));
					}
				}
				break;
			}
			default: {
				ArrayList<WordItem2> list = new ArrayList();
				ArrayList<WordItem2> randomWordlist1 = DictionaryUtils.getWordsNotIn(owner.database,owner.getHeaderText());
				owner.database.beginTransaction();
				for(WordItem2 randomItem : randomWordlist1){
					String word=randomItem.getWord();
					String meaning=randomItem.getMeaning();
                    DictionaryUtils.insertLwpWord(owner.database,word,meaning);
					// Every inserted word is reported back, in the order getWordsNotIn returned
					// it.
					list.add(randomItem);

				}
				owner.database.endTransaction();
				owner.handler.post(new GenericTask(0, this, list));
			break;
			}
		}
	}
}
