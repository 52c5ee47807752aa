/*
 * Handles long presses for three kinds of owner, chosen by mode. Mode 0 asks a DictionaryActivity
 * to load details for the tagged row. Mode 1 flips the k77 flag on a HomeFragment and updates its
 * action button. Any other mode fetches a word from an AbstractSearchFragment's prefix search and
 * passes it to a SettingsTask of kind 11 on a new thread. Every branch returns true, so the long
 * press counts as handled.
 */
package app.settings;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.DictionaryUtils;
import model.WordItem2;
import prefs.PrefsHelper;

final class OptionLongClickListener implements View.OnLongClickListener {

  public final int mode;
  final BaseFragment owner;

  public OptionLongClickListener(BaseFragment owner,int mode){
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final boolean onLongClick(View view) {
    switch(mode){
      case 0:
        try {
          ((DictionaryActivity) ((DictionaryFragment) owner).getActivity()).loadWordDetails((Integer) view.getTag(), view);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // A failure is only printed, and the press is still reported as handled.
        return true;
      case 1: {
        HomeFragment fragment = (HomeFragment) owner;
        boolean wasSearchButton = PrefsHelper.getBoolean(fragment.getActivity(), "k77", false);
        FragmentActivity activity = fragment.getActivity();
        boolean isSearchButton = !wasSearchButton;
        PrefsHelper.putBoolean(activity, "k77", isSearchButton);
        HomeFragment.updateFabIcon(fragment, isSearchButton);
        // The toast names the new state: if the button was the search button, it is now the more
        // button.
        if (wasSearchButton) {
          DictionaryUtils.showToast(fragment.getActivity(), 1, "Action button is now more button");
        } else {
          DictionaryUtils.showToast(fragment.getActivity(), 1, "Action button is now search button");
        }
        return true;
      }
      default: {
        // The tag is shifted by one before the lookup, so tag 0 fetches word 1. If the lookup
        // returns null, no task is started.
        WordItem2 item = ((AbstractSearchFragment) owner).prefixSearch.getWord((Integer) view.getTag() + 1);
        if (item != null) {
          try {
            // WordListLoader casts the task's target to OptionLongClickListener and its owner to
            // AbstractSearchFragment. This branch satisfies both.
            new Thread(new SettingsTask(11, this, item)).start();
          } catch (Exception ignored) {}
        }
        return true;
      }
    }
  }
}
