// Stand-in for androidx SupportMenuInflater (Google Maven is not reachable here): the framework
// MenuInflater inflates the menu resources.
package androidx.appcompat.view;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Plain framework inflation; androidx's also reads app-namespace menu attributes.
 */
public class SupportMenuInflater extends MenuInflater {

    public SupportMenuInflater(Context context) {
        super(context);
    }
}
