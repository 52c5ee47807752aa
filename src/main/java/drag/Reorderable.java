/*
 * Defines the calls DragDropHandler makes on a list adapter while one of its rows is dragged.
 */
package drag;

/**
 * A list whose rows can be dragged into a new order: DragDropHandler asks it for the position
 * of the dragged item, moves rows while the drag passes over them, highlights (hides) the dragged
 * row by the item id, and reports the release.
 */
public interface Reorderable {

    /**
     * A negative result must mean the item is absent, because the handler then skips the
     * selection, move and release calls.
     */
    int getItemPosition(Object item);

    void onItemMove(int fromPosition, int toPosition);

    /** position: row to redraw; id: item id to hide while it is dragged (-1: none). */
    void onItemSelected(int position, int id);

    void onItemReleased(int position);
}
