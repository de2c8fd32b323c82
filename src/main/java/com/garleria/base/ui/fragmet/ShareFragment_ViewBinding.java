/*
 * Attaches ShareFragment to its inflated view. The constructor looks up five ids in source and
 * stores three of them in the fragment's fields. It gives three clickable views a listener that
 * forwards to target.onClick, keeping those views here. unbind undoes both steps, and a second
 * call to unbind throws.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.R;

/**
 * Binds ShareFragment's invite views and sends the three taps to its onClick.
 */
public class ShareFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect that the bindings were
     * already cleared.
     */
    public ShareFragment target;

    /**
     * These are kept only so unbind can detach the listeners. tv_copy and tv_share have no field
     * on the fragment at all.
     */
    public View tvInviteCodeView;
    public View tvCopyView;
    public View tvShareView;

    @UiThread
    public ShareFragment_ViewBinding(final ShareFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, mentioning this description, when the id
        // is absent from source; castView throws likewise if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_invite_code, "field 'tvInviteCode' and method 'onClick'");
        target.tvInviteCode = Utils.castView(view, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        tvInviteCodeView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // accepted click's posted reset has run. The gate is shared by all such listeners, so two
        // taps on different views in one frame yield a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The QR image and URL are only filled in, never tapped, so no listener is attached.
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
        target.tvShareUrl = Utils.findRequiredViewAsType(source, R.id.tv_share_url, "field 'tvShareUrl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        tvShareView = view;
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
        ShareFragment target = this.target;
        // A second unbind fails here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInviteCode = null;
        target.ivQrCode = null;
        target.tvShareUrl = null;

        // After this, taps on the three views no longer reach the fragment's onClick.
        tvInviteCodeView.setOnClickListener(null);
        tvInviteCodeView = null;
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
    }
}
