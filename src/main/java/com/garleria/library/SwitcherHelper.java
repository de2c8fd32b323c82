package com.garleria.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages of one ViewSwitcher: the first page added is shown, select switches by position,
 * and a hidden page stays out of view until it is shown again.
 */
public class SwitcherHelper {

    public static final long ANIM_DURATION = 300;

    public final ViewSwitcher switcher;
    public final List<SwitcherItem> items = new ArrayList<>();
    public int currentPosition = -1;
    public SwitcherListener listener;

    public SwitcherHelper(ViewSwitcher switcher) {
        this.switcher = switcher;
    }

    public SwitcherItem add(Fragment fragment, FragmentManager fragmentManager) {
        FrameLayout container = new FrameLayout(switcher.getContext());
        container.setId(View.generateViewId());
        switcher.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fragmentManager.beginTransaction().add(container.getId(), fragment).commit();
        SwitcherItem item = new SwitcherItem(fragment, container);
        items.add(item);
        int position = items.size() - 1;
        if (listener != null) listener.onAdd(position, item);
        if (currentPosition == -1) {
            currentPosition = position;
            if (listener != null) listener.onShow(position, item);
        } else {
            container.setVisibility(View.GONE);
        }
        return item;
    }

    public void select(int position) {
        SwitcherItem next = items.get(position);
        if (position == currentPosition || next.hidden) return;
        int lastPosition = currentPosition;
        SwitcherItem last = items.get(lastPosition);
        currentPosition = position;
        switchPages(last, next);
        if (listener != null) {
            if (!last.hidden) listener.onHide(lastPosition, last);
            listener.onShow(position, next);
        }
    }

    public void hide(Fragment fragment) {
        SwitcherItem item = findItem(fragment);
        if (item.hidden) return;
        item.hidden = true;
        item.container.setVisibility(View.GONE);
        int position = items.indexOf(item);
        if (position == currentPosition && listener != null) listener.onHide(position, item);
    }

    public void show(Fragment fragment) {
        SwitcherItem item = findItem(fragment);
        if (!item.hidden) return;
        item.hidden = false;
        int position = items.indexOf(item);
        if (position == currentPosition) {
            item.container.setVisibility(View.VISIBLE);
            if (listener != null) listener.onShow(position, item);
        }
    }

    public SwitcherItem getItem(int position) {
        return items.get(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setListener(SwitcherListener listener) {
        this.listener = listener;
    }

    private SwitcherItem findItem(Fragment fragment) {
        for (SwitcherItem item : items) {
            if (item.fragment == fragment) return item;
        }
        return null;
    }

    /**
     * A sliding page comes up over the last one, which goes out of view when it has arrived; a
     * sliding page that leaves goes down over the next one. Other pages switch at once.
     */
    private void switchPages(SwitcherItem last, SwitcherItem next) {
        for (SwitcherItem item : items) {
            item.container.animate().cancel();
            item.container.setTranslationY(0);
            if (item != last && item != next) item.container.setVisibility(View.GONE);
        }
        FrameLayout lastView = last.container, nextView = next.container;
        nextView.setVisibility(View.VISIBLE);
        if (next.pageAnimation == SwitcherItem.ANIM_SLIDE_UP) {
            nextView.bringToFront();
            nextView.setTranslationY(switcher.getHeight());
            nextView.animate().translationY(0).setDuration(ANIM_DURATION)
                    .withEndAction(() -> lastView.setVisibility(View.GONE)).start();
        } else if (last.pageAnimation == SwitcherItem.ANIM_SLIDE_UP && !last.hidden) {
            lastView.bringToFront();
            lastView.animate().translationY(switcher.getHeight()).setDuration(ANIM_DURATION)
                    .withEndAction(() -> {
                        lastView.setVisibility(View.GONE);
                        lastView.setTranslationY(0);
                    }).start();
        } else {
            lastView.setVisibility(View.GONE);
        }
    }
}
