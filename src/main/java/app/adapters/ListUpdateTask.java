/*
 * Runs on the handler after LoadWordsTask has removed words. Type 2 refreshes the owning
 * ResultsAdapter when notifications are enabled, and types 0 and 1 skip that. Every type then
 * passes its word list to the task's FavoritesListener.
 */
package app.adapters;

import java.util.ArrayList;
import java.util.List;

final class ListUpdateTask implements Runnable {
	
	final LoadWordsTask owner;
	final List data;
	public final int taskType;
	public ListUpdateTask(LoadWordsTask owner, ArrayList arrayList, int taskType) {
	this.taskType = taskType	;
	this.owner = owner;
	this.data = arrayList;
	}
	
	@Override
	public final void run() {
		switch(this.taskType){
			case 0:
				break;
			case 1:
				break;
			default:
				ResultsAdapter entry3 = this.owner.owner;
				if (entry3.notifyEnabled) {
					entry3.notifyDataSetChanged();
				}
				break;
		}
		List list = this.data;
		// The list goes to the listener as the single element of an Object array, even when it is
		// empty.
		Object[] args = new Object[]{list};
		LoadWordsTask entry = this.owner;
		entry.callback.onFavoritesChanged(args);
	}
}
