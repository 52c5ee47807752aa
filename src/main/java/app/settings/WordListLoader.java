package app.settings;

import com.solrivo.android.main.activity.DictionaryActivity;
import model.WordItem2;
import models.WordPair;

/**
 * Requires task.argument to be a WordItem2 and task.target an OptionLongClickListener whose owner
 * is an AbstractSearchFragment.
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
