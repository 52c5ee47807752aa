/*
 * Overview: LwpWordTask is a runnable that does one lwp-store change against its owner's database.
 * It removes the word for taskType 0 and inserts word and meaning for any other value.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import model.WordItem2;

/**
 * Adds or removes one word in the lwp store.
 */
final class LwpWordTask implements Runnable {

	/**
	 * The adapter whose database field the change is written through.
	 */
	final ResultsAdapter owner;
	final WordItem2 data;
	public final int taskType;
	
	public LwpWordTask(ResultsAdapter owner, WordItem2 data, int taskType) {
		this.taskType = taskType;
		this.owner   = owner;
		this.data = data;
	}


	@Override
	public final void run () {
		switch(this.taskType){
		
			// Code 0 removes the word. data must be non-null here, because this branch does not
			// check it.
			case 0x0: {
				String word;
				WordItem2 item = this.data;
				word = item.getWord();
				// Only the word text is passed, so the removal identifies the entry by its word
				// alone.
				DictionaryUtils.removeWordFromLwp(owner.database,word);
				break;
			}
			// Any other code inserts word and meaning. A null item is ignored.
			default:{
				WordItem2 wordItem = data;

				if(wordItem!=null) {
                    String word = wordItem .getWord();
                    String meaning = wordItem.getMeaning();
					// The word and meaning are written exactly as the item returns them.
					DictionaryUtils.insertLwpWord(owner.database,word,meaning);
				}
				break;
			}
		
		}
	}
}
