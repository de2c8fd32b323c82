/*
 * Moves its own floating window by the finger while still passing plain taps through. A touch
 * starting on a child is watched in onInterceptTouchEvent until it travels past touchSlop, then
 * stolen. A touch on the frame itself is handled in onTouchEvent from the start. Both paths share
 * the down and last positions and the isMoved latch, which onDown resets on every new gesture.
 */
package com.garleria.base.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view shown in its own WindowManager window: dragging moves the window, a tap calls the listener.
 */
public class FloatView extends FrameLayout {

    public OnClickViewListener onClickViewListener;
    public final int touchSlop;
    /**
     * downX and downY are where the gesture began and are used only for the slop test; lastX and
     * lastY are the previous raw point, used for per-move deltas.
     */
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    /**
     * Latches true once a drag starts, so the ACTION_UP that ends a drag never counts as a tap.
     */
    public boolean isMoved;

    public FloatView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children keep their taps; a drag that starts on one is taken over here.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Returning true steals the gesture: the child receives ACTION_CANCEL, and later moves
            // arrive at onTouchEvent below.
            return isDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                // Returning true here is what makes the rest of the gesture come to this view when
                // the touch lands on the frame and not on a child.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the window itself moves under the finger. For
                // example, with touchSlop 8 and a down at rawX 100, a move to 105 does nothing. A
                // move to 110 starts the drag, adds 10 to params.x and sets lastX to 110.
                if (isMoved || isDrag(event)) {
                    isMoved = true;
                    // The cast holds only when the view was added through WindowManager.addView
                    // with WindowManager.LayoutParams.
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                    params.x += (int) (event.getRawX() - lastX);
                    params.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A tap is an up with no drag in between; the listener is optional.
                if (!isMoved && onClickViewListener != null) {
                    onClickViewListener.onClickViewListener();
                }
                return true;
        }
        // ACTION_CANCEL and other actions fall through here without resetting isMoved; the next
        // ACTION_DOWN resets it.
        return super.onTouchEvent(event);
    }

    private void onDown(MotionEvent event) {
        downX = lastX = event.getRawX();
        downY = lastY = event.getRawY();
        isMoved = false;
    }

    private boolean isDrag(MotionEvent event) {
        // The comparison is strict, so a move of exactly touchSlop pixels on both axes is still
        // not a drag.
        return Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop;
    }

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public interface OnClickViewListener {
        void onClickViewListener();
    }
}
