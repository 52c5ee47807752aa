/*
 * Feeds speech recognizer events into the pronunciation game. When the recognizer is ready, it
 * shows the listening views and restarts the round timer. Results go to the activity, a no-match
 * error is reported as null results, and other errors are ignored.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.bddroid.android.hausa.R;

import speech.RecognitionListenerAdapter;

final class SpeechListener extends RecognitionListenerAdapter {

    final ActivityProntest activity;

    SpeechListener(ActivityProntest activity) {
        this.activity = activity;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

        activity.findViewById(R.id.recognition_view).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.tap).setVisibility(View.VISIBLE);

        // The old timer is cancelled first so only one countdown runs. timeLeft starts at level ×
        // 2000 ms; for example, level 3 gives 6000 ms.
        if (activity.timer != null) activity.timer.cancel();
        activity.timer = new ProntestTimer(activity);
        activity.timeLeft = activity.level * 2000;
        activity.timer.start();
    }


    @Override
    public void onResults(Bundle results) {
        ActivityProntest.onSpeechResults(activity, results);
    }

    @Override
    public void onError(int i) {
        switch (i) {
            case SpeechRecognizer.ERROR_NO_MATCH:
                ActivityProntest.onSpeechResults(activity, null);
                break;
        }
    }
}
