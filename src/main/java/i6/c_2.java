package i6;

import tasks.DefaultRefreshTask;

/**
 * Header callback whose subclass names the views that move with the header.
 */
public abstract class c_2 extends DefaultRefreshTask {

    @Override
    public abstract b_2 f();
}
