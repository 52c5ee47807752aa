/*
 * Reorders an order list by drag and drop. attach() makes this object the RecyclerView's drag
 * listener, and only drags whose local state is a DragItemData reach the Reorderable adapter. On
 * start the dragged row is hidden by its item id. Each pointer move shifts the item onto the row
 * under the pointer, and on end the hiding is cleared before the release is reported.
 */
package drag;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves a dragged row of an order list to the row under the finger; the adapter reports each
 * move to its listener and the release when the drag ends.
 */
public final class DragDropHandler implements View.OnDragListener {

    final RecyclerView recyclerView;
    final Reorderable adapter;

    public DragDropHandler(RecyclerView recyclerView, Reorderable adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void attach() {
        recyclerView.setOnDragListener(this);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        Object state = event.getLocalState();
        if (!(state instanceof DragItemData)) return false;
        DragItemData data = (DragItemData) state;
        // The position is looked up again on every event because earlier moves shift the item; a
        // negative value means the item is not in the list, and every branch then skips the
        // adapter.
        int from = adapter.getItemPosition(data.item);
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // The row stays hidden while its shadow is dragged.
                if (from >= 0) adapter.onItemSelected(from, data.item.getId());
                return true;
            case DragEvent.ACTION_DRAG_LOCATION: {
                int to = positionAt(event.getX(), event.getY());
                // After a move the next event finds the item at its new position, so hovering over
                // one row moves it only once.
                if (from >= 0 && to >= 0 && to != from) adapter.onItemMove(from, to);
                return true;
            }
            case DragEvent.ACTION_DROP:
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                if (from >= 0) {
                    adapter.onItemSelected(from, -1);
                    adapter.onItemReleased(from);
                }
                return true;
            default:
                return true;
        }
    }

    private int positionAt(float x, float y) {
        // Checks the children from the last one drawn and returns the adapter position of the
        // first whose bounds hold the point. Over a gap or an empty list it returns NO_POSITION
        // (-1), which the move check rejects.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = recyclerView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom())
                return recyclerView.getChildAdapterPosition(child);
        }
        return RecyclerView.NO_POSITION;
    }
}
