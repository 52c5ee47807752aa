/*
 * Routes clicks from several activities through one listener type, where the action number fixed
 * at construction picks the branch and the host is cast to the activity that branch expects. The
 * action and host type must agree, or the cast throws a ClassCastException when the view is
 * clicked. Some branches read an Integer tag from the clicked view and store it as a preference
 * index.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;

final class ActivityClickListener implements View.OnClickListener {
    final BannerAppCompatActivity host;
    public final int action;

    public ActivityClickListener(BannerAppCompatActivity activity, int action) {
        this.action = action;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ActivityDBType.onDbTypeSelected((ActivityDBType) this.host);
                return;
            case 1:
                ActivitySettingListItem settingActivity = (ActivitySettingListItem) this.host;

                // The tag holds a zero-based index: tag 2 shows "Item 3 is set" and stores 2 under
                // "k95" before the screen closes.
                int selectedIndex = (Integer)v.getTag();
                DictionaryUtils.showToast(settingActivity, 1, "Item " + (selectedIndex + 1) + " is set");

                PrefsHelper.putInt(settingActivity, selectedIndex, "k95");

                settingActivity.finish();
                return;
            case 2:
                ActivitySpellingTest.handleOptionClick((ActivitySpellingTest) this.host, v);
                return;
            case 3:
                ((BottomSheetActivity) this.host).closeSheet();
                return;
            case 4:
                // Errors from the drawer handler are printed and swallowed, so a failing item does
                // not crash the screen.
                try {
                    ((DBhandlerActivity) this.host).onDrawerItemClick(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 5:
                DictionaryActivity.launchSuggestionType((DictionaryActivity)this.host);
                return;
            case 6:
                return;
            // Any unlisted action, including a negative one, lands here and needs a
            // SuggestionTypeActivity host.
            default:
                SuggestionTypeActivity activity = (SuggestionTypeActivity) this.host;
                // While suggestions are loading, the click only shows a toast and nothing is
                // stored.
                if (activity.loadingSuggestions.get()) {
                    DictionaryUtils.showToast(activity, 1, "Please wait while laoding suggestions");
                } else {
                    // This tag is one-based, so tag 1 selects adapter row 0 and saves 0 under the
                    // activity's own preference key.
                    int selectedId = (Integer) v.getTag();
                    activity.adapter.selectItem(selectedId - 1);
                    PrefsHelper.putInt(activity, selectedId - 1, activity.prefKey);
                }
        }
    }
}
