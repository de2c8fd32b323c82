/*
 * Connects MineFragment to its inflated layout. The constructor finds each id in the source view,
 * stores ten views in MineFragment's fields and attaches debounced listeners to eleven ids, all of
 * which call MineFragment.onClick. Four of those ids (name, phone, avatar and VIP button) are also
 * stored as fields. The other seven are kept only in this object, for unbind. unbind may run once:
 * it clears the fragment's fields and then each listener, and a second call throws.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.garleria.base.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to reject a second call.
     */
    public MineFragment target;

    /**
     * Clickable views held from the constructor until unbind, so that their listeners can be
     * removed.
     */
    public View tvNameView;
    public View tvPhoneView;
    public View ivAvatarView;
    public View tvVipButtonView;
    public View itemCollectedView;
    public View itemCacheView;
    public View itemFeedBackView;
    public View itemPrivateView;
    public View itemShareView;
    public View tvHistoryMoreView;
    public View ivSettingsView;

    /**
     * Every lookup is required: an id missing from source throws IllegalStateException with the
     * quoted description, so a layout without any of these ids fails during construction.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // statusChildBar is bound as a plain View with no class check, unlike the typed lookups
        // that follow.
        target.statusChildBar = Utils.findRequiredView(source, R.id.status_child_bar, "field 'statusChildBar'");
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        // tv_name is found once as a View, then cast to TextView for the field, and the same view
        // gets the listener; tv_phone, iv_avatar and tv_vip_button follow the same pattern.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        tvNameView = view;
        // The debouncing listener drops repeat clicks until the main thread has handled the
        // current one; onClick receives the clicked view and tells rows apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        ivAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvVipText = Utils.findRequiredViewAsType(source, R.id.tv_vip_text, "field 'tvVipText'", TextView.class);
        target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_vip_button, "field 'tvVipButton' and method 'onClick'");
        target.tvVipButton = Utils.castView(view, R.id.tv_vip_button, "field 'tvVipButton'", TextView.class);
        tvVipButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.clVipContainer = Utils.findRequiredViewAsType(source, R.id.cl_vip_container, "field 'clVipContainer'", ConstraintLayout.class);
        // ll_history is only a field here: it is type-checked as LinearLayoutCompat and gets no
        // click listener from this class.
        target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayoutCompat.class);
        // These seven ids take clicks only, so nothing is written to the fragment for them.
        view = Utils.findRequiredView(source, R.id.item_collected, "method 'onClick'");
        itemCollectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cache, "method 'onClick'");
        itemCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_feed_back, "method 'onClick'");
        itemFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_private, "method 'onClick'");
        itemPrivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_share, "method 'onClick'");
        itemShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history_more, "method 'onClick'");
        tvHistoryMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "method 'onClick'");
        ivSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind finds target already null and throws, instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's references to its layout views; the fragment reads null from these
        // fields afterwards.
        target.statusChildBar = null;
        target.rvHistory = null;
        target.tvName = null;
        target.tvPhone = null;
        target.ivAvatar = null;
        target.tvVipText = null;
        target.tvVipTime = null;
        target.tvVipButton = null;
        target.clVipContainer = null;
        target.ll_history = null;

        // Each listener is detached before its view reference is dropped, including the four views
        // that were also stored as fields on the fragment.
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
        ivAvatarView.setOnClickListener(null);
        ivAvatarView = null;
        tvVipButtonView.setOnClickListener(null);
        tvVipButtonView = null;
        itemCollectedView.setOnClickListener(null);
        itemCollectedView = null;
        itemCacheView.setOnClickListener(null);
        itemCacheView = null;
        itemFeedBackView.setOnClickListener(null);
        itemFeedBackView = null;
        itemPrivateView.setOnClickListener(null);
        itemPrivateView = null;
        itemShareView.setOnClickListener(null);
        itemShareView = null;
        tvHistoryMoreView.setOnClickListener(null);
        tvHistoryMoreView = null;
        ivSettingsView.setOnClickListener(null);
        ivSettingsView = null;
    }
}
