// Stand-in for androidx PopupMenu (Google Maven is not reachable here): wraps the framework
// PopupMenu, which shows the menu anchored at the view and reports the clicked item.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;

public class PopupMenu {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Context mContext;
    private final android.widget.PopupMenu mPopup;

    public PopupMenu(Context context, View anchor) {
        mContext = context;
        mPopup = new android.widget.PopupMenu(context, anchor);
    }

    public PopupMenu(Context context, View anchor, int gravity) {
        mContext = context;
        mPopup = new android.widget.PopupMenu(context, anchor, gravity);
    }

    public Menu getMenu() {
        return mPopup.getMenu();
    }

    /**
     * Declared as SupportMenuInflater here, while androidx declares MenuInflater.
     */
    public SupportMenuInflater getMenuInflater() {
        return new SupportMenuInflater(mContext);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        mPopup.setOnMenuItemClickListener(listener == null ? null
                : new android.widget.PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return listener.onMenuItemClick(item);
                    }
                });
    }

    public void show() {
        mPopup.show();
    }
}
