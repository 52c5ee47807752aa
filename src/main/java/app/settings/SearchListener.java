package app.settings;

import com.solrivo.android.main.activity.DictionaryActivity;

import app.adapters.PairCallback;
import listeners.OnDataListener;

final class SearchListener implements OnDataListener, PairCallback {
    final AbstractSearchFragment fragment;

    SearchListener(AbstractSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String query0, String query1) {
        AbstractSearchFragment fragment = this.fragment;
        DictionaryActivity dictionaryActivity = (DictionaryActivity) fragment.getActivity();
        DictionaryActivity activity = (DictionaryActivity) fragment.getActivity();
        activity.getClass();
        dictionaryActivity.runQuery("select distinct " + query0 + " from words where speciality=1 and (" + query0 + " like '%"
                + com.solrivo.android.main.utility.DictionaryUtils.escapeSql(query1) + "%,' or " + query0 + " like '%"
                + com.solrivo.android.main.utility.DictionaryUtils.escapeSql(query1) + "%')  limit " + activity.wordsLimit);
    }

    @Override
    public final void onDataLoaded() {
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
