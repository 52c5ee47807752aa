/*
 * Gives fragments access to the tab strip of the screen that hosts them.
 */
package callbacks;

import com.astuetz.PagerSlidingTabStrip;

/**
 * A screen that hosts a tab strip and hands it to its fragments.
 */
public interface HostCallbacks {
    PagerSlidingTabStrip getTabStrip();
}
