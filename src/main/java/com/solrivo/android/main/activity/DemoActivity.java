/*
 * Builds the first-run intro from the app name and the two language labels in AppConstants. The
 * start button stores the seen flag and then replaces this screen with DictionaryActivity.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.AppConstants;

import prefs.PrefsHelper;

/**
 * The intro shown on the first run (DBhandlerActivity.redirectToDemoIfNeeded, pref "k76" unset).
 * Its start button marks the intro as seen ("k76") and opens the main screen again.
 */
public class DemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        ((TextView) findViewById(R.id.demo_title)).setText(getString(R.string.app_name));
        ((TextView) findViewById(R.id.demo_text)).setText(
                "Look up " + AppConstants.MESSENGER_LEFT_LABEL + " words and their "
                        + AppConstants.MESSENGER_RIGHT_LABEL + " meanings, or search the other way round.\n\n"
                        + "Words you look up are kept in History; keep the ones you like in Favorites.\n\n"
                        + "Open the menu for word categories, flash cards, quizzes and word games.");
    }

    public void onStartClick(View view) {
        // Set before the main screen starts, so that screen finds the flag set and does not send
        // the user back here.
        PrefsHelper.putBoolean(this, "k76", true);
        startActivity(new Intent(this, DictionaryActivity.class));
        // Finishing removes the intro from the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }
}
