// Stand-in for androidx.activity ComponentActivity (Google Maven is not reachable here): the
// framework Activity is all the code uses of it.
package androidx.activity;

import android.app.Activity;

/**
 * Empty here, unlike androidx, which adds lifecycle owner support.
 */
public class ComponentActivity extends Activity {
}
