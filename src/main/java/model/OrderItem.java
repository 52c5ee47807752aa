/*
 * Pairs a display label with an int id, so a reorderable list keeps each entry's value whatever
 * its position; getImageResId lets the entry fill a row that has an image slot.
 */
package model;

/**
 * An entry of a reorderable list: its label and the value it stands for (e.g. which result
 * section, 0-3).
 */
public class OrderItem {
    private final String title;
    private final int id;

    public OrderItem(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    /**
     * Order entries carry no picture; 0 leaves the image view empty.
     */
    public int getImageResId() {
        return 0;
    }
}
