/*
 * Chains two quiz animations. When the first ends, the listener toggles the activity's busy flag
 * and starts the stored follow-up animation on the given layout.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class QuizFlipAnimationListener implements Animation.AnimationListener {

  final QuizActivity activity;
  final View layout;
  final Animation animation;

  public final void onAnimationEnd(Animation animation) {
    
    QuizActivity.setBusy(activity, !QuizActivity.isBusy(activity));

    // Layouts change only when the flag becomes true. Going from false to true leaves only the
    // answer layout visible; going from true to false keeps the current visibility.
    if (QuizActivity.isBusy(activity)) {
      activity.questionLayout.setVisibility(View.INVISIBLE);
      activity.answerLayout.setVisibility(View.VISIBLE);
      activity.initialLayout.setVisibility(View.INVISIBLE);
      activity.completeLayout.setVisibility(View.INVISIBLE);
    }
    
    this.layout.startAnimation(this.animation);
  }

  public final void onAnimationRepeat(Animation animation) {
  }

  public final void onAnimationStart(Animation animation) {
  }

  // Constructor
  QuizFlipAnimationListener(QuizActivity activity, RelativeLayout layout, Animation animation) {
    this.activity = activity;
    this.layout = layout;
    this.animation = animation;
  }
}
