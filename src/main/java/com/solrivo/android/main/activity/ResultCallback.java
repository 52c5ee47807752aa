/*
 * One callback class whose behaviour depends on kind and on what owner is. It relays suggestion
 * results for a SearchTextWatcher and reports on-demand database and grammar pack installs for
 * ActivityDBType or DbHandlerActionDispatcher owners. It also signals a finished word load back to
 * a ProntestUpdater, and forwards subtitle translation progress for a UiTaskRunnable whose target
 * is an ActivitySubtitle. Each method casts owner to the type its caller provides, so a mismatched
 * owner throws ClassCastException.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.DictionaryUtils;
import com.solrivo.android.main.utility.OnDemandGrammarManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import callbacks.FontCallback;
import listeners.QuestionsListener;
import search.ResultListener;

final class ResultCallback implements FontCallback, QuestionsListener, SubtitleListener, ResultListener {

    /**
     * Callers pair kind with a matching owner; for example, SearchTextWatcher passes kind 5 with
     * itself, and ProntestUpdater passes kind 1 with itself.
     */
    final Object owner;
    public final int kind;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResults(List results) {
        DictionaryActivity.showSuggestionsListOf(((SearchTextWatcher) owner).activity, results);
    }

    @Override
    public void onError(Exception e) {
        // Only kind 0 reacts: it shows the failure on the UI thread and removes the database asset
        // pack. Every other kind ignores the error.
        switch (kind) {
            case 0:
                ActivityDBType activityDBType = (ActivityDBType) owner;
                activityDBType.runOnUiThread(new UiTaskRunnable(1, this, e));
                OnDemandGrammarManager.getInstance().removeAssetPack(activityDBType, "on_demand_db");
                break;
        }
    }

    @Override
    public void onDone() {
        ProntestUpdater prontestUpdater = (ProntestUpdater) owner;
        // Posting through runOnUiThread keeps the follow-up view work on the UI thread, whatever
        // thread loaded the words.
        prontestUpdater.activity.runOnUiThread(new ActivityActionRunnable(3, this));
    }

    @Override
    public void onComplete() {
        Intent intent;

        // kind 0: database pack installed; otherwise the grammar pack is copied and its screen opened
        switch (kind) {
            case 0:
                ActivityDBType activityDBType = (ActivityDBType) owner;
                activityDBType.runOnUiThread(new ActivityActionRunnable(2, this));
                OnDemandGrammarManager.getInstance().removeAssetPack(activityDBType, "on_demand_db");
                break;
            // Kind 3 and the default branch differ only in which grammar activity they open. The
            // copy must finish before the launch; an IOException skips the launch. The grammar
            // pack is removed afterwards either way.
            case 3:
                try {
                    DictionaryUtils.copyDirectory(new File(OnDemandGrammarManager.getInstance().getGrammarPack(((DbHandlerActionDispatcher) owner).host).getAssetsPath() + "/grammar"),
                            new File(AppConstants.getGrammarDir(((DbHandlerActionDispatcher) owner).host)));
                    try {
                        intent = new Intent();
                        intent.setClassName("com.example.android.hausa", "com.solrivo.android.module_grmr.grammar.GrammarActivity");
                        ((DbHandlerActionDispatcher) owner).host.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                OnDemandGrammarManager.getInstance().removeAssetPack(((DbHandlerActionDispatcher) owner).host, "on_demand_grammar");
                break;
            default:
                try {
                    DictionaryUtils.copyDirectory(new File(OnDemandGrammarManager.getInstance().getGrammarPack(((DbHandlerActionDispatcher) owner).host).getAssetsPath() + "/grammar"),
                            new File(AppConstants.getGrammarDir(((DbHandlerActionDispatcher) owner).host)));
                    try {
                        intent = new Intent();
                        intent.setClassName("com.example.android.hausa", "com.sathi.android.tool.grammar.GrammarAdvanceActivity");
                        ((DbHandlerActionDispatcher) owner).host.startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                OnDemandGrammarManager.getInstance().removeAssetPack(((DbHandlerActionDispatcher) owner).host, "on_demand_grammar");
                break;
        }
    }

    @Override
    public void onTranslated(File file) {
        // Order matters: first a success message, then onTranslationDone, then the output file's
        // absolute path posted as a kind 0 subtitle update. file must not be null.
        ActivitySubtitle activitySubtitle = (ActivitySubtitle) ((UiTaskRunnable) owner).target;
        activitySubtitle.runOnUiThread(new SubtitleRunnable(activitySubtitle, "Translated Successfully", 1));

        ActivitySubtitle activityS = (ActivitySubtitle) ((UiTaskRunnable) owner).target;
        ActivitySubtitle.onTranslationDone(activityS);

        ActivitySubtitle activitySub = (ActivitySubtitle) ((UiTaskRunnable) owner).target;
        activitySub.runOnUiThread(new SubtitleRunnable(activitySub, file.getAbsolutePath(), 0));
    }

    @Override
    public void showMessage(String message) {
        ActivitySubtitle activitySubtitle = (ActivitySubtitle) ((UiTaskRunnable) owner).target;
        // A null message is dropped rather than posted.
        if (message != null) {
            activitySubtitle.runOnUiThread(new SubtitleRunnable(activitySubtitle, message, 1));
        }
    }
}
