/*
 * Runnable that delivers text in one of two ways, chosen by kind. Kind 0 shows it as a long toast
 * on the activity. Any other kind queues it on the activity's TextToSpeech with QUEUE_ADD, using
 * the activity's ttsParams, so it is spoken after anything already queued rather than cutting it
 * off.
 */
package com.solrivo.android.main.activity;

import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.solrivo.android.main.utility.DictionaryUtils;

final class SpeakOrToastTask implements Runnable {
    public final int kind;
    final DictionaryActivity activity;
    final String text;

    @Override
    public final void run() {

        switch (kind) {
            case 0: {

                DictionaryUtils.showToast(activity,
                        Toast.LENGTH_LONG,
                        text);
                return;
            }
            default: {

                activity.textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, activity.ttsParams);
                return;
            }
        }
    }

    public SpeakOrToastTask(DictionaryActivity activity, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

}
