/*
 * Prefills the name box with the last stored name. Both buttons finish the activity; only OK
 * writes the name and sets result 1.
 */
package com.solrivo.android.main.wordsearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.utility.DictionaryUtils;

import prefs.PrefsHelper;

/**
 * Asks the name for a new word-search record (extra "TIME", seconds). OK stores the name under
 * "k52" and returns result 1, which makes WordSearchActivity save the record.
 */
public class PlayerNameInputActivity extends Activity {

    private EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout is inflated
        // with it.
        DictionaryUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_name);
        ((TextView) findViewById(R.id.time_taken)).setText("New record: "
                + PrefsHelper.formatScore(getIntent().getIntExtra("TIME", 0), true));
        nameInput = findViewById(R.id.user_name);
        nameInput.setText(PrefsHelper.getString(this, "k52", ""));
    }

    public void onOkClick(View view) {
        // The name is trimmed and may be empty; it is stored even when unchanged.
        PrefsHelper.putString(this, "k52", nameInput.getText().toString().trim());
        // 1 equals RESULT_FIRST_USER, so it differs from RESULT_OK (-1) and RESULT_CANCELED (0);
        // leaving with Back also gives RESULT_CANCELED.
        setResult(1);
        finish();
    }

    public void onCancelClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
