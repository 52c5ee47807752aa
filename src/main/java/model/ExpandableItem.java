/*
 * Keeps a section header's child count and an expanded flag that starts true and is changed only
 * by toggle().
 */
package model;

/**
 * A section header (types 0-3) followed by count child rows. Sections start expanded; toggle()
 * flips the state each time the header is tapped.
 */
public class ExpandableItem extends CategoryItem {
    private final int count;
    private boolean expanded = true;

    public ExpandableItem(int type, String title, int count) {
        super(type, title);
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Two calls in a row bring the section back to its former state.
     */
    public void toggle() {
        expanded = !expanded;
    }
}
