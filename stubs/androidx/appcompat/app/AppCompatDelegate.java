// Stand-in for androidx AppCompatDelegate (Google Maven is not reachable here): only the switch for
// vector drawables from resources, which the framework (API 21+) loads itself.
package androidx.appcompat.app;

public abstract class AppCompatDelegate {

    private static boolean sCompatVectorFromResourcesEnabled;

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        // Only stored, never read; androidx makes AppCompat widgets inflate vector resources.
        sCompatVectorFromResourcesEnabled = enabled;
    }
}
