/*
 * Loads a quiz set for MCQActivity. Action 0 builds the question list and posts it to the UI
 * thread through UiTaskRunnable 20. Any other action shows the selecting text and hides the timer.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.solrivo.android.main.utility.DictionaryUtils;

import java.util.ArrayList;

import prefs.PrefsHelper;

final class SetLoaderTask implements Runnable {

  public final int action;
  final MCQActivity activity;

  public final void run() {

    switch (this.action) {
    case 0:
      // k107 reads as 0 when unset and is passed, along with the quiz settings, to
      // buildQuestionList.
      int value = PrefsHelper.getInt(this.activity, 0, "k107");
      model.QuizSettings quizSettings = new model.QuizSettings(this.activity);

      ArrayList questions = DictionaryUtils.buildQuestionList(this.activity.quizData, this.activity, value, quizSettings);

      this.activity.runOnUiThread(new UiTaskRunnable(20, this, questions));

      break;
    default:
      // This branch changes views, so this action must run on the UI thread.
      this.activity.generatingText.setText("Selecting Set ....");
      this.activity.timeRemainingText.setVisibility(View.GONE);
    }

  }

  // Constructor
  public SetLoaderTask(MCQActivity activity, int action) {

    this.action = action;
    this.activity = activity;
  }
}
