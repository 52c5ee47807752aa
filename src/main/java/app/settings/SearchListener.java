package app.settings;

import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapters.PairCallback;
import app.listeners.OnDataListener;

final class SearchListener implements OnDataListener, PairCallback {
    final SecondaryHomeFragment fragment;

    SearchListener(SecondaryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String query0, String query1) {
        SecondaryHomeFragment fragment = this.fragment;
        DictionaryActivity dictionaryActivity = (DictionaryActivity) fragment.h();
        DictionaryActivity activity = (DictionaryActivity) fragment.h();
        activity.getClass();
        dictionaryActivity.runQuery("select distinct " + query0 + " from words where speciality=1 and (" + query0 + " like '%"
                + com.solrivo.android.main.utility.DictionaryUtils.escapeSql(query1) + "%,' or " + query0 + " like '%"
                + com.solrivo.android.main.utility.DictionaryUtils.escapeSql(query1) + "%')  limit " + activity.queryLimit);
    }

    @Override
    public final void onRefresh() {
        AbstractSearchFragment fragment = this.fragment;
        if (fragment.database == null) {
            return;
        }
        try {
            fragment.refreshResults();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
