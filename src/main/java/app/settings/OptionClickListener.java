/*
 * Handles taps for two kinds of owner, chosen by mode. Mode 0 treats the owner as a
 * DictionaryFragment and opens details for the adapter item whose position is in the view's tag.
 * Any other mode treats the owner as ThemeSettings and decodes the tag into a theme choice stored
 * in PrefsHelper. If the owner's type does not match the mode, the cast throws.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapters.ResultsAdapter;
import com.solrivo.android.main.utility.DictionaryUtils;
import model.WordItem2;
import prefs.PrefsHelper;

final class OptionClickListener implements View.OnClickListener {

  public final int mode;
  final Fragment owner;

  public OptionClickListener(int mode,Fragment callback) {
    this.mode = mode;
    this.owner = callback;
  }

  @Override
  public final void onClick(View view) {
    switch(mode){
      case 0: {
        DictionaryFragment fragment = (DictionaryFragment) owner;
        ResultsAdapter adapter = fragment.resultsAdapter;
        // If there is no adapter yet, the tap does nothing.
        if (adapter != null) {
          WordItem2 item = adapter.getItem((Integer) view.getTag());
          DictionaryUtils.showWordDetails(fragment.getActivity(), item);
        }
        return;
      }
      default: {
        // the tag holds theme index * 4 + variant
        int tag = (Integer) view.getTag();
        ThemeSettings fragment = (ThemeSettings) owner;
        Context context = fragment.getActivity();
        // For example, tag 9 gives theme index 2 and variant 1, which stores k99 false and kl00
        // true. The variant's 2 bit sets k99 and its 1 bit sets kl00.
        int themeIndex = tag / 4;
        PrefsHelper.putInt(context.getApplicationContext(), themeIndex, "b52");
        Toast.makeText(fragment.getActivity(), "Your Selected Theme Will Apply", Toast.LENGTH_LONG).show();
        switch (tag % 4) {
          case 0:
            PrefsHelper.putBoolean(fragment.getActivity(), "k99", false);
            PrefsHelper.putBoolean(fragment.getActivity(), "kl00", false);
            break;
          case 1:
            PrefsHelper.putBoolean(fragment.getActivity(), "k99", false);
            PrefsHelper.putBoolean(fragment.getActivity(), "kl00", true);
            break;
          case 2:
            PrefsHelper.putBoolean(fragment.getActivity(), "k99", true);
            PrefsHelper.putBoolean(fragment.getActivity(), "kl00", false);
            break;
          case 3:
            PrefsHelper.putBoolean(fragment.getActivity(), "k99", true);
            PrefsHelper.putBoolean(fragment.getActivity(), "kl00", true);
            break;
        }
        return;
      }
    }
  }
}
