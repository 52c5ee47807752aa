/*
 * Holds a category's display data and passes the name and id to OrderItem, so the category can be
 * ordered by DragDropHandler.
 */
package model;

/**
 * A word-book category: id, name, summary (the name in the second language), colour and icon
 * resources, number of words, and its place in the user's order.
 */
public class CategoryItem2 extends OrderItem {
    private final String name;
    private final String summary;
    private final int colorId;
    private final int iconId;
    private final int count;
    /**
     * The only mutable field; it is 0 until setOrder is called.
     */
    private int order;

    public CategoryItem2(int id, String name, String summary, int colorId, int iconId, int count) {
        // The name doubles as the OrderItem label, and the id is the one onItemSelected uses to
        // hide the row while it is dragged.
        super(name, id);
        this.name = name;
        this.summary = summary;
        this.colorId = colorId;
        this.iconId = iconId;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public int getColorId() {
        return colorId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getCount() {
        return count;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
