/*
 * Describes one drawer row; the icon resource and the key are fixed, while the title can be
 * replaced after construction.
 */
package models;

/**
 * A row of the navigation drawer: icon, title and the name of the activity method the row calls
 * (a public method taking one View).
 */
public class DrawerItem {
    private final int iconRes;
    private String title;
    /**
     * Must name a public method of the activity that takes one View, since the row calls it by
     * this name; nothing here checks that such a method exists.
     */
    private final String key;

    public DrawerItem(int iconRes, String title, String key) {
        this.iconRes = iconRes;
        this.title = title;
        this.key = key;
    }

    /**
     * The icon drawable resource.
     */
    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }
}
