/*
 * Resolves a section number to a view id and finds that view in the tab's scroll content. It then
 * climbs to the content row that contains the view and posts a SettingsTask on that row. The
 * task's kind comes from the tab kind, and the row itself is what the task receives.
 */
package app.settings;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.bddroid.android.hausa.R;

/**
 * Scrolls a settings tab to one of its sections. layoutId is a section number as the settings
 * search (SettingsCatalog) and the "layout_id" extra name it; kind is the tab (0 background
 * features, 1 display, 3 wallpaper, 10 general). view is the tab's ScrollView.
 */
final class ScrollToLayoutRunnable implements Runnable {

    /** Section number -> a view inside that section. */
    private static final SparseIntArray SECTIONS = new SparseIntArray();

    static {
        // general
        SECTIONS.put(21, R.id.tv_suggestion_type);
        SECTIONS.put(22, R.id.tv_word_limit);
        SECTIONS.put(5, R.id.keyboard_type_layout);
        SECTIONS.put(23, R.id.speech_pronunciation_layout);
        SECTIONS.put(0, R.id.cb_allow_tts_meaning);
        SECTIONS.put(6, R.id.cb_include_meaning_from_other);
        SECTIONS.put(18, R.id.cb_pre_populated);
        SECTIONS.put(19, R.id.cb_voice_search_top_result);
        SECTIONS.put(20, R.id.cb_tts_warning_text);
        // display
        SECTIONS.put(1, R.id.cb_start_up_key_board);
        SECTIONS.put(2, R.id.show_search_order);
        SECTIONS.put(3, R.id.remove_animation_delay);
        SECTIONS.put(4, R.id.show_warning_dialog);
        SECTIONS.put(7, R.id.fixed_search_layout);
        SECTIONS.put(8, R.id.iconic_tab);
        SECTIONS.put(9, R.id.search_action_on_floating_button);
        SECTIONS.put(10, R.id.keep_screen_on);
        SECTIONS.put(11, R.id.initial_home_screen);
        SECTIONS.put(12, R.id.show_copied_text);
        SECTIONS.put(13, R.id.show_word_of_the_day);
        SECTIONS.put(14, R.id.show_quote_of_day);
        SECTIONS.put(15, R.id.show_mcq_of_the_day);
        SECTIONS.put(16, R.id.show_history_of_the_day);
        SECTIONS.put(17, R.id.application_screen_rotation);
        SECTIONS.put(24, R.id.translation_title);
        SECTIONS.put(25, R.id.title_english);
        SECTIONS.put(26, R.id.tv_synonym);
        SECTIONS.put(27, R.id.tv_antonym);
        // background features
        SECTIONS.put(33, R.id.keep_running_app_by_notification);
        SECTIONS.put(34, R.id.layout_floating_icon);
        SECTIONS.put(35, R.id.layout_instant_scanning);
        // Section numbers 35 and 54 lead to the same view, so both end at the same row.
        SECTIONS.put(54, R.id.layout_instant_scanning);
        SECTIONS.put(36, R.id.word_of_the_day_setting);
        SECTIONS.put(37, R.id.show_disable_indicatpr);
        SECTIONS.put(38, R.id.show_application_on_notification);
        SECTIONS.put(39, R.id.backup_in_sd_card);
        // wallpaper
        SECTIONS.put(40, R.id.switch_wallpaper_enable);
        SECTIONS.put(41, R.id.rb_favorite);
        SECTIONS.put(44, R.id.include_english_meaning);
        SECTIONS.put(45, R.id.include_synonym);
        SECTIONS.put(46, R.id.include_antonym);
        SECTIONS.put(47, R.id.background);
        SECTIONS.put(48, R.id.text_size);
        SECTIONS.put(49, R.id.tv_periodically);
        SECTIONS.put(50, R.id.tv_screen_on);
        SECTIONS.put(51, R.id.tv_onSwipe);
    }

    final Fragment fragment;
    final int layoutId;
    public final View view;
    public final int kind;

    ScrollToLayoutRunnable(Fragment fragment, int layoutId, View view, int kind) {
        this.fragment = fragment;
        this.layoutId = layoutId;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Nothing happens once the fragment has left its activity, or when view is not a container
        // with content, because the scroll content is taken as its first child.
        if (fragment.getActivity() == null || !(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0)
            return;
        // A number missing from SECTIONS gives View.NO_ID and ends the run without posting
        // anything.
        int id = SECTIONS.get(layoutId, View.NO_ID);
        if (id == View.NO_ID) return;
        View content = ((ViewGroup) view).getChildAt(0);
        // findViewById searches content and everything below it, so the view may lie several
        // levels deep; a layout without that id stops here.
        View section = content.findViewById(id);
        if (section == null) return;
        // The section is the row of the scroll content that holds the view, so its top is the
        // scroll position.
        ViewParent parent = section.getParent();
        while (parent instanceof View && parent != content) {
            section = (View) parent;
            parent = section.getParent();
        }
        // If the climb leaves the hierarchy without meeting content, the view was not inside it
        // and nothing is posted.
        if (parent != content) return;
        // The display tab's kind 1 maps to task kind 4, and the other tabs pass their own kind.
        // Posting on the row defers the task to the UI queue instead of running it inside this
        // call.
        section.post(new SettingsTask(kind == 1 ? 4 : kind, this, section));
    }
}
