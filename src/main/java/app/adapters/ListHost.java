/*
 * Backs a RecyclerView list of dictionary rows: home cards with types from 1000 up, such as the
 * word, quote and MCQ cards, and the sections of a looked-up word. Rows arrive in sourceItems
 * through addAllItems. rebuildItems then counts them per type and copies a trimmed set into items,
 * adding a "Show More..." row where a section passes its configured limit, and toggleExpand and
 * toggleSection later move rows between the two lists. Adapter positions run one ahead of items
 * because position 0 is a placeholder header. Lookups and MCQ work run on new threads through
 * runnable classes handed this adapter, while favorite changes arrive through a local broadcast
 * receiver that the constructor registers and unregisterReceiver releases.
 */
package app.adapters;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.utility.ClipboardHelper;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;
import com.solrivo.android.main.utility.WordHistory;
import com.solrivo.android.main.view.CustomFontTextView;
import com.solrivo.android.main.view.FlowLayout;
import ads.AdController;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import database.WordDatabase;
import callback.ListCallback;
import showcase.ScrollWatcher;
import model.ActionItem;
import model.CategoryItem;
import model.Choice;
import model.ExampleItem;
import model.ExpandableItem;
import model.McqSection;
import model.PartOfSpeechItem;
import model.Question;
import model.ResultItem;
import prefs.PrefsHelper;
import links.WordClickSpan;
import links.WordLinkMovement;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ListHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Pixel size of 4dp, set in the constructor and passed to the word, quote and meaning holders.
     */
    public int spacing = 0;
    /**
     * Bound to the main looper, so runnables posted here, such as the favorite refresh in
     * setWordFavorite, touch views on the UI thread.
     */
    Handler handler;
    protected View.OnLongClickListener longClickListener = new BottomSheetLongClickListener(this);
    /**
     * Raw maps keyed by row type: limits holds how many rows of a section show before "Show
     * More...", counts holds how many rows of that type sourceItems has; both are rebuilt by
     * rebuildItems.
     */
    HashMap limits, counts;
    /**
     * Read only when the header placeholder holder is created, so setCollapsed must be called
     * before that holder exists to give it zero height.
     */
    boolean collapsed = false;
    Context context;
    /**
     * Word whose details are on screen; getSelectedWordKey, shareWord and onFavoriteChanged all
     * read it and return early or skip when it is null.
     */
    ActionItem selectedWord = null;
    DisplayConfig settings;
    private RecyclerView recyclerView;

    /**
     * items holds the rows shown, indexed one behind the adapter position; sourceItems holds every
     * row, including those hidden behind "Show More..." or a collapsed section.
     */
    ArrayList<ResultItem> items, sourceItems;

    FavoriteReceiver favoriteReceiver;

    /**
     * Shared listener in mode 0 that is given to every linkified word and derived-word label.
     */
    private final View.OnClickListener clickListener = new RowClickListener(this, 0);

    private ScrollWatcher presenter;

    /**
     * appTitle comes from DictionaryUtils.getTimeOfDay and fills the card titles; appInitial is
     * its first letter in upper case, used in the short circle labels.
     */
    String appTitle, appInitial;

    WordDatabase dataSource;
    ListCallback callback;

    /**
     * The callback and data source may be null; loadWordDetails checks callback, and the loaders
     * that need dataSource return early without it.
     */
    public ListHost(Context context, WordDatabase dataSource, ListCallback callback) {
        this.callback = callback;
        this.dataSource = dataSource;
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        settings = DisplayConfig.getInstance(context);
        DictionaryUtils.isLightTheme(this.context);
        Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-LightItalic.ttf");


        spacing = DictionaryUtils.dpToPx(context.getResources(), 4);
        this.appTitle = DictionaryUtils.getTimeOfDay(this.context);
        // substring(0, 1) needs appTitle to have at least one character, or it throws here.
        this.appInitial = appTitle.substring(0, 1).toUpperCase();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dictionary.favorite.component.updated");
        if (favoriteReceiver == null) {
            favoriteReceiver = new FavoriteReceiver(this);
        }
        // Registered on each construction; unregisterReceiver must be called when the adapter is
        // dropped so the receiver stops holding this adapter.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(favoriteReceiver, intentFilter);
    }

    public void onViewReady() {

    }



    public void setCollapsed() {
        collapsed = true;
    }

    /**
     * Flips the favorite flag on the word-of-the-day row, if the list has one, and then posts a
     * refresh to the main thread whatever the outcome.
     */
    private void setWordFavorite(boolean fav) {
        int pos = indexOfType(1001);
        if (pos != -1) {
            ResultItem wordItem = getItemAt(pos);
            if (wordItem != null) {
                try {
                    ((ActionItem) wordItem).setFavorite(fav);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        handler.post(new DataUpdateRunnable(this, 1));

    }

    /**
     * Any exception from the ad controller falls through to hiding the badge, so the badge shows
     * only when ads are positively reported on.
     */
    private static void updatePremiumBadge(WordViewHolder holder) {
        try {
            if (AdController.getInstance().shouldShowAds()) {
                holder.premiumBadge.setVisibility(View.VISIBLE);
            } else {
                holder.premiumBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.premiumBadge.setVisibility(View.GONE);
        }
    }


    /**
     * Copies sourceItems[offset, limit) into a new list, trimming each section to its limit. It
     * expects all rows of one type to sit together, with the run starting at the row being read,
     * because the run length is the type's total count. For example, 7 rows of type 15 with a
     * limit of 3 add those 3 rows, move index past all 7, then add one type-6 "Show More..." row.
     */
    private ArrayList buildVisibleItems(int offset, int limit) {
        ArrayList result = new ArrayList<>();
        for (int index = offset; index < limit; index++) {
            // A null limit means the type has no cap, so the single row is copied and the loop
            // moves on by one.
            if (ViewInflater.valueFor(sourceItems.get(index), limits) == null) {
                result.add(sourceItems.get(index));
                continue;
            }
            if ((Integer) ViewInflater.valueFor(sourceItems.get(index), limits) >= (Integer) ViewInflater.valueFor(sourceItems.get(index), counts)) {
                result.addAll(
                        sourceItems.subList(index, index + (Integer) ViewInflater.valueFor(sourceItems.get(index), counts)));
                // Jumps to the last row of the run; the index-- below cancels the loop's own
                // increment so the next pass starts just after the run.
                index = index + (Integer) ViewInflater.valueFor(sourceItems.get(index), counts);
                index--;
                continue;
            }

            if ((Integer) ViewInflater.valueFor(sourceItems.get(index), limits) < (Integer) ViewInflater.valueFor(sourceItems.get(index), counts)) {
                // A run that is shorter than its count reports makes subList throw; the catch
                // prints the exception and leaves that section out with no "Show More..." row.
                try {
                    int end = (Integer) limits.get(sourceItems.get(index).getType());
                    result.addAll(sourceItems.subList(index, index + end));
                    index = index + ((Integer) (counts.get(sourceItems.get(index).getType())));
                    index--;
                    result.add(new CategoryItem(6, "Show More..."));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

        }
        return result;
    }


    /**
     * Flips the checked state of choice index in the question and mirrors it onto the given
     * button; a null button only updates the model. index must be a valid position in
     * getChoices().
     */
    public static void toggleOption(int index, Question question, CompoundButton compoundButton) {
        final Choice choice = (Choice) question.getChoices().get(index);
        choice.setChecked(!choice.isChecked());

        if (compoundButton != null)
            compoundButton.setChecked(choice.isChecked());
    }

    /**
     * Favorites get the gold color; other rows get a color looked up from the theme.
     */
    private void setIconTint(boolean favorite, ImageView icon) {
        if (favorite) {
            DictionaryUtils.setTintFromRes(context, icon, R.color.gold);
        } else {
            DictionaryUtils.setTintFromRes(context, icon, DictionaryUtils.getThemeColor(context, 9));
        }
    }

    /**
     * Hides both views for a null or empty list. Otherwise it shows both and linkifies the label
     * with the list's toString() text, so each word in it becomes clickable; concatMethod is not
     * read.
     */
    private void bindLinks(TextView label, TextView value, List links, String concatMethod) {
        if (links == null || links.size() == 0) {
            label.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
            return;
        }
        label.setVisibility(View.VISIBLE);
        value.setVisibility(View.VISIBLE);
        DictionaryUtils.linkifyWords(label, links.toString(), clickListener, longClickListener, handler);
    }


    /**
     * Fills the shared header of the word, quote and history cards, choosing the title pair by row
     * type.
     */
    private void bindWordHeader(WordViewHolder viewHolder, CategoryItem item) {
        viewHolder.englishText.setText(item.getSubtitle());
        viewHolder.descriptionText.setText(item.getTitle());
        if (item.getTitle() == null)
            viewHolder.descriptionText.setVisibility(View.GONE);
        else
            viewHolder.descriptionText.setVisibility(View.VISIBLE);
        viewHolder.wordIcon.setImageDrawable(DictionaryUtils.createGradientBackground(context));
        if (item.getType() == 1003) {
            String headText = "Quote of the ".concat(appTitle);
            String subHeadText = "Q/".concat(appInitial);
            viewHolder.headerText.setText(headText);
            viewHolder.subHeaderText.setText(subHeadText);
        } else if (item.getType() == 1001) {
            String headText = "Word of the ".concat(appTitle);
            String subHeadText = "W/".concat(appInitial);
            viewHolder.headerText.setText(headText);
            viewHolder.subHeaderText.setText(subHeadText);
        } else {
            // Any type other than 1003 or 1001, such as 1007, takes this branch and returns before
            // the favorite tint, so those rows are never cast to ActionItem.
            String headText = "History of the ".concat(appTitle);
            String subHeadText = "H/".concat(appInitial);
            viewHolder.headerText.setText(headText);
            viewHolder.subHeaderText.setText(subHeadText);
            viewHolder.historyBadge.setVisibility(View.GONE);
            return;
        }


        // Reached only for types 1001 and 1003, whose rows must be ActionItem instances.
        setIconTint(((ActionItem) item).isFavorite(), viewHolder.favoriteIcon);
    }

    /**
     * Resets the list and shows a word. onStart fires first, then the list is cleared; a word with
     * neither title nor key reports onError with the given key and stops. Otherwise the word row
     * is added at once and a GenericTask in mode 3 is started on a new thread.
     */
    private void loadWordDetails(ActionItem meaning, String key) {
        if (callback != null)
            callback.onStart();
        clearItems();
        if (meaning == null || (meaning.getTitle() == null && meaning.getKey() == null)) {
            if (callback != null)
                callback.onError(key);
            return;
        }

        addWordItem(meaning);

        Thread thread = new Thread(new GenericTask(3, this, meaning));
        thread.start();
    }

    /**
     * Handles a broadcast favorite change: it updates the selected word when its key matches
     * ignoring case, then refreshes the word-of-the-day row if the key matches either the stored
     * "k44" key, while home cards are shown, or the selected word's key.
     */
    public final void onFavoriteChanged(String newKey, boolean newFavoriteState) {
        try {
            if (selectedWord != null && selectedWord.getKey().equalsIgnoreCase(newKey)) {
                selectedWord.setFavorite(newFavoriteState);
            }

            boolean notify = hasContent() && newKey.equalsIgnoreCase(PrefsHelper.getString(this.context, "k44", null));
            // With no selected word and the first test false, getSelectedWordKey returns null, the
            // call throws, and the catch ends the method without updating the row.
            notify = notify || getSelectedWordKey().equalsIgnoreCase(newKey);

            if (notify) {
                setWordFavorite(newFavoriteState);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();

        }
    }

    /**
     * Appends to items without notifying; the caller must trigger a redraw.
     */
    public final void addItem(ResultItem item) {
        if (items == null)
            items = new ArrayList<>();
        items.add(item);
    }

    /**
     * Puts the row at the top of items without notifying, so it lands right after the header
     * placeholder.
     */
    public final void prependItem(CategoryItem item) {
        if (items == null)
            items = new ArrayList<>();

        items.add(0, item);
    }

    /**
     * Adds only to sourceItems, making both lists exist even when the input is empty; rows become
     * visible only after rebuildItems copies them into items.
     */
    public final void addAllItems(List items) {

        if (this.items == null)
            this.items = new ArrayList<>();

        if (sourceItems == null)
            sourceItems = new ArrayList<>();


        if (items == null || items.isEmpty())
            return;

        sourceItems.addAll(items);

    }


    /**
     * Submits the MCQ answer once. The MCQ row must be in items, or findMcqItem returns null and
     * this throws. markAnswered is set before the check thread starts, so a second call returns at
     * once.
     */
    public final void fetchMcqData() {
        McqSection item = findMcqItem();
        if (item.isAnswered())
            return;
        item.markAnswered();
        Question question = item.getQuestion();
        List options = question.getChoices();
        Thread thread = new Thread(new AnswerCheckRunnable(this, item, options, 2));
        thread.start();
    }

    /**
     * Empties both lists and redraws, so the list shows only the placeholder rows.
     */
    public final void clearItems() {
        if (items != null)
            items.clear();
        if (sourceItems != null)
            sourceItems.clear();

        notifyDataSetChanged();
    }

    /**
     * True when the first visible row has a type of 1000 or more, which covers the home cards but
     * not a word's sections.
     */
    public final boolean hasContent() {
        return !(items == null || items.isEmpty()) && items.get(0).getType() >= 1000;
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    public final void unregisterReceiver() {
        try {
            if (favoriteReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(favoriteReceiver);
                favoriteReceiver = null;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Rebuilds the per-type limits and counts from sourceItems, appends the trimmed rows to items,
     * redraws, and starts a DataUpdateRunnable in mode 0 on a new thread. items must exist and
     * should already be cleared, because rows are appended to it, not replaced.
     */
    public final void rebuildItems() {
        int types[] = { 10, 11, 12, 13, 14, 15, 16, 17, 18, 20, 21 };
        limits = new HashMap();
        counts = new HashMap();

        // visible row limit per section type
        for (int i = 0; i < types.length; i++) {
            // Each listed type takes its limit from its own DisplayConfig field, for example type
            // 18 from prefK20 and type 10 from prefA28. Types not in the array get no limit and
            // are always shown in full.
            limits.put(types[i], types[i] == 18 ?
                    settings.prefK20 :
                    types[i] == 19 ?
                            4 :
                            types[i] == 15 ?
                                    settings.prefK19 :
                                    types[i] == 16 ?
                                            settings.prefK18 :
                                            types[i] == 17 ?
                                                    settings.prefK21 :
                                                    types[i] == 10 ?
                                                            settings.prefA28 :
                                                            types[i] == 11 ?
                                                                    settings.prefA27 :
                                                                    types[i] == 12 ?
                                                                            settings.prefA29 :
                                                                            types[i] == 13 ?
                                                                                    settings.prefA30 :
                                                                                    types[i] == 14 ?
                                                                                            settings.prefA31 :
                                                                                            types[i] == 20 ?
                                                                                                    settings.prefK32 : types[i] == 21 ?
                                                                                                    settings.prefK33 : 5);
        }

        // number of rows per section type
        for (int i = 0; i < sourceItems.size(); i++) {
            // Adds one to the running count for the row's type, starting from 0 the first time the
            // type appears.
            counts.put(sourceItems.get(i).getType(),
                    (ViewInflater.valueFor(sourceItems.get(i), counts) == null ? 0 : (Integer) (ViewInflater
                            .valueFor(sourceItems.get(i), counts))) + 1);
        }
        final int len1 = sourceItems.size();
        List toAdd = buildVisibleItems(0, len1);
        items.addAll(toAdd);
        notifyDataSetChanged();
        new Thread(new DataUpdateRunnable(this, 0)).start();
    }

    public final String getSelectedWordText() {
        if (selectedWord == null)
            return null;

        return selectedWord.getSubtitle();
    }


    /**
     * Prefers the title and falls back to the key; returns null with no selected word.
     */
    public final String getSelectedWordKey() {
        if (selectedWord == null)
            return null;

        return selectedWord.getTitle() != null ? selectedWord.getTitle() : selectedWord.getKey();
    }

    /**
     * Returns the first type-1004 row, or null; unlike findItemByType it expects items to be
     * non-null.
     */
    public final McqSection findMcqItem() {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == 1004) {
                return (McqSection) items.get(i);
            }
        }

        return null;
    }

    public final ResultItem findItemByType(int type) {
        if (items == null)
            return null;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) {
                return (ResultItem) items.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the items index, not the adapter position, of the first row of the type, or -1 when
     * there is none or items is null.
     */
    public final int indexOfType(int type) {
        if (items == null)
            return -1;

        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == type) {
                    return i;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return -1;
    }

    /**
     * Expands or collapses a limited section from its more/less row at items index pos, with the
     * row just above it taken as the section's last visible row. For 8 rows with a limit of 3,
     * "Show More..." inserts the 5 hidden rows from sourceItems at pos, turns the row into type 7,
     * and reports adapter positions pos+1 to pos+5. "Show Less..." removes those 5 rows and turns
     * it back into type 6. An invalid pos returns quietly.
     */
    public final void toggleExpand(int pos) {
        ResultItem item;
        try {
            item = items.get(pos);
        } catch (Exception ignored) {
            return;
        }

        if (item.getType() == 6) {
            ResultItem parent = items.get(pos - 1);
            int index = sourceItems.indexOf(parent);
            List toAdd = sourceItems.subList(index + 1,
                            index + (Integer) ViewInflater.valueFor(parent, counts) - (Integer) ViewInflater.valueFor(parent, limits) + 1);
            // Inserting at pos pushes the more/less row down below the new rows, so it still ends
            // the section.
            items.addAll(pos, toAdd);
            ((CategoryItem) item).update(7, "Show Less...");
            notifyItemRangeInserted(pos + 1,
                    (Integer) ViewInflater.valueFor(parent, counts) - (Integer) ViewInflater.valueFor(parent, limits));
            // Every row after the inserted block is passed to notifyItemChanged(), using the same one-ahead
            // position shift.
            for (int i = pos + 1 + (Integer) ViewInflater.valueFor(parent, counts) - (Integer) ViewInflater.valueFor(parent, limits); i < this.items.size(); i++) {
                notifyItemChanged(i);
            }

        } else if (item.getType() == 7) {

            ResultItem parent = items.get(pos - 1);
            int index = sourceItems.indexOf(parent);
            // Items index where the first row hidden again used to sit, found by stepping back
            // over the rows that were shown beyond the limit.
            int newPos = pos - ((Integer) ViewInflater.valueFor(parent, counts) - (Integer) ViewInflater.valueFor(parent, limits));
            List toRemove = sourceItems.subList(index + 1 -
                            ((Integer) ViewInflater.valueFor(parent, counts) - (Integer) ViewInflater.valueFor(parent, limits)),
                            index + 1 - 0);
            // removeAll drops every row in items that equals one of these source rows, not just
            // the block above the button.
            items.removeAll(toRemove);
            ((CategoryItem) item).update(6, "Show More...");
            notifyItemRangeRemoved(newPos + 1,
                    (Integer) ViewInflater.valueFor(parent, counts) - (Integer) ViewInflater.valueFor(parent, limits));
            for (int i = newPos; i < this.items.size(); i++) {
                notifyItemChanged(i);
            }
        }
    }


    /**
     * Toggles the MCQ choice linked to the tapped option layout; once the question is answered, it
     * shows a toast and changes nothing.
     */
    public final void onOptionClicked(View view) {
        McqSection item = findMcqItem();
        if (item.isAnswered()) {
            DictionaryUtils.showToast(context, 1, "Sorry you already tried this question");
            return;
        }

        CompoundButton checkBox = null;
        ViewGroup parentView = (ViewGroup) view;
        // Uses the first direct child that is a CompoundButton; if none is found, only the model
        // choice is toggled.
        for (int j = 0; j < parentView.getChildCount(); j++) {
            if (parentView.getChildAt(j) instanceof CompoundButton) {
                checkBox = (CompoundButton) parentView.getChildAt(j);
                break;
            }
        }

        // The four option layouts map to choice indices 0 to 3; any other view id changes nothing.
        final int id = view.getId();
        if (id == R.id.mcq_linear1) {
            toggleOption(0, item.getQuestion(), checkBox);
        } else if (id == R.id.mcq_linear2) {
            toggleOption(1, item.getQuestion(), checkBox);
        } else if (id == R.id.mcq_linear3) {
            toggleOption(2, item.getQuestion(), checkBox);
        } else if (id == R.id.mcq_linear4) {
            toggleOption(3, item.getQuestion(), checkBox);
        }
    }

    public final void loadMcq(boolean load) {
        Thread thread = new Thread(new DictionaryResultRunnable(0, this, load));
        thread.start();
    }

    /**
     * Adds 1 to each matching items index to turn it into an adapter position, skipping the header
     * placeholder.
     */
    public final void notifyItemChangedByType(int type) {
        if (items == null)
            return;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) {
                try {
                    notifyItemChanged(i + 1);
                } catch (Exception ignored) {
                }

            }
        }
    }

    /**
     * Despite its name it inserts nothing: each row of the type is redrawn with the given list as
     * a partial-bind payload.
     */
    public final void insertItemsAfterType(int type, ArrayList items) {
        if (this.items == null)
            return;

        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).getType() == type) {
                try {
                    notifyItemChanged(i + 1, items);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs a context, a data source and at least one non-null key; otherwise it returns without
     * starting the lookup thread.
     */
    public final void loadWordByKeys(String newKey, String keyCompact) {
        final Context context = this.context;
        if (context == null)
            return;

        final WordDatabase dataSource = this.dataSource;
        if (dataSource == null)
            return;

        if (newKey == null && keyCompact == null)
            return;

        new Thread(new AnswerCheckRunnable(this, newKey, keyCompact, 0)).start();
    }

    /**
     * Loads the word whose keys are stored under the "k44" and "k45" preferences.
     */
    public final void loadWordOfDay() {
        String newKey = PrefsHelper.getString(context, "k44", null);
        String keyCompact = PrefsHelper.getString(context, "k45", null);
        loadWordByKeys(newKey, keyCompact);
    }

    /**
     * Removes only the first type-1002 row, then redraws the whole list.
     */
    public final void removeAdItem() {
        final int index = indexOfType(1002);
        if (index != -1) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Runs the lookup on a new maximum-priority thread; clipboard is passed on to PreloadRunnable.
     */
    public final void loadWordAsync(String str, boolean clipboard) {
        Thread th = new Thread(new PreloadRunnable(this, str, clipboard));
        th.setPriority(Thread.MAX_PRIORITY);
        th.start();
    }

    @Override
    public final int getItemCount() {
        // one leading header row, plus a trailing placeholder row for short lists
        return items == null ? 0 : items.size() > 12 ? items.size() + 1 : items.size() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // With 13 or more items getItemCount() never reaches size + 1, so only position 0 is a placeholder.
        if (position == 0 || position == items.size() + 1)
            return -1;

        // position is at least 1 here, so position - 1 is the items index.
        return items.get(position - 1).getType();
    }

    /**
     * Loads the clipboard helper's word only while the helper is enabled, then always resets it,
     * so each word is used once.
     */
    public final void reloadWordOfDay() {
        if (ClipboardHelper.getInstance().isEnabled()) {
            loadWordAsync(ClipboardHelper.getInstance().getWord(), true);
        }
        ClipboardHelper.getInstance().reset();
    }

    /**
     * Falls back to the stored "k44" key when no word is selected or its key is blank; with no
     * usable key, nothing loads.
     */
    public final void loadSelectedWord() {
        if (dataSource == null)
            return;

        String key = getSelectedWordKey();
        if (key == null || key.trim().isEmpty())
            key = PrefsHelper.getString(context, "k44", null);
        if (key != null && !key.trim().isEmpty()) {
            loadWordByKey(key);
        }
    }

    public final void loadWordByKey(String str) {
        if (dataSource == null)
            return;

        // Lookup runs on a GenericTask in mode 1 on a new thread, leaving the UI thread free.
        Thread thread = new Thread(new GenericTask(1, this, str));
        thread.start();
    }

    /**
     * Unlike addItem, this redraws the list straight away.
     */
    public final void addWordItem(ActionItem word) {
        if (items == null)
            items = new ArrayList<>();

        items.add(word);
        notifyDataSetChanged();
    }

    /**
     * AnswerCheckRunnable in mode 1 receives oldKey first and newKey second.
     */
    public final void loadWordWithSearch(String newKey, String oldKey) {
        Thread thread = new Thread(new AnswerCheckRunnable(this, oldKey, newKey, 1));
        thread.start();
    }

    public final void setSelectedWord(ActionItem item) {
        selectedWord = item;
    }


    public final void setRecyclerView(RecyclerView view) {
        recyclerView = view;
    }

    public final void setPresenter(ScrollWatcher view) {
        presenter = view;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int dataPosition) {
        // The tag holds the items index (adapter position minus one), so the header placeholder
        // gets -1.
        viewHolder.itemView.setTag(dataPosition - 1);
        if (viewHolder instanceof EmptyViewHolder)
            return;

        int itemType;
        // Every non-placeholder holder maps back to items through dataPosition - 1.
        ResultItem item = items.get(dataPosition - 1);
        itemType = item.getType();
        if (itemType == 1008 || itemType == 22) {
            // Ad rows of types 1008 and 22 are shrunk to zero height so they take no space.
            viewHolder.itemView.getLayoutParams().height = 0;
            return;
        }

        if (itemType == 24)
            return;

        // Home text cards only show a title; the holder must be a TextViewHolder and the row a
        // CategoryItem.
        if ((itemType >= 1011 && itemType <= 1016) || itemType == 1006
                || itemType == 1000 || itemType == 1010 || itemType == 1005 || itemType == 1002 || itemType == 1031) {
            final TextViewHolder textItem = (TextViewHolder) viewHolder;
            final CategoryItem tmp = (CategoryItem) item;
            textItem.text.setText(tmp.getTitle());

            return;
        }

        if (itemType == 1001) {
            final WordViewHolder wordDayHolder = (WordViewHolder) viewHolder;
            final CategoryItem wordDayItem = (CategoryItem) item;

            bindWordHeader(wordDayHolder, wordDayItem);
            updatePremiumBadge(wordDayHolder);
            return;

        }
        else if (itemType == 1003 || itemType == 1007) {
            final WordViewHolder quoteOfTheDay = (WordViewHolder) viewHolder;
            final CategoryItem quoteItem = (CategoryItem) item;
            bindWordHeader(quoteOfTheDay, quoteItem);

            return;
        }

        if (itemType == 1004) {
            final ExamViewHolder examViewHolder = (ExamViewHolder) viewHolder;
            final McqSection mcqSection = (McqSection) item;
            // A question that has not loaded yet starts loadMcq(false) and leaves the card unbound
            // until a later bind.
            if (mcqSection.getQuestion() == null) {
                loadMcq(false);
            } else {

                examViewHolder.circularImage.setImageDrawable(DictionaryUtils.createGradientBackground(context));
                String newText = "MCQ of the ".concat(appTitle);
                String shortText = "M/".concat(appInitial);

                examViewHolder.titleText.setText(newText);
                examViewHolder.circleText.setText(shortText);
                final Question question = mcqSection.getQuestion();
                final List options = question.getChoices();
                final View[] tmpViews = examViewHolder.iconViews;
                final CompoundButton[] checkBoxes = examViewHolder.checkBoxes;
                final TextView[] answers = examViewHolder.optionTexts;
                // Expects at least four choices; it hides every correct-answer icon before setting
                // each checkbox and label from the model.
                for (int i = 0; i < 4; i++) {
                    tmpViews[i].setVisibility(View.GONE);
                    checkBoxes[i].setChecked(((Choice) options.get(i)).isChecked());
                    answers[i].setText(((Choice) options.get(i)).getText());
                }

                // Shows the score stored under "k81", with 0 when nothing is stored.
                examViewHolder.scoreText.setText("" + PrefsHelper.getInt(this.context, 0, "k81"));
                examViewHolder.questionText.setText(question.getText());
                // After answering, the icons at the question's correct indexes are shown again, so
                // the card marks the right options.
                if (mcqSection.isAnswered()) {
                    int indices[] = question.getCorrectIndexes();
                    View tmpViews2[] = examViewHolder.iconViews;
                    for (int i = 0; i < indices.length; i++) {
                        tmpViews2[indices[i]].setVisibility(View.VISIBLE);
                    }
                }

            }

            return;
        }

        if (itemType == 4) {
            final MeaningViewHolder meaningViewHolder = (MeaningViewHolder) viewHolder;
            final ActionItem meaningItem = (ActionItem) item;
            final DisplayConfig settings = this.settings;
            final View.OnClickListener clickListener = this.clickListener;

            if (meaningItem.getKey() != null) {
                meaningViewHolder.englishText.setText(meaningItem.getKey());
                // When the key equals the subtitle, the title is linkified as the definition so
                // the key is not shown twice.
                if (meaningItem.getKey().equals(meaningItem.getSubtitle())) {
                    DictionaryUtils.linkifyWords(meaningViewHolder.definitionText, meaningItem.getTitle(), clickListener,
                            this.longClickListener, handler);
                } else {
                    DictionaryUtils.linkifyWords(meaningViewHolder.definitionText, meaningItem.getSubtitle(), clickListener,
                            this.longClickListener, handler);
                }
            }

            if (meaningItem.getExample() != null) {
                meaningViewHolder.primaryText.setVisibility(View.VISIBLE);
                meaningViewHolder.primaryText.setText(meaningItem.getExample());
            } else {
                meaningViewHolder.primaryText.setVisibility(View.GONE);
            }

            if (meaningItem.getPronunciation() != null) {
                meaningViewHolder.meaningText.setVisibility(View.VISIBLE);
                DictionaryUtils.linkifyWords(meaningViewHolder.meaningText, meaningItem.getPronunciation(), clickListener,
                        longClickListener, handler);
                meaningViewHolder.meaningText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        settings.searchItemMeaningSize);
            } else {
                meaningViewHolder.meaningText.setVisibility(View.GONE);
            }

            setIconTint(meaningItem.isFavorite(), meaningViewHolder.favoriteButton);

            ClipboardHelper.getInstance().applyNavTint(meaningViewHolder.backwardButton,
                    meaningViewHolder.forwardButton);
            // Back and forward buttons get new listeners in modes 1 and 2 on every bind.
            meaningViewHolder.backwardButton.setOnClickListener(new RowClickListener(this, 1));
            meaningViewHolder.forwardButton.setOnClickListener(new RowClickListener(this, 2));
            return;
        }

        if (itemType == 6 || itemType == 7) {
            final BaseWordHolder baseWordHolder = (BaseWordHolder) viewHolder;
            final CategoryItem moreLessItem = (CategoryItem) item;

            baseWordHolder.englishText.setText(moreLessItem.getTitle());
            baseWordHolder.englishText
                    .setTextColor(this.context.getResources().getColor(R.color.suggesion_primary));
            return;

        }

        // Master section headers (types 0 to 3); the settings view is tagged with the row type,
        // and the pointer icon shows compress when the section is expanded and enlarge when it is
        // collapsed.
        if (viewHolder instanceof BasicToggleViewHolder) {
            final BasicToggleViewHolder basicToggleViewHolder = (BasicToggleViewHolder) viewHolder;
            final CategoryItem toggleItem = (CategoryItem) item;

            basicToggleViewHolder.label.setText(toggleItem.getTitle());
            basicToggleViewHolder.settingsView.setTag(toggleItem.getType());
            // The row must also be an ExpandableItem, since toggleSection casts it that way too.
            if (((ExpandableItem) toggleItem).isExpanded()) {
                DictionaryUtils.setDrawableFromRes(this.context, basicToggleViewHolder.pointerView,
                        R.drawable.thin_compress);
            } else {
                DictionaryUtils.setDrawableFromRes(this.context.getApplicationContext(), basicToggleViewHolder.pointerView,
                        R.drawable.thin_enlarge);
            }
            return;
        }

        // Sub-header rows (type 5): the title is always linkified, the subtitle only when
        // non-empty, and the info view is otherwise hidden.
        if (viewHolder instanceof InfoViewHolder) {
            final BaseToggleViewHolder labelItem = (BaseToggleViewHolder) viewHolder;
            final View.OnClickListener clickListener = this.clickListener;
            DictionaryUtils.linkifyWords(labelItem.label, ((CategoryItem) getItemAt(dataPosition - 1)).getTitle(),
                    clickListener, longClickListener, handler);

            final TextView name = ((InfoViewHolder) labelItem).info;
            final String headerText = ((CategoryItem) getItemAt(dataPosition - 1)).getSubtitle();
            if (headerText != null && !headerText.isEmpty()) {
                name.setVisibility(View.VISIBLE);
                DictionaryUtils.linkifyWords(name, headerText, clickListener, longClickListener, handler);
            } else {
                name.setVisibility(View.GONE);
            }

            return;
        }

        // Derived-word rows (type 19): group k goes to derivedViews[k] with the label names[k]. At
        // most four groups fit both arrays, so a fifth group would throw.
        if (viewHolder instanceof DerivedItemHolder) {
            final DerivedItemHolder viewItem = (DerivedItemHolder) viewHolder;
            final PartOfSpeechItem partOfSpeechItem = (PartOfSpeechItem) item;
            final DisplayConfig settings = this.settings;
            final View.OnClickListener clickListener = this.clickListener;
            // The font is loaded from assets on each bind of this row.
            final Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Medium.ttf");
            final List groupListItem = partOfSpeechItem.getGroups();
            final String[] names = { "Noun: ", "Verb: ", "Adjective: ", "Adverb: " };
            for (int k = 0; k < groupListItem.size(); k++) {
                final List group = (List) (groupListItem.get(k));
                if (group == null || group.size() <= 0) {
                    viewItem.derivedViews[k].setVisibility(View.GONE);
                    continue;
                }

                viewItem.derivedViews[k].setVisibility(View.VISIBLE);
                // Clearing first makes a rebind rebuild the labels instead of adding a second
                // copy.
                viewItem.derivedViews[k].removeAllViews();
                final FlowLayout view = (FlowLayout) viewItem.derivedViews[k];
                final TextView name = new CustomFontTextView(this.context);
                name.setText(names[k]);
                name.setTypeface(typeface);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
                name.setTextColor(DictionaryUtils.getThemeTextColor(this.context));
                view.addView(name);
                for (int i = 0; i < group.size(); i++) {
                    final CustomFontTextView nameText = new CustomFontTextView(this.context);
                    nameText.setText((CharSequence) group.get(i));
                    nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
                    nameText.setTextColor(DictionaryUtils.getThemeTextColor(this.context));
                    view.addView(nameText);
                    nameText.setOnClickListener(clickListener);
                    nameText.setOnLongClickListener(longClickListener);
                    // A comma view goes between words but not after the last one, for example
                    // "Noun: a, b".
                    if (i < group.size() - 1) {
                        final TextView gap = new com.rey.material.widget.TextView(this.context);
                        gap.setText(", ");
                        gap.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemMoreOrLessSize);
                        gap.setTextColor(DictionaryUtils.getThemeTextColor(this.context));
                        view.addView(gap);
                    }
                }

            }

            return;
        }
        // Remaining holders are example rows (types 15 to 18) and plain word rows (types 10 to 14,
        // 20, 21); both linkify the title first.
        BaseWordHolder item2 = (BaseWordHolder) viewHolder;
        final CategoryItem item1 = (CategoryItem) item;
        final View.OnClickListener clickListener = this.clickListener;

        DictionaryUtils.linkifyWords(item2.englishText, item1.getTitle(), clickListener,
                longClickListener, handler);

        if (item2 instanceof ExampleItemHolder) {
            final ExampleItemHolder exampleItemHolder = (ExampleItemHolder) item2;
            if (item1.getType() == 19 || item1.getType() == 21) {
                exampleItemHolder.numbering.setText("");
            } else {
                exampleItemHolder.numbering.setText("" + ((ExampleItem) item1).getNumber());
            }

            if (item1.getSubtitle() == null) {
                exampleItemHolder.example.setVisibility(View.GONE);
            } else {
                exampleItemHolder.example.setVisibility(View.VISIBLE);
                final TextView exampleView = exampleItemHolder.example;
                final String exampleText = item1.getSubtitle();
                if (exampleText != null) {
                    // one bullet line per "::"-separated example
                    final String[] lines = exampleText.split("::");
                    final StringBuilder builder = new StringBuilder("");
                    int line;
                    for (line = 0; line < lines.length - 1; line++) {
                        builder.append("\u2022 ");
                        builder.append(lines[line].trim());
                        builder.append("\n");
                    }
                    // The last part gets no trailing newline, and all double quotes are stripped
                    // after the text is built.
                    final String bulletText = new StringBuilder(builder.toString()).append("\u2022 ")
                            .append(lines[line].trim()).toString().replaceAll("\"", "");
                    exampleView.setVisibility(View.VISIBLE);
                    // Clickable spans respond to touches only when the TextView has a movement
                    // method that passes taps on to them.
                    exampleView.setMovementMethod(WordLinkMovement.getInstance(handler));
                    // BufferType.SPANNABLE makes getText() return a Spannable, which the cast
                    // below depends on.
                    exampleView.setText(bulletText, TextView.BufferType.SPANNABLE);
                    final Spannable spannable = (Spannable) exampleView.getText();
                    final BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
                    iterator.setText(bulletText);
                    // make every word clickable
                    int start = iterator.first();
                    for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
                        final String word = bulletText.substring(start, end);
                        // BreakIterator also returns runs of spaces and punctuation; only runs
                        // starting with a letter or digit get a click span.
                        if (Character.isLetterOrDigit(word.charAt(0))) {
                            spannable.setSpan(new WordClickSpan(word, clickListener, longClickListener), start, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    exampleView.setVisibility(View.GONE);
                }
            }

            bindLinks(exampleItemHolder.synonyms, exampleItemHolder.synonymsTitle,
                    ((ExampleItem) item1).getSynonyms(), "synonym");
            bindLinks(exampleItemHolder.antonyms, exampleItemHolder.antonymsTitle,
                    ((ExampleItem) item1).getAntonyms(), "antonym");
            return;
        }

        // Word rows of types 10 to 14, 20 and 21 also linkify their subtitle into a second text
        // view.
        if (item2 instanceof BanglaItemHolder) {
            final BanglaItemHolder banglaItemHolder = (BanglaItemHolder) item2;
            DictionaryUtils.linkifyWords(banglaItemHolder.banglaText, item1.getSubtitle(), clickListener,
                    longClickListener, handler);
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder h, int i, List payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(h, i);
        } else {
            final int pos = i - 1;
            ResultItem item;
            try {
                // The header placeholder maps to index -1, which throws here, so the catch ends
                // the partial bind for placeholder rows.
                item = items.get(pos);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (item.getType() == 1001) {
                // A payload whose string form is "[1]", such as a list holding the single value 1,
                // retints the favorite icon; any other payload refreshes the premium badge
                // instead.
                if (payloads.get(0).toString().equals("[1]")) {
                    setIconTint(((ActionItem) item).isFavorite(), ((WordViewHolder) h).favoriteIcon);
                } else {
                    updatePremiumBadge((WordViewHolder) h);
                }
            }
            else if (item.getType() == 1003) {
                setIconTint(((ActionItem) item).isFavorite(), ((WordViewHolder) h).favoriteIcon);
            } else if (item.getType() == 4) {
                setIconTint(((ActionItem) item).isFavorite(), ((MeaningViewHolder) h).favoriteButton);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1008) {
            View view = ViewInflater.inflate(parent, R.layout.ad_unified, parent, false);
            return new AdViewHolder(view);
        }
        else if (viewType == 22) {
            View view = ViewInflater.inflate(parent, R.layout.ad_unified, parent, false);
            return new AdViewHolder(view);
        }
        else if (viewType == 24) {
            View view = ViewInflater.inflate(parent, R.layout.immediate_interestitial, parent, false);
            return new TextViewHolder(view, settings);
        }
        else if (viewType == 1006 || viewType == 1031 || viewType == 1010 || viewType == 1000 || viewType == 1005) {
            View view = ViewInflater.inflate(parent, R.layout.instant_scanning_item, parent, false);
            return new TextViewHolder(view, settings);
        }
        else if (viewType == 1001) {
            final View view = ViewInflater.inflate(parent, R.layout.word_of_day_item, parent, false);
            return new WordViewHolder(view, settings, spacing);
        }
        else if (viewType == 1003) {
            final View view = ViewInflater.inflate(parent, R.layout.quotes_of_day_item, parent, false);
            return new CircularImageHolder(view, settings, spacing);
        }
        else if (viewType == 1007) {
            final View view = ViewInflater.inflate(parent, R.layout.quotes_of_day_item, parent, false);
            return new HalfHiddenViewHolder(view, settings, spacing);
        }
        else if (viewType == 1004) {
            final View view = ViewInflater.inflate(parent, R.layout.home_mcq_item, parent, false);
            return new ExamViewHolder(view, settings);
        }
        else if (viewType == 1002) {
            final View view = ViewInflater.inflate(parent, R.layout.remove_ads_item, parent, false);
            return new SimpleTextHolder(view, settings);
        }
        else if ((viewType >= 1011 && viewType <= 1016)) {
            final View view = ViewInflater.inflate(parent, R.layout.tithi_apps_item, parent, false);
            return new SimpleTextHolder(view, settings);
        }
        else if (viewType == -1) {
            final View view = ViewInflater.inflate(parent, R.layout.view_header_placeholder, parent, false);
            // Honors setCollapsed only at creation time; holders that already exist keep their
            // height.
            if (collapsed)
                view.getLayoutParams().height = 0;

            return new EmptyViewHolder(view);
        }
        else if (viewType == 4) {
            final View view = ViewInflater.inflate(parent, R.layout.meaning_header, parent, false);
            return new MeaningViewHolder(this, view, settings, context, spacing);
        }
        else if (viewType == 10 || viewType == 11
                || viewType == 12 || viewType == 13 || viewType == 14
                || viewType == 21
                || viewType == 20) {
            final View view = ViewInflater.inflate(parent, R.layout.top_bottom, parent, false);
            return new BanglaItemHolder(view, settings, spacing);
        }
        else if (viewType == 6 || viewType == 7) {
            final View view = ViewInflater.inflate(parent, R.layout.more_less, parent, false);
            // More/less rows get a mode-3 RowClickListener on the whole row.
            view.setOnClickListener(new RowClickListener(this, 3));
            return new BaseWordHolder(view, settings);
        }
        else if (viewType == 19) {
            final View view = ViewInflater.inflate(parent, R.layout.derived_layout, parent, false);
            return new DerivedItemHolder(view);
        }
        else if (viewType == 15 || viewType == 16
                || viewType == 17 || viewType == 18) {
            final View view = ViewInflater.inflate(parent, R.layout.english_example, parent, false);
            return new ExampleItemHolder(view, settings);
        }
        else if (viewType == 5) {
            final View view = ViewInflater.inflate(parent, R.layout.sub_header, parent, false);
            return new InfoViewHolder(view, settings);
        }
        else if (viewType == 3 || viewType == 2
                || viewType == 0 || viewType == 1) {
            final View view = ViewInflater.inflate(parent, R.layout.master_header, parent, false);
            // Master headers get mode 4 on the row and mode 5 on the settings button, so the two
            // taps are handled separately.
            view.setOnClickListener(new RowClickListener(this, 4));
            view.findViewById(R.id.basic_toggle_settings).setOnClickListener(new RowClickListener(this, 5));
            return new BasicToggleViewHolder(view, settings);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType +
                    " + make sure your using types correctly");
        }
    }

    /**
     * Expands or collapses the section whose header is at items index position. The toggle happens
     * first, so isExpanded gives the new state. Collapsing removes the header's child rows, then
     * up to five more/less rows right after it. Expanding inserts the children again through
     * buildVisibleItems, so limits and "Show More..." rows are reapplied. For a header at source
     * index 4 with 6 children, the range is sourceItems[5, 11).
     */
    public final void toggleSection(int position) {
        final ExpandableItem item = (ExpandableItem) items.get(position);
        item.toggle();
        int childCount = item.getCount();

        int index = sourceItems.indexOf(item);

        if (!item.isExpanded()) {
            int pos = items.indexOf(item);
            items.removeAll(sourceItems.subList(index + 1, index + 1 + childCount));
            for (int i = 0; i < 5; i++) {
                final int nextPos = pos + 1;
                // Only more/less rows directly after the header are removed; the first other row,
                // or the end of the list, stops the loop.
                if (nextPos < items.size()
                        && (((ResultItem) items.get(nextPos)).getType() == 6 || ((ResultItem) items.get(nextPos)).getType() == 7)) {
                    items.remove(nextPos);
                    continue;
                }

                break;
            }
        } else {
            items.addAll(items.indexOf(item) + 1,
                    buildVisibleItems(index + 1, index + 1 + childCount));
        }

        // Row counts change unevenly in both branches, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when no word is selected or it has no key. Otherwise it reloads the word,
     * replaces shortcut 5 on Android O and later with one labeled "key-subtitle", records the word
     * in history and recent lists, and returns addToHistory's result.
     */
    public final int shareWord() {
        if (selectedWord == null) {
            return -1;
        }
        final String key = getSelectedWordKey();
        if (key == null)
            return -1;

        loadSelectedWord();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The old shortcut is removed before the new one is made, so only one shortcut with id
            // 5 exists.
            DictionaryUtils.removeShortcut(5, context, ShareActivity.class);

            DictionaryUtils.createShortcut(context, key + "-" + selectedWord.getSubtitle(),
                    R.drawable.transliteration, ShareActivity.class, 5);
        }
        int result = DictionaryUtils.addToHistory(key, selectedWord.getSubtitle(), dataSource, context);
        ClipboardHelper.getInstance().add(key);
        WordHistory.getInstance(context).addRecentWord(key);
        return result;
    }

    /**
     * Clears the note and reloads the selected word through loadWordDetails, which empties the
     * list first.
     */
    public final void refreshSelectedWord() {
        if (selectedWord == null)
            return;

        selectedWord.setNote(null);
        loadWordDetails(selectedWord, null);
    }

    /**
     * Package-private static accessors that expose private state and methods of a given adapter to
     * other classes in this package.
     */
    static RecyclerView recyclerViewOf(ListHost host) {
        return host.recyclerView;
    }

    static ScrollWatcher presenterOf(ListHost host) {
        return host.presenter;
    }

    static void applyWordFavorite(ListHost host, boolean favorite) {
        host.setWordFavorite(favorite);
    }

    static void showWordDetails(ListHost host, ActionItem word, String key) {
        host.loadWordDetails(word, key);
    }

    /**
     * Returns null for an out-of-range index or a null list, never throwing.
     */
    public final ResultItem getItemAt(int index) {
        try {
            return items.get(index);
        } catch (Exception ignored) {
            return null;
        }
    }

    public final View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public final ActionItem getSelectedWord() {
        return selectedWord;
    }

    public final void clearSelection() {
        selectedWord = null;
    }

    /**
     * True while no looked-up word is shown: no rows yet, or the home cards.
     */
    public final boolean isEmpty() {
        return items == null || items.isEmpty() || hasContent();
    }

    /**
     * A home card of this type was added after the list was first shown: the list redraws so it
     * appears.
     */
    public final void scrollToItem(int type) {
        if (indexOfType(type) != -1) {
            notifyDataSetChanged();
        }
    }
}
