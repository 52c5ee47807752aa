/*
 * Builds a right-hand slide-in menu in code and keeps it in static fields, so the static open and
 * close act on the most recently built menu. The constructor adds a hidden full-screen dimming
 * overlay, holding a panel with a scrollable list, to a host view. open shows the overlay and
 * slides the panel in; close slides it out and hides the overlay once the animation ends.
 */
package com.solrivo.android.main.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * A side menu that slides in from the right over the screen: the constructor builds it closed,
 * open() opens and close() closes it. The static fields hold the open menu's state and views.
 */
public class SideMenu {

    /** Whether the side menu is open. */
    public static boolean isOpen;
    /** The dimmed overlay over the screen. */
    public static ViewGroup overlay;
    /** The panel that slides in from the right. */
    public static ViewGroup panel;
    /** The list inside the panel that holds the menu entries. */
    public static ViewGroup items;

    /** Builds the side menu, closed, over parentLayout (or over the activity's content). */
    public SideMenu(View parentLayout, Activity activity) {
        ViewGroup host;
        // Only a FrameLayout or RelativeLayout can stack the full-size overlay on top of its other
        // children; any other parent falls back to the activity's content frame.
        if (parentLayout instanceof FrameLayout || parentLayout instanceof RelativeLayout) {
            host = (ViewGroup) parentLayout;
        } else {
            host = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x66000000);
        overlay.setVisibility(View.GONE);
        // Clickable so taps on the dimmed area do not reach the views below; a tap there closes
        // the menu.
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Clickable so taps inside the panel are not passed up to the overlay's close listener.
        panel.setClickable(true);
        TypedValue background = new TypedValue();
        // The theme's colorBackground is used only when it resolves to a colour value; otherwise,
        // for instance when it is a drawable reference, the panel falls back to opaque white.
        if (activity.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true)
                && background.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && background.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            panel.setBackgroundColor(background.data);
        } else {
            panel.setBackgroundColor(0xffffffff);
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The panel takes 80% of the screen width, capped at 320 dp: at 1080 px and density 3 that
        // is min(864, 960) = 864 px.
        int width = Math.min((int) (screenWidth * 0.8f), (int) (320 * density));

        ScrollView scroll = new ScrollView(activity);
        LinearLayout items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(items, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.addView(panel, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        host.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Building a new menu resets isOpen and replaces the views that open and close act on.
        isOpen = false;
        SideMenu.overlay = overlay;
        SideMenu.panel = panel;
        SideMenu.items = items;
    }

    /** Closes the side menu. */
    public static void close() {
        final ViewGroup overlay = SideMenu.overlay;
        ViewGroup panel = SideMenu.panel;
        boolean wasOpen = isOpen;
        isOpen = false;
        if (!wasOpen || overlay == null || panel == null) return;
        panel.animate().translationX(panel.getLayoutParams().width).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // If open ran during the 200 ms slide, isOpen is true again and the
                        // overlay must stay visible.
                        if (!isOpen) overlay.setVisibility(View.GONE);
                    }
                });
    }

    /** Opens the side menu. */
    public static void open() {
        ViewGroup overlay = SideMenu.overlay;
        ViewGroup panel = SideMenu.panel;
        if (overlay == null || panel == null || isOpen) return;
        isOpen = true;
        overlay.setVisibility(View.VISIBLE);
        overlay.bringToFront();
        // A close animation that is still running is cancelled so it cannot keep sliding the panel
        // out.
        panel.animate().cancel();
        panel.setTranslationX(panel.getLayoutParams().width);
        panel.animate().translationX(0f).setDuration(200);
    }
}
