/*
 * Shows one view as a 48 dp icon in an overlay window and runs its touch handling. ACTION_DOWN
 * records the start point and posts a long press. A move past the touch slop cancels the long
 * press and drags the window. ACTION_UP either removes the icon when it is released in the
 * bottom-centre zone, or puts it back on screen, or reports a click. The behaviour flags are fixed
 * at construction from the builder and preferences. The shown flag keeps show, refresh and destroy
 * from adding or removing the window twice.
 */
package floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import prefs.PrefsHelper;

/**
 * An icon in its own window over other apps. Touch: a tap and a long press go to the listener;
 * dragging moves it ("k111", default on) and it snaps back to the nearer side; released on the
 * bottom-centre zone it is removed (the zone is marked while dragging when "k109" is on).
 */
public class FloatingIcon implements View.OnTouchListener, Runnable {

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View view;
    private final FloatingIconListener listener;
    /**
     * A flag here is true only when the builder turned it on; draggable also needs its preference
     * to be on, and markZone needs removable as well.
     */
    private final boolean draggable, snapToEdge, removable, clickable, longClickable, markZone;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int size, touchSlop;
    private View removeTarget;
    /**
     * moved becomes true at the first drag step past the slop. longPressed becomes true when the
     * posted long press runs. Both are reset on every ACTION_DOWN.
     */
    private boolean shown, moved, longPressed;
    private float downX, downY;
    /**
     * Window position at ACTION_DOWN; drag offsets are added to it rather than to the current
     * position.
     */
    private int startX, startY;

    FloatingIcon(FloatingIconBuilder builder) {
        context = builder.context;
        view = builder.view;
        listener = builder.listener;
        draggable = builder.draggable && PrefsHelper.getBoolean(context, "k111", true);
        snapToEdge = builder.snapToEdge;
        removable = builder.removable;
        markZone = removable && PrefsHelper.getBoolean(context, "k109", false);
        clickable = builder.clickable;
        longClickable = builder.longClickable;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        size = dp(48);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Gravity TOP|LEFT makes params.x and params.y pixel offsets from the screen's top-left
        // corner.
        params = windowParams(size, size);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.y = builder.initialY;
        view.setOnTouchListener(this);
    }

    private WindowManager.LayoutParams windowParams(int width, int height) {
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, for example 48 dp at density 1.33 gives 63.84 + 0.5 = 64.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void show() {
        if (shown) return;
        // Clamps the starting position before the window is added, so an initialY beyond the
        // screen is pulled back into it.
        keepOnScreen();
        windowManager.addView(view, params);
        shown = true;
    }

    /** Lays the icon out again inside the (possibly rotated) screen. */
    public void refresh() {
        if (!shown) return;
        keepOnScreen();
        windowManager.updateViewLayout(view, params);
    }

    public void destroy() {
        // Removes the pending long press first, so it cannot fire on an icon that is gone.
        handler.removeCallbacks(this);
        showRemoveTarget(false);
        if (shown) {
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shown = false;
    }

    private void keepOnScreen() {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // Snaps to whichever side holds the icon's centre, for example with width 1080 and size
        // 144, x 300 gives centre 372 < 540 and goes to 0, and x 500 gives 572 and goes to 936.
        // The clamps then keep the window fully on screen.
        if (snapToEdge) params.x = params.x + size / 2 < m.widthPixels / 2 ? 0 : m.widthPixels - size;
        params.x = Math.max(0, Math.min(params.x, m.widthPixels - size));
        params.y = Math.max(0, Math.min(params.y, m.heightPixels - size));
    }

    private boolean inRemoveZone(float rawX, float rawY) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        // True within a sixth of the screen width either side of the centre and in the bottom 96
        // dp, for example raw x between 360 and 720 on a 1080-pixel-wide screen.
        return Math.abs(rawX - m.widthPixels / 2f) < m.widthPixels / 6f && rawY > m.heightPixels - dp(96);
    }

    private void showRemoveTarget(boolean show) {
        // removeTarget is non-null exactly while the marker window is shown, so repeated calls
        // with the same value do nothing.
        if (show == (removeTarget != null)) return;
        if (show) {
            ImageView target = new ImageView(context);
            target.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            WindowManager.LayoutParams p = windowParams(dp(56), dp(56));
            // The marker does not take touches, so it never receives the finger that is dragging
            // the icon.
            p.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            p.y = dp(24);
            windowManager.addView(target, p);
            removeTarget = target;
        } else {
            try {
                windowManager.removeView(removeTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
            removeTarget = null;
        }
    }

    /** The long press. */
    @Override
    public void run() {
        longPressed = true;
        listener.onIconLongClick();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getRawX();
            downY = event.getRawY();
            startX = params.x;
            startY = params.y;
            moved = false;
            longPressed = false;
            // The long press is posted only when enabled, and run() then reports it.
            if (longClickable) handler.postDelayed(this, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
            // Nothing moves when dragging is off or a long press has already fired. The slop is
            // checked only before the first step, so once moving, small motions still follow the
            // finger. With dragging off, motion neither cancels the long press nor stops a click
            // on release.
            if (!draggable || longPressed || (!moved && Math.hypot(dx, dy) < touchSlop)) break;
            moved = true;
            handler.removeCallbacks(this);
            // Offsets are raw screen pixels, which match the window's top-left coordinates.
            params.x = startX + (int) dx;
            params.y = startY + (int) dy;
            windowManager.updateViewLayout(view, params);
            if (markZone) showRemoveTarget(true);
            break;
        case MotionEvent.ACTION_UP:
            handler.removeCallbacks(this);
            showRemoveTarget(false);
            if (moved) {
                // destroy() runs before the listener is told, so onIconDestroyed sees the icon
                // already removed and shown false.
                if (removable && inRemoveZone(event.getRawX(), event.getRawY())) {
                    destroy();
                    listener.onIconDestroyed();
                } else {
                    // A drag released elsewhere goes through refresh(), which snaps to a side when
                    // enabled and clamps into the screen.
                    refresh();
                }
            } else if (!longPressed && clickable) {
                listener.onIconClick();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            handler.removeCallbacks(this);
            showRemoveTarget(false);
            break;
        }
        // Every event is consumed so this listener keeps receiving the whole gesture.
        return true;
    }
}
