// Stand-in for the native-ads template style builder (NativeTemplateStyle.Builder) under the
// obfuscated name the code uses (the library is not reachable here): c() builds the style.
package androidx.core.content;

import androidx.browser.customtabs.a_2;

public class g_2 {

    final int kind;

    /** kind 1 is the template style builder, the only one the code makes. */
    public g_2(int kind) {
        this.kind = kind;
    }

    /** build: a style with no overrides, so the template keeps the look of its layout. */
    public a_2 c() {
        return new a_2();
    }
}
