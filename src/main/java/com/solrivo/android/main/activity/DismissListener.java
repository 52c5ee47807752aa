/*
 * Reacts to a dialog closing on behalf of the host activity. Kind 0 treats the host as a
 * BottomSheetActivity and closes its sheet. Any other kind treats it as an MCQActivity: it resumes
 * the quiz, or, if the question adapter is showing hints, keeps hints on and redraws the question
 * list.
 */
package com.solrivo.android.main.activity;

import android.content.DialogInterface;

import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import app.adapters.QuestionAdapter;

final class DismissListener implements DialogInterface.OnDismissListener {


    final BannerAppCompatActivity activity;
    public final int kind;

    public DismissListener(BannerAppCompatActivity dictionaryActivity, int kind) {
        this.kind = kind;
        activity = dictionaryActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                BottomSheetActivity bottomSheetActivity = (BottomSheetActivity) activity;
                bottomSheetActivity.closeSheet();
                break;
            default:
                try {
                    QuestionAdapter adapter = ((MCQActivity) activity).questionAdapter;
                    // The quiz resumes when there is no adapter or hints are off. In this branch,
                    // a host of the wrong type fails the cast, and the outer handler logs it.
                    if (adapter == null || !adapter.isShowHints())
                        ((MCQActivity) activity).resumeQuiz();
                    else {
                        MCQActivity mcqActivity = (MCQActivity) activity;
                        try {
                            mcqActivity.questionAdapter.setShowHints(true);
                            mcqActivity.questionAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }


}
