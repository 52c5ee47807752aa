/*
 * Keeps a title and a subtitle on top of ResultItem's type. The subtitle stays null when the
 * two-argument constructor is used.
 */
package model;

/**
 * A result row with a title and a subtitle.
 */
public class CategoryItem extends ResultItem {
    private String title;
    private String subtitle;

    public CategoryItem(int type, String title) {
        super(type);
        this.title = title;
    }

    public CategoryItem(int type, String title, String subtitle) {
        this(type, title);
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Turns the row into another type with a new title, e.g. "Show More..." into "Show Less...".
     */
    public void update(int type, String title) {
        // Changes the inherited type field in place, so the same object can be shown as another
        // row type.
        this.type = type;
        this.title = title;
    }
}
