/*
 * setupContent reads the categories in serial order, counts each one's words by its index, and
 * builds rows whose id is that index. The saved order "k96" is a colon-joined list of ids. It is
 * used only when its length equals the number of categories; otherwise the serial order is shown
 * and the saved order is removed. A long press starts a drag through DragDropHandler, and
 * onCategoryMoved writes the adapter's id order back to "k96".
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

import app.adapters.CategoryAdapter;
import drag.DragDropHandler;
import drag.DragItemData;
import drag.DragShadow;
import model.CategoryItem2;
import prefs.PrefsHelper;

/** The word categories in the user's order ("k96", category indexes by position); a tap opens one, a long press drags it. */
public class WordBookActivity extends DBhandlerActivity {
    /**
     * Rows take colours by index, wrapping after five: index 7 gets COLORS[2].
     */
    private static final int[] COLORS = {R.color.header_2, R.color.green_lime, R.color.indigo_A700, R.color.gold, R.color.yellow_600};
    public View hintView;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_book);
        hintView = findViewById(R.id.hint);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void setupContent() {
        ArrayList<CategoryItem2> all = new ArrayList<>();
        Cursor cursor = wordDatabase.rawQuery("select word from Category order by serial");
        while (cursor != null && cursor.moveToNext()) {
            // The row's position in serial order is its index, the catgry value its words carry,
            // and its id.
            int index = all.size();
            String name = cursor.getString(0);
            int count = (int) DatabaseUtils.longForQuery(wordDatabase.getDatabase(),
                    "select count(*) from words where catgry=?", new String[]{String.valueOf(index)});
            all.add(new CategoryItem2(index, name, DictionaryUtils.getMeaning(wordDatabase, name),
                    COLORS[index % COLORS.length], R.drawable.ic_library_books_black_24dp, count));
        }
        if (cursor != null) {
            cursor.close();
        }
        // With three categories, "1:0:2" shows all[1], all[0], all[2].
        String[] order = PrefsHelper.getString(this, "k96", "").split(":");
        ArrayList<CategoryItem2> items = new ArrayList<>();
        // A length mismatch, as after categories are added or removed, falls back to serial order
        // and drops the stale saved order.
        if (order.length == all.size()) {
            for (String index : order) {
                items.add(all.get(Integer.parseInt(index)));
            }
        } else {
            items.addAll(all);
            PrefsHelper.remove(this, "k96");
        }
        adapter = new CategoryAdapter(items, this, wordDatabase, this);
        recyclerView.setAdapter(adapter);
        // The drag handler is attached after the adapter is set.
        new DragDropHandler(recyclerView, adapter).attach();
    }

    public void onCategoryClick(View view) {
        CategoryItem2 item = adapter.getItem(recyclerView.getChildAdapterPosition(view));
        // The id is the category index and is passed to openCategory as a string, together with
        // the name.
        openCategory(String.valueOf(item.getId()), item.getName());
    }

    public void onCategoryLongClick(View view, CategoryItem2 item) {
        // The hint is hidden once a drag starts; nothing here shows it again.
        hintView.setVisibility(View.GONE);
        // The shadow is held at the view's centre. DragItemData carries the name and the row as
        // the drag's local state.
        view.startDrag(null, new DragShadow(view, new Point(view.getWidth() / 2, view.getHeight() / 2)),
                new DragItemData(item.getName(), item), 0);
    }

    /** Saves the order after a row moved. */
    public void onCategoryMoved(int newPos, int oldPos) {
        // newPos and oldPos are not used; the whole order is rebuilt from the adapter. Ids 2, 0, 1
        // are saved as "2:0:1".
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            order.append(i == 0 ? "" : ":").append(adapter.getItem(i).getId());
        }
        PrefsHelper.putString(this, "k96", order.toString());
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void openDialog(int whichdialog) {
    }

    @Override
    protected void refreshContent() {
    }

    @Override
    protected String getCategoryKey() {
        return null;
    }

    @Override
    protected void onDataReady() {
    }
}
