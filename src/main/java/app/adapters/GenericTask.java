/*
 * Runs one of several jobs on adapter and ListHost state, with taskType choosing the job and
 * deciding how target and payload are cast. Type 3 builds result sections for an ActionItem and
 * posts a type 2 task through the ListHost handler, with itself as target. Type 2 then applies
 * those sections to the host, may append a ResultItem and starts a TaskRunnable thread. Type 0
 * finishes a LoadWordsTask by flagging its adapter's items favorite and telling its listener. Type
 * 1 syncs favorite state for one word, and type 4 refreshes a WordSearchAdapter and tells its
 * listener.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.ActionItem;
import model.ResultItem;
import model.WordItem2;
import prefs.PrefsHelper;

final class GenericTask implements Runnable {
	
	final Object target;
	final Object payload;
	public final int taskType;
	
	public GenericTask(int taskType, Object target, Object payload) {
		this.taskType = taskType;
		this.target = target;
		this.payload = payload;
	}
	
	@Override
	public final void run() {
		switch(taskType) {
			case 0:{
				LoadWordsTask entry1 = (LoadWordsTask)target;
				Iterator iterator = entry1.owner.items.iterator();
				while(iterator.hasNext()){
					WordItem2 wordItem = (WordItem2)iterator.next();
					if(wordItem!=null){
						wordItem.setFavorite(true);
					}
				}
				ResultsAdapter entry2 = entry1.owner;
				if (entry2.notifyEnabled) {
					entry2.notifyDataSetChanged();
				}
			// The listener receives the list of words LoadWordsTask inserted, wrapped as the only
			// element of an Object array.
			Object[] args = new Object[]{((List)this.payload)};
			entry1.callback.onFavoritesChanged(args);
			break;
			}
			case 1:{
				String word=(String)payload;
				ListHost entry=(ListHost)this.target;
				// Whether the word is in the data source's main word list decides the flag for
				// both the selected ActionItem and the host's display.
				boolean fav=DictionaryUtils.isInMainWordList(entry.dataSource, word);
				ActionItem actionItem = entry.selectedWord;
				if (actionItem != null) {
					actionItem.setFavorite(fav);
				}
				ListHost.applyWordFavorite(entry,fav);
				break;
			}
			case 2:
				Map map=(Map)payload;
				// Here target is the type 3 task that posted this one, so its target is the
				// ListHost and its payload is the ActionItem the sections were built for.
				ListHost entry1=(ListHost)((GenericTask)target).target;
				// Sections of a word that a newer look-up replaced, or that are already shown, are dropped.
				if (entry1.selectedWord != ((GenericTask) target).payload || (entry1.sourceItems != null && !entry1.sourceItems.isEmpty())) break;
				DictionaryUtils.applySelectedGroups(map, entry1, entry1.context);

				ListHost entry=(ListHost)((GenericTask)target).target;
				if(!DictionaryUtils.shouldShowIntro(entry.context)){
					// This is a stored count read through PrefsHelper. Once it passes 10, and the
					// intro is no longer shown, one ResultItem of kind 24 is appended after the
					// sections.
					int reviewCount = PrefsHelper.getInt(entry.context, 0, "k106");
					if(reviewCount>10){
						ResultItem item = new ResultItem(24);
						entry.addItem(item);
					}
				}
				new Thread(new TaskRunnable(13, this)).start();
				break;
			case 3:
				ActionItem actionItem2=(ActionItem)payload;
				ListHost entry2=(ListHost)target;
				HashMap sectionItems = DictionaryUtils.buildResultSections(actionItem2,entry2.dataSource,entry2.settings);
				entry2.handler.post(new GenericTask(2, this, sectionItems));
				break;
			case 4:
				SyncRunnable entry3=(SyncRunnable)this.target;
				WordSearchAdapter entry4=entry3.owner;
				if (entry4.notifyEnabled) {
					entry4.notifyDataSetChanged();
				}
					List list = (List)this.payload;
					Object[] args = new Object[]{list};
					entry3.source.onFavoritesChanged(args);
				break;

			// Any type other than 0 to 4 does exactly what type 4 does.
			default:	SyncRunnable entry31;
				SyncRunnable syncRunnable = (SyncRunnable)this.target;
				entry31 = syncRunnable;
				WordSearchAdapter entry41 = entry31.owner;
				if (entry41.notifyEnabled) {
					entry41.notifyDataSetChanged();
				}
					List list2 = (List)this.payload;
					Object[] args2 = new Object[]{list2};
					entry31.source.onFavoritesChanged(args2);
				break;
		}
	}
}
