/*
 * Builds the tab once and keeps its view. onCreateView registers the fragment with
 * ActivitySettings every time, inflates and fills the controls only the first time, and may scroll
 * to a section named by the intent's "layout_id". resetViews reads every preference and sets the
 * matching control, and each refresh method can also be called alone after one setting changes.
 * Every method returns early before the view is built, and onDestroyView detaches the kept view so
 * it can be added again.
 */
package app.settings;

import android.os.Bundle;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;
import androidx.fragment.app.Fragment;

/**
 * General settings tab: search suggestions and word limit, keyboard type, speech, and the
 * switches ActivitySettings flips (a9, a10, a16, a17, b4). Like the other tabs it keeps its
 * inflated view.
 */
public class GeneralSettings extends Fragment {

    View rootView;

    public GeneralSettings() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).generalSettings = this;
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.general_setting_fragment, container, false);
        resetViews();
        // -1 means no section was asked for, and the tab opens at the top.
        int layoutId = getActivity().getIntent().getIntExtra("layout_id", -1);
        if (layoutId != -1) {
            scrollToItem(layoutId);
        }
        return rootView;
    }

    /**
     * Shows every value from its preference, with the defaults the click handlers use.
     */
    public void resetViews() {
        if (rootView == null) return;
        refreshSuggestionType();
        refreshWordLimit();
        refreshKeyboardType();
        refreshSpeechPronunciation();
        bindCheckBox("b4", R.id.cb_allow_tts_meaning, false);
        bindCheckBox("a9", R.id.cb_include_meaning_from_other, true);
        bindCheckBox("a10", R.id.cb_pre_populated, false);
        bindCheckBox("a16", R.id.cb_tts_warning_text, true);
        bindCheckBox("a17", R.id.cb_voice_search_top_result, false);
    }

    /**
     * "b12" is the suggestion type, -1 (none) to 2; SUGGESTION_LABELS holds them from -1 on.
     */
    public void refreshSuggestionType() {
        if (rootView == null) return;
        int type = PrefsHelper.getInt(getActivity(), AppConstants.DEFAULT_SUGGESTION_TYPE, "b12");
        // Shifts the stored -1..2 by one and clamps it to the label array: -1 gives index 0 and 2
        // gives index 3, while an out-of-range value shows the nearest end label.
        int index = Math.max(0, Math.min(AppConstants.SUGGESTION_LABELS.length - 1, type + 1));
        ((TextView) rootView.findViewById(R.id.tv_suggestion_type)).setText(AppConstants.SUGGESTION_LABELS[index]);
    }

    /**
     * "K28" is an index: the limit is (index + 1) x 5 words.
     */
    public void refreshWordLimit() {
        if (rootView == null) return;
        // A missing value counts as index 0, which gives 5 words; index 3 gives 20.
        int limit = (PrefsHelper.getInt(getActivity(), 0, "K28") + 1) * 5;
        ((TextView) rootView.findViewById(R.id.tv_word_limit)).setText(limit + " words");
    }

    /**
     * "b27": 0 automatic, 1 system keyboard, 2 in-app keyboard.
     */
    public void refreshKeyboardType() {
        if (rootView == null) return;
        // The default comes from DictionaryUtils.getFlagValue(); a stored value outside 0..2
        // leaves all three buttons unchecked.
        int type = PrefsHelper.getInt(getActivity(), DictionaryUtils.getFlagValue(), "b27");
        setChecked(R.id.rb_keyboard_auto, type == 0);
        setChecked(R.id.rb_keyboard_system, type == 1);
        setChecked(R.id.rb_keyboard_in_app, type == 2);
    }

    /**
     * "b32": 0 US English, 1 UK English.
     */
    public void refreshSpeechPronunciation() {
        if (rootView == null) return;
        // Any value other than 0 or 1 leaves both buttons unchecked.
        int type = PrefsHelper.getInt(getActivity(), 0, "b32");
        setChecked(R.id.rb_speech_us, type == 0);
        setChecked(R.id.rb_speech_uk, type == 1);
    }

    /**
     * Scrolls to the section the settings search numbers position.
     */
    public void scrollToItem(int position) {
        if (rootView == null) return;
        View scroller = rootView.findViewById(R.id.scroller);
        // Posted to the scroller's queue rather than run now, so the scroll happens after the
        // pending layout pass.
        scroller.post(new ScrollToLayoutRunnable(this, position, scroller, 10));
    }

    private void bindCheckBox(String key, int id, boolean defaultValue) {
        Context context = getActivity();
        setChecked(id, PrefsHelper.getBoolean(context, key, defaultValue));
    }

    private void setChecked(int id, boolean checked) {
        CompoundButton button = rootView.findViewById(id);
        // A control missing from the layout is skipped instead of failing.
        if (button != null) button.setChecked(checked);
    }

    /**
     * The kept view leaves its old parent, so O can hand it to the pager again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If the view was never built, there is nothing to detach.
        if (rootView == null) return;
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
    }
}
