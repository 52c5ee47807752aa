/*
 * Carries a dragged row's label and item as the drag's local state, so DragDropHandler can find
 * the item's position.
 */
package drag;

import model.OrderItem;

/**
 * Local state of a row being dragged in an order list: its label and its item.
 */
public final class DragItemData {

    public final String label;
    public final OrderItem item;

    public DragItemData(String label, OrderItem item) {
        this.label = label;
        this.item = item;
    }
}
