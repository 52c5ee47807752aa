// Stand-in for the in-app keyboard view of the com.keyboard module (not part of this source tree):
// the root of layout keyboard_view, rows of letter keys with space, delete and enter keys. A key
// press goes to the KeyboardDictionary that drives the view.
package com.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KeyboardViewCustom extends LinearLayout {

    interface KeyListener {
        void onText(CharSequence text);

        void onKeyCode(int keyCode);
    }

    private static final String[] ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};

    private KeyListener keyListener;

    public KeyboardViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        for (int row = 0; row < ROWS.length; row++) {
            LinearLayout line = newRow();
            for (char letter : ROWS[row].toCharArray()) {
                addKey(line, String.valueOf(letter), String.valueOf(letter), 0, 1f);
            }
            if (row == ROWS.length - 1) {
                addKey(line, "\u232B", null, android.view.KeyEvent.KEYCODE_DEL, 1.5f);
            }
        }
        LinearLayout bottom = newRow();
        addKey(bottom, "space", " ", 0, 5f);
        addKey(bottom, "\u21B5", null, android.view.KeyEvent.KEYCODE_ENTER, 1.5f);
    }

    void setKeyListener(KeyListener listener) {
        keyListener = listener;
    }

    private LinearLayout newRow() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        line.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    private void addKey(LinearLayout line, String label, final String text, final int keyCode, float weight) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setTextSize(18);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(Color.WHITE);
        key.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        key.setPadding(0, pad, 0, pad);
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyListener == null) {
                    return;
                }
                if (text != null) {
                    keyListener.onText(text);
                } else {
                    keyListener.onKeyCode(keyCode);
                }
            }
        });
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);
        int margin = (int) (2 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        line.addView(key, params);
    }
}
