package com.garleria.library;

/**
 * Told when a page is added to a ViewSwitcher, comes into view, leaves view or is removed.
 */
public interface SwitcherListener {

    void onAdd(int position, SwitcherItem item);

    void onShow(int position, SwitcherItem item);

    void onHide(int position, SwitcherItem item);

    void onRemoved(int position, SwitcherItem item);
}
