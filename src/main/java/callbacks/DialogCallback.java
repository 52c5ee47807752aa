/*
 * Receives the index chosen in a single-choice dialog.
 */
package callbacks;

/**
 * Result of a single-choice dialog: the index the user chose.
 */
public interface DialogCallback {
    void onSelected(int value);
}
