package app.settings;

import com.solrivo.android.main.activity.DictionaryActivity;
import model.WordItem2;
import models.WordPair;

/**
 * Requires task.arg to be a WordItem2 and task.callback an OptionLongClickListener whose owner is
 * a SlidingTabFragment.
 */
final class WordListLoader implements Runnable {
  final SettingsTask task;
  final boolean refreshWords;

  WordListLoader(SettingsTask task, boolean refreshWords) {
    this.task = task;
    this.refreshWords = refreshWords;
  }

  @Override
  public final void run() {
    WordPair wordPair = new WordPair(((WordItem2) task.argument).getWord(),((WordItem2) task.argument).getMeaning());
    ((DictionaryActivity)((AbstractSearchFragment)((OptionLongClickListener)task.target).owner).getActivity()).updateFavoriteState(wordPair,refreshWords);
  }
}
