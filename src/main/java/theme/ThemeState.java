package theme;

/**
 * Theme index shared between screens (read by MCQActivity's dialogs; nothing sets it yet).
 */
public final class ThemeState {

    private ThemeState() {
    }

    public static int themeIndex;
}
