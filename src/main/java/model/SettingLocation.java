/*
 * Stores a tab index and a position in that tab so the settings search can reach a setting; both
 * are fixed at construction, and the constructor takes position before tabIndex.
 */
package model;

/**
 * Where a setting is found on the settings screen: its tab and its position in that tab's list.
 * The settings search maps each setting label to one of these.
 */
public class SettingLocation {
    private final int position;
    private final int tabIndex;

    public SettingLocation(int position, int tabIndex) {
        this.position = position;
        this.tabIndex = tabIndex;
    }

    public int getPosition() {
        return position;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
