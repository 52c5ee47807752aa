/*
 * Builds a row of centred letter TextViews inside a LinearLayout that the caller supplies. It
 * keeps the letters' text in a parallel list, so a position, a letter and a child view always
 * share one index. setLetters must run first. indexOf and getLetter then translate between letter
 * and position, and setItemState flags the child at a position as selected.
 */
package app.settings;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter bar of a dictionary page: one tappable letter per first letter of the list.
 */
final class LetterPageAdapter {

    private final LinearLayout container;
    /**
     * Same order as the container's children; setLetters rebuilds both together.
     */
    private final ArrayList<String> letters = new ArrayList<String>();

    LetterPageAdapter(LinearLayout container) {
        this.container = container;
    }

    void setLetters(List list, View.OnClickListener listener) {
        // Clearing the list and the views together keeps their indices aligned; a null list leaves
        // the bar empty.
        letters.clear();
        container.removeAllViews();
        if (list == null) {
            return;
        }
        float density = container.getResources().getDisplayMetrics().density;
        for (Object letter : list) {
            String text = String.valueOf(letter);
            letters.add(text);
            TextView view = new TextView(container.getContext());
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Ten dp across and five dp up and down; at density 2.0 that is 20 px and 10 px.
            int padding = (int) (10 * density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setOnClickListener(listener);
            container.addView(view);
        }
    }

    int indexOf(String letter) {
        // With duplicate letters the first position wins; a letter not in the bar gives -1.
        return letters.indexOf(letter);
    }

    String getLetter(int position) {
        return position >= 0 && position < letters.size() ? letters.get(position) : null;
    }

    /** Marks the letter at position as the one the list shows (true) or not. */
    void setItemState(int position, boolean state) {
        View view = position >= 0 && position < container.getChildCount() ? container.getChildAt(position) : null;
        if (view != null) {
            view.setSelected(state);
        }
    }
}
