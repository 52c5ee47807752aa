package model;

/**
 * Where a setting is found on the settings screen: its tab and its position in that tab's list.
 * The settings search maps each setting label to one of these.
 */
public class WordItem {
    private final int position;
    private final int tabIndex;

    public WordItem(int position, int tabIndex) {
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
