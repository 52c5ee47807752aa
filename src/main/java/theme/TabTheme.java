/*
 * Immutable value holder: the constructor stores a theme name and five colour ints, and each
 * getter returns its field unchanged. Nothing is checked, so a null name or any int at all is
 * accepted as given.
 */
package theme;

/**
 * One colour theme as previewed on the theme settings tab: its name and ARGB colours.
 */
public final class TabTheme {

    private final String name;
    private final int primaryColor;
    private final int tabStripColor;
    private final int tabTextColor;
    private final int sectionColor;
    private final int titleBarColor;

    /**
     * All five colours are plain ints, so two swapped arguments still compile; pass them in the
     * order primary, tab strip, tab text, section, title bar.
     */
    public TabTheme(String name, int primaryColor, int tabStripColor, int tabTextColor, int sectionColor,
            int titleBarColor) {
        this.name = name;
        this.primaryColor = primaryColor;
        this.tabStripColor = tabStripColor;
        this.tabTextColor = tabTextColor;
        this.sectionColor = sectionColor;
        this.titleBarColor = titleBarColor;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getTabStripColor() {
        return tabStripColor;
    }

    public int getTabTextColor() {
        return tabTextColor;
    }

    public int getSectionColor() {
        return sectionColor;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }
}
