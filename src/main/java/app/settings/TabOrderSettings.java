/*
 * Reads the stored tab positions, turns them into a list of tab items ordered by position, and
 * lets a drag handler reorder that list. Each move writes the positions back at once. The cached
 * rootView is reused when the view is created again, and onDestroyView detaches it so it can be
 * added again.
 */
package app.settings;

import android.os.Bundle;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.hausa.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppConstants;

import java.util.ArrayList;
import java.util.Collections;

import app.adapters.ReorderListener;
import app.adapters.TypedListAdapter;
import drag.DragDropHandler;
import drag.DragItemData;
import drag.DragShadow;
import model.OrderItem;
import prefs.PrefsHelper;
import androidx.fragment.app.Fragment;

/**
 * Tab order tab: the seven main-screen tabs in a list reordered by drag; the order is stored
 * under "k97" as the pager position of each tab (tab 0 first) joined by ":", as the main screen
 * reads it. tabOrder is the order the tab was opened with, which
 * ActivitySettings compares with "k97" when leaving.
 */
public class TabOrderSettings extends Fragment implements ReorderListener {

    /**
     * Seven positions, one per tab, in identity order.
     */
    static final String DEFAULT_ORDER = "0:1:2:3:4:5:6";

    public String tabOrder;
    View rootView;
    RecyclerView tabList;
    TypedListAdapter tabAdapter;
    final ArrayList<OrderItem> tabItems = new ArrayList<>();

    public TabOrderSettings() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).tabOrderSettings = this;
        // Read only once per instance, so tabOrder keeps the order from when the tab first opened
        // even after moves rewrite "k97".
        if (tabOrder == null) {
            tabOrder = PrefsHelper.getString(getActivity(), "k97", DEFAULT_ORDER);
        }
        // Returning the kept root skips inflating and keeps the current list and adapter.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.tab_order_setting_fragment, container, false);
        tabList = rootView.findViewById(R.id.tab_order_rv);
        tabList.setLayoutManager(new LinearLayoutManager(1));
        resetViews();
        return rootView;
    }

    /**
     * Lists the tabs by their stored positions (the default order when "k97" is missing or short).
     */
    public void resetViews() {
        if (rootView == null) return;
        String[] order = PrefsHelper.getString(getActivity(), "k97", DEFAULT_ORDER).split(":");
        // A string with fewer entries than there are tabs cannot place every tab, so the default
        // order is used.
        if (order.length < AppConstants.TAB_TITLES.length) {
            order = DEFAULT_ORDER.split(":");
        }
        OrderItem[] byPosition = new OrderItem[order.length];
        for (int tab = 0; tab < order.length; tab++) {
            // order[tab] is that tab's position: "1:0:2:3:4:5:6" puts tab 1 first and tab 0
            // second, and each item keeps its tab index as its id.
            byPosition[Integer.parseInt(order[tab].trim())] = new OrderItem(getString(AppConstants.TAB_TITLES[tab]), tab);
        }
        tabItems.clear();
        Collections.addAll(tabItems, byPosition);
        // Each call builds a new adapter and drag handler, replacing the previous ones on the
        // list.
        tabAdapter = new TypedListAdapter(tabItems, getActivity(), this, 2);
        tabList.setAdapter(tabAdapter);
        DragDropHandler handler = new DragDropHandler(tabList, tabAdapter);
        handler.attach();
    }

    // A long press starts dragging the row.
    @Override
    public void onItemClick(View view, OrderItem orderItem) {
        // The shadow is held at the row's centre.
        DragShadow shadow = new DragShadow(view, new Point(view.getWidth() / 2, view.getHeight() / 2));
        view.startDragAndDrop(null, shadow, new DragItemData(orderItem.getTitle(), orderItem), 0);
    }

    // The adapter has moved the row in tabItems already: store each tab's new position.
    @Override
    public void onItemMoved(int to, int from) {
        String[] positions = new String[tabItems.size()];
        for (int i = 0; i < positions.length; i++) {
            // This inverts the mapping in resetViews: rows showing tabs 1, 0, 2, 3, 4, 5, 6 give
            // "1:0:2:3:4:5:6".
            positions[tabItems.get(i).getId()] = String.valueOf(i);
        }
        PrefsHelper.putString(getActivity(), "k97", TextUtils.join(":", positions));
    }

    @Override
    public void onOrderChanged() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) return;
        // A view can have only one parent, so the kept root leaves its old container before
        // onCreateView returns it again.
        ViewParent parent = rootView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
    }
}
