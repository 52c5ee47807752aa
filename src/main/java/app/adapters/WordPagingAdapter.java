/*
 * Loads a word table into the list page by page as the user scrolls. The constructor wraps items
 * in a synchronized list and starts an AdapterResetTask thread. While binding, a BackgroundTask
 * thread starts when some position up to 12 rows ahead lies within wordCount but is not loaded
 * yet, and isLoading blocks further loads while it is set. loadWords appends the next pageSize
 * rows in the chosen sort order and may add extra slots. updateWordCount sets the total that
 * getItemCount reports, plus two.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import model.DateRange;
import models.WordPair;

public abstract class WordPagingAdapter extends ResultsAdapter {

    /**
     * Set just before a BackgroundTask starts. While it is true, binding starts no further loads.
     */
    AtomicBoolean isLoading;
    int pageSize=20;
    /**
     * The item index of the previous bind, used to tell downward scrolling from upward scrolling.
     */
    int lastPosition = 0;
    protected int wordCount;
    String whereClause=null;

    public WordPagingAdapter(Context context, Handler h, RecyclerView listView) {
        super(context, h,listView);
        this.initLoader();
    }

    private void initLoader() {
        this.isLoading = new AtomicBoolean(false);
        // The list is shared with the threads started here and in onBindViewHolder, so each single
        // call on it is synchronized.
        this.items = Collections.synchronizedList(this.items);
        new Thread(new AdapterResetTask(this, 0x0)).start();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        super.onBindViewHolder(holder,index);
        int fetchIndex = index - 0x1;
        // Scrolling back up never starts a load.
        boolean scrolledBack = fetchIndex < lastPosition;
        boolean loading = isLoading.get();
        if (!loading && !scrolledBack) {
            // look up to 12 positions ahead for the first one not loaded yet
            for (int i=1; i <= 0xC; i++) {
                int target = fetchIndex+i;
                // Example: with wordCount 40, 20 items loaded and fetchIndex 10, targets 11 to 19
                // are skipped as already loaded and 20 starts a load. At fetchIndex 5, all targets
                // from 6 to 17 are loaded, so nothing starts.
                if(target >=wordCount) continue;
                if (target < items.size()) continue;
                // Without a database nothing can load, so the scan stops without setting
                // isLoading.
                if (database == null) {
                    break;
                }
                isLoading.set(true);
                new Thread(new BackgroundTask(this,  target, 0x2)).start();
                break;
            }
        }
	    lastPosition=fetchIndex;
    }

    @Override
    public final void refreshPage() {
        // Reset type 1 is posted to the handler while type 2 runs on a new thread, so the order in
        // which they run is not fixed.
        this.handler.post(new AdapterResetTask(this, 0x1));
        new Thread(new AdapterResetTask(this, 0x2)).start();
    }

    public final void loadWords() {
        if ((this.items == null) || (this.database == null)) {
            return;
        }
        Cursor cursor = null;
        try {
	        String sql= "";
            String table = getHeaderText();
            String [] columns = {"word", "b_meaning", "ins_time"};
            String whereCondition = whereClause;
	        // getViewCount chooses the order: 0 and 1 sort by word, 2 and 3 by insert time, and
	        // any other value gives random order.
	        int i = getViewCount();
            if(i==0) sql = "word asc";
	        else if(i==1) sql = "word desc";
	        else if (i==2) sql = "ins_time asc";
	        else if(i==3) sql = "ins_time desc";
	        else sql = "RANDOM()";
			// The offset leaves out slots added by insertAdSlots, so it counts table rows only.
			// For example, 25 items of which 2 were inserted, with pageSize 20, give " limit
			// 23,20".
			sql +=" limit "+(items.size()-insertedCount)+","+pageSize;
            cursor = database.query(table,columns, whereCondition, sql);

            // An empty page adds nothing. Query errors are printed, and the cursor is still closed
            // after the try.
            if ((cursor != null) && cursor.moveToFirst()) {
                int wordIndex = cursor.getColumnIndex("word");
                int meaningIndex = cursor.getColumnIndex("b_meaning");
                int timeIndex = cursor.getColumnIndex("ins_time");

                do {
                    String word = cursor.getString(wordIndex);
                    String meaning = cursor.getString(meaningIndex);
                    long time = cursor.getLong(timeIndex);
                    WordPair wordPair = new WordPair(word, time, meaning);
                    this.items.add(wordPair);
                } while (cursor.moveToNext());
                if(getExtraItems()!=null && getExtraItems().size()>0) {
                    // insertAdSlots returns how many slots it added, and the next page offset
                    // subtracts that count.
                    insertedCount+=insertAdSlots(items);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public final void resetState() {
        DateRange dr = DictionaryUtils.getPeriodRange(pageState);
        // This only rewrites whereClause, which updateWordCount and loadWords read on their next
        // call.
        this.applyRange(dr.start,dr.end);

    }

    @Override
    public final int getItemCount() {
        loadDisplayConfig();
        // Two rows beyond wordCount are always reported, even when wordCount is 0.
        return wordCount+2;
    }

    @Override
    public final void onSelected(int order) {
        int storedOrder = this.getViewCount();
        // Choosing the current order does nothing. A different one goes to onItemAction before the
        // page is reset.
        if(order == storedOrder){
            return;
        }
        this.onItemAction(order);
        refreshPage();
    }

    public final void updateWordCount() {
        if(this.database==null){
            return;
        }

	    // Clearing the inserted-slot count makes the next loadWords offset equal to the item count
	    // alone.
	    insertedCount=0;
        String whereCondition = "";
        if(whereClause!=null){
            whereCondition = " where "+ whereClause;
        }
        Cursor cursor = null;
        try {
            String tableName = getHeaderText();
            // The table name is concatenated into the SQL, and the where clause carries the same
            // condition loadWords passes to query.
            String sql="select count(_id) from " + tableName + whereCondition;
            cursor =this.database.rawQuery(sql);
            if ((cursor != null) && cursor.moveToFirst()) {
                this.wordCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }

        // With extra items present and the intro no longer shown, the total grows by (count - 3) /
        // 10 plus one. For example, 53 words become 53 + 5 + 1 = 59 before getItemCount adds two.
        if(getExtraItems()!=null && getExtraItems().size()>0) {
            int count = wordCount;
            if(count!=0 && !DictionaryUtils.shouldShowIntro(this.context)){
                wordCount+=(count-3)/10;
                wordCount+=1;
            }
        }
    }

	@Override
	protected void applyRange(long start, long end) {
		// Both bounds are inclusive: start 100 and end 200 give "ins_time>=100 and ins_time<=200".
		this.whereClause = "ins_time>="+start+" and ins_time<="+end;
    }

}
