/*
 * Base adapter for paged word lists that mix word rows with ad slots. Adapter position 0 and
 * size+1 are spacer rows, and positions 1 to size map to items[position-1]. A null entry in items
 * marks an ad slot, filled cyclically from extraItems. Subclasses supply paging, layout and row
 * details through the abstract hooks. Favourite changes and page loads start helper tasks on new
 * threads.
 */
package app.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.DisplayConfig;

import holder.BaseRowHolder;
import database.WordDatabase;
import listeners.FavoritesListener;
import model.WordItem2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Handler handler;
    protected Context context;
    protected RecyclerView recyclerView;

    /**
     * While the favourite state is -1, the icons are left untouched and a TextUpdateTask is
     * started on a new thread. Otherwise exactly one icon shows: the second for favourites, the
     * first for the rest.
     */
    protected final void updateIcon(int position, WordItem2 wordItem, ImageView imageView, ImageView imageView1) {
        if (wordItem.getFavoriteState() == -1) {
            new Thread(new TextUpdateTask(this, wordItem, position)).start();

        } else if (wordItem.isFavorite()) {
            imageView.setVisibility(View.GONE);
            imageView1.setVisibility(View.VISIBLE);
        } else {
            imageView1.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

    }

    protected abstract void applyRange(long a, long b);
    private List extraItems;
    WordDatabase database;
    private OnClickListener itemClickListener;
    boolean loadEnabled = true;

    private OnLongClickListener itemLongClickListener;
    private OnClickListener extraClickListener;
    protected List items;
    protected View emptyView;
    protected int viewMode = 0;
    boolean headerCollapsed = false;
    /**
     * Set to 0 by resetPaging() and to 8 by showRange(); other values come from setPageState()
     * callers.
     */
    int pageState = 0;
    protected boolean toggled;
    /** The page showing this list: told when the rows have been (re)loaded. */
    public AdapterHost updateListener;
    public AdapterHost host;
    /** Bulk favourite changes refresh the rows only while this is set. */
    public boolean notifyEnabled = true;
    protected boolean showDate = true;
    /** Ad slots inserted into items so far; page offsets leave them out. */
    protected int insertedCount;


    public abstract void refreshPage();
    public abstract void loadPage(int a);
    public abstract void onCleared();
    public void onRelease() {}
    protected abstract void applyToggle(boolean a);
    protected abstract int getLayoutRes();
    protected abstract void resetState();
    public abstract int getViewCount();
    protected abstract void onItemAction(int a);
    public abstract void onSelected(int a);
    protected abstract BaseRowHolder createHolder(View a, OnClickListener b, OnLongClickListener c, OnClickListener d);
    protected abstract void bindDetails(BaseRowHolder a, int b);
    protected abstract String getHeaderText();
    public ResultsAdapter(FragmentActivity fragmentActivity, Handler handler) {
        this((Context)fragmentActivity,handler);
        extraItems = null;
    }



    /**
     * Hides the row and also sets its layout size to 0 by 0, so an unfilled ad slot takes no room.
     * The params cast relies on the view belonging to a RecyclerView.
     */
    private static void hideView(RecyclerView.ViewHolder rowItem) {
        View view = rowItem.itemView;
        view.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.height = 0;
        layoutParams.width = 0;
        view.setLayoutParams(layoutParams);
    }

    public ResultsAdapter(Context context, Handler handler, RecyclerView recyclerView) {
        this(context, handler);
        this.recyclerView=recyclerView;


    }
    /**
     * Every instance opens the database here. toggled comes from the subclass's defaultToggle(),
     * which runs before any subclass field initializers or constructor body.
     */
    public ResultsAdapter(Context context0, Handler handler) {
context=context0;
        this.handler = handler;
        this.items = new ArrayList();
        this.database = DictionaryUtils.openDatabase(context0);
        this.toggled = this.defaultToggle();
    }



    /**
     * The refresh work is posted to the handler as TaskRunnable 5 rather than run inline.
     */
    public final void refresh() {
        if (this.items == null) {
            return;
        }
        this.handler.post(new TaskRunnable(5, this));
    }

    public final void setItemClickListener(OnClickListener resultActivity) {
        itemClickListener = resultActivity;
    }

    /**
     * Subtracts one to skip the header spacer. An out-of-range index, including both spacer
     * positions, is caught and gives null, and an ad slot gives null as well.
     */
    public final WordItem2 getItem(int index) {
        try {
            return (WordItem2) this.items.get(index - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Inserts null placeholders for ad rows: a first slot, then one every eleven positions.
    protected final int insertAdSlots(List list) {
        int count = 0;
        // Ad-free users and null or empty lists get no slots and a return value of 0.
        if (list != null && list.size() != 0 && !DictionaryUtils.isAdFree(context)) {
            int size = list.size();
            int firstSlot = -1;
            // Scans backward for the last existing null slot. If there is none, index ends at 0
            // and a first slot is placed at 3, or at the end of a list shorter than 3.
            int index = size - 1;
            while (true) {
                if (index < 0) {
                    index = 0;
                    break;
                }
                if (list.get(index) == null) {
                    break;
                }
                index--;
            }
            if (index == 0) {
                int size1 = list.size();
                if (size1 != 0) {
                    firstSlot = 3;
                    if (size1 >= 3) {
                        list.add(3, null);
                    } else {
                        list.add(size1, null);
                        firstSlot = size1;
                    }
                }
                index = firstSlot;
            }
            if (index < 0) {
                return 0;
            }
            int size1 = list.size();
            // Further slots follow every 11 positions after that slot, leaving ten rows between
            // ads. Trace: 25 words with no slots get one at 3 (size 26), then extraSlots =
            // (26-3)/10 = 2, slots at 14 and 25, and a return value of 3.
            int extraSlots = (list.size() - index) / 10;
            while (true) {
                index += 11;
                if (index >= size1 + extraSlots) {
                    return extraSlots + 1;
                }
                list.add(index, null);
            }
        }
        return count;
    }

    public final List getExtraItems() {
        return this.extraItems;
    }

    public final void setExtraClickListener(OnClickListener onClickListener) {
        extraClickListener = onClickListener;
    }

    /**
     * Only makes sure the DisplayConfig singleton exists for this context; the returned instance
     * is not kept.
     */
    public final void loadDisplayConfig() {
        DisplayConfig.getInstance(this.context);
    }

    public final void setEmptyView(View view) {
        this.emptyView = view;
    }

    public final boolean isToggled() {
        return this.toggled;
    }

    public final List getItems() {
        return this.items;
    }

    protected abstract boolean defaultToggle();

    public final int getPageState() {
        return this.pageState;
    }

    public final int countItems() {

        if (this.items == null) return 0;
        return items.size();
    }



    public final void setHeaderCollapsed() {
        headerCollapsed = true;
    }

    /**
     * position is an adapter position. A missing item shows a loading label and returns before the
     * more button is tagged or bindDetails() runs.
     */
    protected void bindTextItem(RecyclerView.ViewHolder f1Var, int position) {
        WordItem2 item =getItem(position);
        BaseRowHolder viewHolder = (BaseRowHolder) f1Var;
        if(item==null){
            viewHolder.titleView.setText("Loading....");
            viewHolder.detailView.setVisibility(View.VISIBLE);
            return;
        }
        viewHolder.titleView.setText(item.getWord());
        if(item.getMeaning()==null||item.getMeaning().isEmpty()){
            viewHolder.detailView.setText("Tap to see available details...");
        }else{
            viewHolder.detailView.setText(item.getMeaning());
        }
        viewHolder.moreButton.setTag(position);
        bindDetails(viewHolder,position);

    }

    public final void setItemLongClickListener(OnLongClickListener longClickListener) {
        this.itemLongClickListener = longClickListener;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Matches by word text and updates only the first match; notifyDataSetChanged() runs only when a match was found.
     */
    public final void setItemFavorite(WordItem2 wordItem, boolean favorite) {
        boolean found=false;
        int i = 0;
        while (true) {
            if (i < items.size()) {

                // Null ad slots are skipped before their word is read.
                if (items.get((i)) != null && ((WordItem2) items.get(i)).getWord().equals(wordItem.getWord())) {
                    ((WordItem2) items.get(i)).setFavorite(favorite);
                    found = true;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        if (found) {
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the favourite flag on the in-memory item at once and redraws its row, while an
     * LwpWordTask of type 0 is started on a new thread with the item. A null item does nothing and
     * returns null.
     */
    public WordItem2 releaseItem(int position) {
        WordItem2 item = getItem(position);
        if (item == null) {
            return null;
        }
        new Thread(new LwpWordTask(this, item, 0)).start();
        item.setFavorite(false);
        notifyItemChanged(position);
        return item;

    }


    /**
     * Returns to page state 0 and reloads through refreshPage(), without the resetState() call
     * that setPageState() makes.
     */
    public final void resetPaging() {
        if (this.items == null) return;
        pageState = 0;
      refreshPage();
    }

    @Override
    public final int getItemViewType(int i) {
        int i2 = 1;
        // The spacer positions give type -1. Other positions give 2 for a null ad slot and 0 for a
        // word. An index outside items is caught and gives 0.
        if ((i == 0 || i == this.items.size() + 1) ? true : false) {
            return -1;
        }
        boolean z2 = false;
        try {
            if (items.get((i - 1)) != null) {
                i2 = 0;
            }
            z2 = i2!=0;}


        catch (Exception e) {
            e.printStackTrace();
        }

        if (z2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Starts a LoadWordsTask on a new thread with 0 for the first page; loadNextPage() uses 1. The
     * callback is passed to the task.
     */
    public void loadFirstPage(FavoritesListener resultCallback) {
        new Thread(new LoadWordsTask(this, resultCallback, 0)).start();
    }

    /**
     * Mirror of releaseItem(), with task type 1 and the flag set to true.
     */
    public WordItem2 lockItem(int position) {
        WordItem2 item = getItem(position);
        if (item == null) {
            return null;
        }
        new Thread(new LwpWordTask(this, item, 1)).start();
        item.setFavorite(true);
        notifyItemChanged(position);
        return item;

    }

    public final void setPageState(int state) {
        pageState = state;
        resetState();
        refreshPage();

    }

    /**
     * Sets page state 8 and lets the subclass take the bounds through applyRange(), then reloads;
     * resetState() is not called.
     */
    public final void showRange(long from,long to){
        pageState=8;
        applyRange(from,to);
        refreshPage();
    }

    /**
     * Only an empty list shows the view, so a list holding nothing but null ad slots still hides
     * it.
     */
    public final void updateEmptyView() {
        if (this.emptyView == null) {
            return;
        }
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rowItem, int position) {
        if (rowItem instanceof PlaceholderViewHolder) {
            return;
        }
        // An index outside items is caught and treated as a word row, which bindTextItem() then
        // shows as loading.
        boolean z = false;
        try {
            if (items.get((position - 1)) == null) {
                z = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (z) {
            int size = -1;
            // Ads are chosen by adapter position modulo the ad count, so with 3 ads the slot at
            // position 15 shows extraItems[0]. No ads, or a null entry, collapses the row. Entries
            // that are not a NativeAd leave the row as it is.
            if (this.extraItems != null && extraItems.size() != 0) {
                size = position % extraItems.size();
            }
            if (size == -1) {
                hideView(rowItem);
            } else {
                Object obj = extraItems.get(size);
                if (obj == null) {
                    hideView(rowItem);
                    return;
                }
                if (obj instanceof com.google.android.gms.ads.nativead.NativeAd) {
                    ((AdViewHolder) rowItem).templateView.populateAd((com.google.android.gms.ads.nativead.NativeAd) obj);
                }
            }
        } else {
            bindTextItem(rowItem, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int position) {

        RecyclerView.ViewHolder holder;
        // Every ad slot gets the ad row; onBindViewHolder() fills it with an ad or hides it.
        if (position == 2) {
            View inflatedView = ViewInflater.inflate(recyclerView, R.layout.admob_template, recyclerView, false);
            return new AdViewHolder(inflatedView);
        }
        // Word rows get the listeners set so far, so the listener setters must run before rows are
        // created.
        if (position == 0) {
            holder = createHolder(
                    LayoutInflater.from(recyclerView.getContext()).inflate(getLayoutRes(), recyclerView, false),
                    itemClickListener,
                    itemLongClickListener,
                    extraClickListener
            );
        } else {
            // Spacer rows collapse to zero height once setHeaderCollapsed() has been called; any
            // other type throws.
            if (position == -1) {
                View inflatedView2 = ViewInflater.inflate(recyclerView, R.layout.view_header_placeholder, recyclerView, false);
                if (headerCollapsed) {
                    inflatedView2.getLayoutParams().height = 0;
                }
                return new PlaceholderViewHolder(inflatedView2);
            }
            throw new RuntimeException(android.support.v4.media.Concat.join("there is no type that matches the type ", position, " + make sure your using types correctly"));
        }
        return holder;
    }


    /**
     * An empty list is ignored. Null slots are purged from the current ads, and the new list is
     * taken, with paging restarted, only when no usable ads remain; otherwise the existing ads are
     * kept.
     */
    public final void setExtraItems(List list) {

        if (list.size() == 0) {
            return;
        }
        if (extraItems != null) {
            byte[] bArr = DictionaryUtils.keyBytes;
            Iterator it = extraItems.iterator();
            while (it.hasNext()) {
                if (it.next() == null) {
                    it.remove();
                }
            }
        }

        if (this.extraItems == null || extraItems.size() <= 0) {

            this.extraItems = list;
            resetPaging();
        }
    }


    public void loadNextPage( FavoritesListener resultCallback) {
        new Thread(new LoadWordsTask(this, resultCallback, 1)).start();

    }

    /**
     * Flips the flag, lets the subclass apply it, then redraws every row.
     */
    public final void toggleState() {
        toggled=  !toggled;
        applyToggle(toggled);
        notifyDataSetChanged();
    }



}
