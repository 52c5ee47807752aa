/*
 * Redeclaring movingViews abstract forces every subclass to supply its moving views.
 */
package tasks;

/**
 * Header callback whose subclass names the views that move with the header.
 */
public abstract class ParallaxRefreshTask extends DefaultRefreshTask {

    @Override
    public abstract ParallaxViews movingViews();
}
