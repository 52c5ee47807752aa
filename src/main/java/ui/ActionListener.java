/*
 * Single callback; the implementer receives the KeyEvent itself, not a key code.
 */
package ui;

import android.view.KeyEvent;

/**
 * Key events of a search box (MyAutoComplete): the back key pressed while the keyboard is up.
 */
public interface ActionListener {

    void onKeyBack(KeyEvent event);
}
