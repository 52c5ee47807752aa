/*
 * Callbacks a ReorderableAdapter raises as rows are dragged, dropped and tapped.
 */
package app.adapters;

import android.view.View;

import model.OrderItem;

public interface ReorderListener {
    void onOrderChanged();

    void onItemClick(View view, OrderItem orderItem);

    void onItemMoved(int i, int i2);
}
