/*
 * Runs one of several small UI actions, chosen by taskType, against the target and argument fixed
 * at construction. Cases 0, 3, 4 and 10 scroll a view, and case 9 paints the wallpaper preview.
 * Cases 5, 6 and 7 push items into the home fragment's results list. Case 11 toggles a favorite,
 * and any other code selects a page. Case 2 produces case 1: it loads time slots and posts a new
 * task back to the UI thread, with itself as that task's target.
 */
package app.settings;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;

import app.adapters.WordOfDayAdapter;

import wallpaper.WallpaperImageLoader;

import model.ActionItem;
import app.model.DailyWordItem;
import app.model.DrawerItem;
import model.ResultItem;
import model.WordItem2;

import prefs.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// One Runnable shared by several screens; taskType selects the action to run.
final class SettingsTask implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 to 11 each have a case, and any other value falls
     * through to the page-selection default.
     */
    public final int taskType;
    /**
     * Owner object that each case casts to its own expected type. Pairing a code with the wrong
     * owner ends in a ClassCastException inside run().
     */
    final Object target;
    /**
     * Per-case payload: a view, a list, a data item or a label. Cases 6 and 7 accept null and then
     * do nothing.
     */
    final Object argument;

    @Override
    public final void run() {
        // Cases 0, 3, 4 and 10 run the same code, so callers can use different codes for the same
        // scroll.
        switch (taskType) {
            // Scrolls the target's view so the top of the argument view sits at the top of the
            // scroll area.
            case 0:
                ((View) ((ScrollToLayoutRunnable) target).view).setScrollY(((View) argument).getTop());
                return;
            // Only case 2 creates this case, so target is that case-2 task: its target is the
            // fragment and its argument the RecyclerView.
            case 1:
                {
                    SettingsTask task = (SettingsTask) target;
                    // The fragment may have been detached while the slots loaded, so nothing is
                    // bound without an activity.
                    if (((BackgroundFeaturesFragment) task.target).getActivity() != null) {
                        BackgroundFeaturesFragment fragment = (BackgroundFeaturesFragment) task.target;
                        FragmentActivity activity = fragment.getActivity();
                        List list = (List) argument;
                        // Kept on the fragment so the adapter stays reachable after binding.
                        fragment.wordHistoryStore = new WordOfDayAdapter(activity, list);
                        RecyclerView view = (RecyclerView) task.argument;
                        Drawable drawable = DictionaryUtils.getDividerDrawable(fragment.getActivity());
                        // Every run adds another divider decoration to the same RecyclerView.
                        view.addItemDecoration(new DividerItemDecoration(fragment.getActivity(), drawable));
                        view.setAdapter(fragment.wordHistoryStore);
                    }
                    return;
                }
            case 2:
                {
                    BackgroundFeaturesFragment fragment = (BackgroundFeaturesFragment) target;
                    // getActivity() is not checked here, so the fragment must still be attached
                    // when this case runs.
                    ArrayList list = DictionaryUtils.getTimeSlots(fragment.getActivity());
                    // Hands the list to the UI thread as case 1. Passing this task keeps the
                    // fragment and the RecyclerView reachable through its fields.
                    fragment.getActivity().runOnUiThread(new SettingsTask(1, this, list));
                    return;
                }
            case 3:
                ((View) ((ScrollToLayoutRunnable) target).view).setScrollY(((View) argument).getTop());
                return;
            case 4:
                ((View) ((ScrollToLayoutRunnable) target).view).setScrollY(((View) argument).getTop());
                return;
            case 5:
                {
                    // Builds a type-1001 result from the word and its meaning, scrolls the results
                    // to that type, then loads the word's details by the word text.
                    WordItem2 item = (WordItem2) argument;
                    String first = item.getWord();
                    String second = item.getMeaning();
                    ResultItem result = new ActionItem(1001, first, second);
                    TaskRunner runner = (TaskRunner) target;
                    runner.homeFragment.resultsAdapter.addItem(result);
                    HomeFragment home = runner.homeFragment;
                    home.resultsAdapter.scrollToItem(result.getType());
                    home.resultsAdapter.loadWordByKey(item.getWord());
                    return;
                }
            case 6:
                {
                    DrawerItem drawer = (DrawerItem) argument;
                    // A null item means there is no quote to show, so the results list is left
                    // unchanged.
                    if (drawer != null) {
                        String first = drawer.getQuote();
                        String second = drawer.getAuthor();
                        ActionItem action = new ActionItem(1003, first, second);
                        // The item is marked favorite only when getFavorite() returns exactly 1.
                        action.setFavorite(drawer.getFavorite() == 1);
                        TaskRunner runner = (TaskRunner) target;
                        runner.homeFragment.resultsAdapter.addItem(action);
                        runner.homeFragment.resultsAdapter.scrollToItem(action.getType());
                    }
                    return;
                }
            case 7:
                {
                    DailyWordItem daily = (DailyWordItem) argument;
                    if (daily != null) {
                        String first = daily.getWord();
                        byte[] keyBytes = DictionaryUtils.keyBytes;
                        // Second line is today's day-month plus the label. For example, on 5 March
                        // with label "x" it reads "05-03-x", using the device's default locale.
                        String second = new SimpleDateFormat("dd-MM").format(new Date()) + "-" + daily.getLabel();
                        ResultItem result = new ActionItem(1007, first, second);
                        TaskRunner runner = (TaskRunner) target;
                        runner.homeFragment.resultsAdapter.addItem(result);
                        runner.homeFragment.resultsAdapter.scrollToItem(result.getType());
                    }
                    return;
                }
            case 8:
                WordsFragment.showWord((WordsFragment) target, (String) argument);
                return;
            case 9:
                // Posted by applyBackground(), so the argument view has been measured by the time
                // this runs.
                if (((WallpaperSettingsFragment) target).getActivity() != null) {
                    try {
                        // Under key "k31" a true value means image mode and false means colour
                        // mode. The default comes from AppConstants.
                        if (PrefsHelper.getBoolean(((WallpaperSettingsFragment) target).getActivity(), "k31", AppConstants.getDefaultWallpaperFlag(((WallpaperSettingsFragment) target).getActivity()))) {
                            // Creates the loader lazily, in the same field that
                            // WallpaperSettingsFragment.getImageCache() fills.
                            if (((WallpaperSettingsFragment) target).imageCache == null) {
                                WallpaperSettingsFragment fragment = (WallpaperSettingsFragment) target;
                                FragmentActivity activity = ((WallpaperSettingsFragment) target).getActivity();
                                fragment.imageCache = new WallpaperImageLoader(activity);
                            }
                            if (((WallpaperSettingsFragment) target).imageCache.getImage(-1) != null) {
                                // The bitmap is sized to the preview view's measured width and
                                // height.
                                Bitmap bitmap = ((WallpaperSettingsFragment) target).imageCache
                                        .createBitmap(((View) argument).getMeasuredWidth(), ((View) argument).getMeasuredHeight());
                                Resources resources = ((WallpaperSettingsFragment) target).getResources();
                                byte[] keyBytes = DictionaryUtils.keyBytes;
                                // A null bitmap yields a null drawable, which removes the view's
                                // background.
                                BitmapDrawable drawable = bitmap == null ? null : new BitmapDrawable(resources, bitmap);
                                ((View) argument).setBackground(drawable);
                            }
                        } else {
                            ((View) argument).setBackgroundColor(PrefsHelper.getInt(((WallpaperSettingsFragment) target).getActivity(), Color.BLACK, "K10"));
                        }
                    } catch (Exception e) {
                        // Any failure while loading or painting is only logged, and the preview
                        // keeps its previous background.
                        e.printStackTrace();
                    }
                }
                return;
            case 10:
                ((View) ((ScrollToLayoutRunnable) target).view).setScrollY(((View) argument).getTop());
                return;
            case 11:
                {
                    // Toggles the word in the owner's database, then passes the returned flag to a
                    // WordListLoader on the UI thread.
                    WordItem2 item = (WordItem2) argument;
                    String first = item.getWord();
                    String second = item.getMeaning();
                    OptionLongClickListener handler = (OptionLongClickListener) target;
                    AbstractSearchFragment fragment = (AbstractSearchFragment) handler.owner;
                    boolean toggled = DictionaryUtils.toggleFavorite(first, second, fragment.database, fragment.getActivity());
                    ((AbstractSearchFragment) handler.owner).getActivity().runOnUiThread(new WordListLoader(this, toggled));
                    return;
                }
            default:
                {
                    // Looks up the tapped label's position in the page adapter, clears that item's
                    // state and sets the state of the item before it.
                    PageSelector selector = (PageSelector) target;
                    int position = selector.fragment.pageAdapter.indexOf(((TextView) argument).getText().toString());
                    AbstractSearchFragment fragment = selector.fragment;
                    fragment.pageAdapter.setItemState(position, false);
                    // At position 0 the value becomes -1 and is skipped. At position 3, item 2 is
                    // set.
                    int previous = position - 1;
                    if (previous >= 0) {
                        fragment.pageAdapter.setItemState(previous, true);
                    }
                    // Posting to the list view defers the page change until the list has handled
                    // its pending work.
                    fragment.listView.post(new SelectPageRunnable(this, position, 0));
                    return;
                }
        }
    }

    /**
     * Values are fixed here and read only by run(), so one instance always repeats the same
     * action.
     */
    public SettingsTask(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }
}
