/*
 * An immutable description of one app in the "more apps" list, read through its getters;
 * packageName identifies the app, while name and description are the texts of its row.
 */
package models;

/**
 * An app offered in the "more apps" list: short description, icon resource (0 = none), name and
 * package name.
 */
public class OurAppItem {
    private final String description;
    /**
     * 0 means no icon; the value is stored as given.
     */
    private final int iconRes;
    private final String name;
    private final String packageName;

    public OurAppItem(String description, int iconRes, String name, String packageName) {
        this.description = description;
        this.iconRes = iconRes;
        this.name = name;
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
