package i6;

import android.view.View;

import java.util.ArrayList;

/**
 * Views that move with the header: b(view) adds a vertical parallax (the view moves half as far as
 * the header, the other way, so it seems to scroll at half speed).
 */
public class b_2 {

    private final ArrayList<View> parallaxViews = new ArrayList<>();

    public b_2 b(View view) {
        parallaxViews.add(view);
        return this;
    }

    /** translation: the header's translation, 0 or less. */
    public void a(int translation) {
        for (View view : parallaxViews) {
            view.setTranslationY(-translation / 2f);
        }
    }
}
