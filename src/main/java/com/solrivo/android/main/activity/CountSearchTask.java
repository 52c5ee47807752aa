/*
 * Counts matches for a query on a background thread through the search fragment, then writes the
 * result as "N Search Result" into the given text view.
 */
package com.solrivo.android.main.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import app.settings.AbstractSearchFragment;

final class CountSearchTask extends AsyncTask {

    String query, option;
    TextView countView;
    boolean exact;
    AbstractSearchFragment service;

    public CountSearchTask(AbstractSearchFragment fragmentService, TextView view, String query, boolean exact,
                           String option) {
        countView = view;
        this.query = query;
        this.exact = exact;
        this.option = option;
        service = fragmentService;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        try {
            return service.countResults(query, option, exact);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in counting becomes zero, so onPostExecute still gets an Integer to
            // show.
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute((Integer) o);
        try {
            countView.setText(((Integer) o).intValue() + " Search Result");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
