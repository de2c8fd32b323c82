/*
 * Connects MineFragment2 to its inflated layout. The constructor looks up each id in the source
 * view, writes the ten view fields onto the fragment and attaches a debounced click listener to
 * each of the eighteen clickable ids. Every one of those listeners forwards to
 * MineFragment2.onClick. The clicked views are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind must follow the constructor and may run only once: it
 * nulls the fragment's view fields and every listener, and a second call throws.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.widget.HorizontalItemView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets this to null and checks it to detect a second call.
     */
    public MineFragment2 target;

    /**
     * Each of these holds one clickable view from the constructor until unbind, which needs it to
     * remove that view's listener.
     */
    public View itemInviteView;
    public View llMsgView;
    public View llCollectView;
    public View llHistoryView;
    public View llCacheView;
    public View itemCreatePiandanView;
    public View itemAskView;
    public View itemTvView;
    public View itemRecordView;
    public View itemShareView;
    public View itemFeedBackView;
    public View itemSettingView;
    public View llUserContainerView;
    public View llFansView;
    public View llAttentionView;
    public View llLikeView;
    public View tvShareView;
    public View itemKamiView;

    @UiThread
    public MineFragment2_ViewBinding(final MineFragment2 target, View source) {
        this.target = target;

        // Reused for each clickable id: it holds the found view while that view is cast, saved and
        // given its listener.
        View view;
        // findRequiredViewAsType also checks the widget class, so an id bound to a different view
        // type throws here as well.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.viewRead = Utils.findRequiredView(source, R.id.view_read, "field 'viewRead'");
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        // item_invite is both a field and a click target. It is found once as a plain View, cast
        // to HorizontalItemView for the fragment's field, and that same instance receives the
        // listener.
        view = Utils.findRequiredView(source, R.id.item_invite, "field 'item_invite' and method 'onClick'");
        target.item_invite = Utils.castView(view, R.id.item_invite, "field 'item_invite'", HorizontalItemView.class);
        itemInviteView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a quick double tap calls onClick once. The v passed on is the clicked
        // view, whose id onClick switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
        target.tvQuanyi = Utils.findRequiredViewAsType(source, R.id.tv_quanyi, "field 'tvQuanyi'", TextView.class);
        // The remaining clickable ids have no field on the fragment, so this object's fields are
        // the only references kept to them.
        view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
        llMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onClick'");
        llCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history, "method 'onClick'");
        llHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cache, "method 'onClick'");
        llCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_create_piandan, "method 'onClick'");
        itemCreatePiandanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_ask, "method 'onClick'");
        itemAskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_tv, "method 'onClick'");
        itemTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_record, "method 'onClick'");
        itemRecordView = view;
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
        view = Utils.findRequiredView(source, R.id.item_feed_back, "method 'onClick'");
        itemFeedBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_setting, "method 'onClick'");
        itemSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_container, "method 'onClick'");
        llUserContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_fans, ll_attention and ll_like still get listeners; what a click on them does is
        // decided entirely inside MineFragment2.onClick.
        view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
        llFansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_attention, "method 'onClick'");
        llAttentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClick'");
        llLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_share and item_kami are looked up last, so a layout lacking either of them still
        // fails only after all the earlier ids have been bound.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_kami, "method 'onClick'");
        itemKamiView = view;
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
        // target is copied to a local before it is cleared, so the fragment's fields can still be
        // reached after this.target becomes null.
        MineFragment2 target = this.target;
        // A second call finds target already null and throws, instead of clearing the fields and
        // listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment no longer holds its layout views; fragment code that reads
        // these fields later gets null.
        target.ivAvatar = null;
        target.viewRead = null;
        target.tvUserName = null;
        target.tvAccount = null;
        target.tvFans = null;
        target.tvAttention = null;
        target.tvLike = null;
        target.item_invite = null;
        target.tvInviteCount = null;
        target.tvQuanyi = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the fragment. item_invite's listener is cleared here through itemInviteView, the
        // same instance that was assigned to the fragment's field.
        itemInviteView.setOnClickListener(null);
        itemInviteView = null;
        llMsgView.setOnClickListener(null);
        llMsgView = null;
        llCollectView.setOnClickListener(null);
        llCollectView = null;
        llHistoryView.setOnClickListener(null);
        llHistoryView = null;
        llCacheView.setOnClickListener(null);
        llCacheView = null;
        itemCreatePiandanView.setOnClickListener(null);
        itemCreatePiandanView = null;
        itemAskView.setOnClickListener(null);
        itemAskView = null;
        itemTvView.setOnClickListener(null);
        itemTvView = null;
        itemRecordView.setOnClickListener(null);
        itemRecordView = null;
        itemShareView.setOnClickListener(null);
        itemShareView = null;
        itemFeedBackView.setOnClickListener(null);
        itemFeedBackView = null;
        itemSettingView.setOnClickListener(null);
        itemSettingView = null;
        llUserContainerView.setOnClickListener(null);
        llUserContainerView = null;
        llFansView.setOnClickListener(null);
        llFansView = null;
        llAttentionView.setOnClickListener(null);
        llAttentionView = null;
        llLikeView.setOnClickListener(null);
        llLikeView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        itemKamiView.setOnClickListener(null);
        itemKamiView = null;
    }
}
