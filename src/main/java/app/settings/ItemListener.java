/*
 * The owner must be a BaseFragment, otherwise the cast in onScrollProgress throws. Each report
 * only hides or shows that fragment's fab, and does nothing while fab is null.
 */
package app.settings;

import showcase.ScrollWatcher;

/**
 * Scroll reports of a page's list: kind 1 (home) hides the floating button while the list is
 * scrolled down and shows it again when it comes back.
 */
final class ItemListener implements ScrollWatcher.Listener {

    final Object owner;
    public final int kind;

    ItemListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onScrollProgress(boolean scrolledDown) {
        BaseFragment fragment = (BaseFragment) owner;
        if (fragment.fab == null) return;
        if (scrolledDown) {
            fragment.fab.hide(true);
        } else {
            fragment.fab.show(true);
        }
    }
}
