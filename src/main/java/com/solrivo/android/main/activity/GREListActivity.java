/*
 * Sets up the tab strip over QuizData.questions, in pages of 50, right away. A Timer then fires
 * GameTimerTask kind 2 after 100 ms; through ActivityActionRunnable 26 that calls loadList on the
 * UI thread, which builds the GreWordAdapter for the first page. Tab clicks and the adapter each
 * get a GreListChangeListener, and long presses go to ListItemLongClickListener.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.hausa.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.QuizData;

import java.util.Timer;

import app.adapters.GreWordAdapter;
import database.WordDatabase;

/** The built-in word list, 50 words a tab; a long press adds the word to the favourites or removes it. */
public class GREListActivity extends BannerAppCompatActivity {
    GreWordAdapter adapter;
    RecyclerView recyclerView;
    WordDatabase database;
    /**
     * Owned by this screen and cancelled in onDestroy.
     */
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gre_list);
        database = DictionaryUtils.openDatabase(this);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Rounds up: 120 questions give 169 / 50 = 3 tabs, and no questions give none.
                return (QuizData.questions.length + 49) / 50;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // For 120 questions the third tab (position 2) reads 101-120, since min(150, 120)
                // caps the last page.
                return (position * 50 + 1) + "-" + Math.min(position * 50 + 50, QuizData.questions.length);
            }
        });
        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setOnTabClickListener(new GreListChangeListener(this));
        // The list is loaded 100 ms later, outside onCreate.
        timer.schedule(new GameTimerTask(this, 2), 100);
    }

    /** First tick of the timer (ActivityActionRunnable 26): the list of the first tab. */
    void loadList() {
        adapter = new GreWordAdapter(this, new Handler(Looper.getMainLooper()), database, new GreListChangeListener(this));
        adapter.setOnItemLongClickListener(new ListItemLongClickListener(this));
        adapter.loadPage(0);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending tick so loadList does not run after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}
