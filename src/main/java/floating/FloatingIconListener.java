/*
 * Callbacks that a FloatingIcon's touch handling sends to its owner.
 */
package floating;

/**
 * What the user did with a FloatingIcon.
 */
public interface FloatingIconListener {

    void onIconClick();

    void onIconLongClick();

    /** The icon was dragged onto the removal zone and is gone. */
    void onIconDestroyed();
}
