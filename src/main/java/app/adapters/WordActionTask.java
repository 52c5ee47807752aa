/*
 * Passes the word's text and the FavoritesAdapter's database to
 * DictionaryUtils.removeWordFromLwp(). Both branches of the switch make the same call, so the
 * action code does not change the result.
 */
package app.adapters;

import com.solrivo.android.main.utility.DictionaryUtils;

import model.WordItem2;

final class WordActionTask implements Runnable
{
    final FavoritesAdapter owner;
    final WordItem2 word;
    public final int action;
    
    WordActionTask(final FavoritesAdapter owner, final WordItem2 word, final int action) {
        this.action = action;
        this.owner = owner;
        this.word = word;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                final String a = this.word.getWord();
                final ResultsAdapter owner = this.owner;
                DictionaryUtils.removeWordFromLwp(owner.database, a);
                break;
            }
            default: {
                final String a2 = this.word.getWord();
                final ResultsAdapter owner2 = this.owner;
                DictionaryUtils.removeWordFromLwp(owner2.database, a2);
                break;
            }
        }
    }
}
