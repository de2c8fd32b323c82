/*
 * Connects PlayDetailFragment's fields and click handler to its layout: the constructor finds each
 * view in source by id, assigns it to the matching fragment field, and attaches a debouncing
 * listener to nine clickable views that all forward to target.onClick. Clickable views are also
 * kept in this object's own fields so unbind can detach their listeners. unbind clears the
 * fragment fields and listeners and works once; a second call throws.
 */
package com.garleria.base.ui.fragmet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.garleria.base.R;
import com.garleria.base.widget.MineTabItemView;
import com.garleria.base.widget.MyScrollIndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
     */
    public PlayDetailFragment target;

    /**
     * These View fields exist only so unbind can remove listeners; four of them (introduce, change
     * source, download, share) have no matching field in the fragment.
     */
    public View viewTvChooseCount;

    public View viewTvZhuigeng;

    public View viewIvVip;

    public View viewItemCollected;

    public View viewItemStrEnd;

    public View viewTvIntroduce;

    public View viewItemChangeSource;

    public View viewItemDownload;

    public View viewItemShare;

    @UiThread
    public PlayDetailFragment_ViewBinding(final PlayDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or of another type; the quoted text
        // names the field in that error.
        target.rvCount = Utils.findRequiredViewAsType(source, R.id.rv_count, "field 'rvCount'", RecyclerView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvMovieName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tvSecondTitle'", TextView.class);
        // Views that are both a field and a click target are found once, cast for the field, and
        // the same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_choose_count, "field 'tv_choose_count' and method 'onClick'");
        target.tv_choose_count = Utils.castView(view, R.id.tv_choose_count, "field 'tv_choose_count'", TextView.class);
        viewTvChooseCount = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession before calling
        // doClick, which hands the view to onClick so its id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_introduce_text = Utils.findRequiredViewAsType(source, R.id.tv_introduce_text, "field 'tv_introduce_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_zhuigeng, "field 'tvZhuigeng' and method 'onClick'");
        target.tvZhuigeng = Utils.castView(view, R.id.tv_zhuigeng, "field 'tvZhuigeng'", TextView.class);
        viewTvZhuigeng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
        target.tabPlay = Utils.findRequiredViewAsType(source, R.id.tab_play, "field 'tabPlay'", MyScrollIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onClick'");
        target.ivVip = Utils.castView(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        viewIvVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llXuanji = Utils.findRequiredViewAsType(source, R.id.ll_xuanji, "field 'llXuanji'", LinearLayoutCompat.class);
        view = Utils.findRequiredView(source, R.id.item_collected, "field 'itemCollected' and method 'onClick'");
        target.itemCollected = Utils.castView(view, R.id.item_collected, "field 'itemCollected'", MineTabItemView.class);
        viewItemCollected = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.item_str_end, "field 'item_str_end' and method 'onClick'");
        target.item_str_end = Utils.castView(view, R.id.item_str_end, "field 'item_str_end'", MineTabItemView.class);
        viewItemStrEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four ids are bound only for clicks; the fragment keeps no field for them, so the
        // saved View is the only handle to clear later.
        view = Utils.findRequiredView(source, R.id.tv_introduce, "method 'onClick'");
        viewTvIntroduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_change_source, "method 'onClick'");
        viewItemChangeSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_download, "method 'onClick'");
        viewItemDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_share, "method 'onClick'");
        viewItemShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and nulled first, so any later call sees null and throws
        // instead of clearing twice.
        PlayDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the fragment's references to its views, so code that runs after unbind finds null
        // rather than a detached view.
        target.rvCount = null;
        target.rvRecommend = null;
        target.tvMovieName = null;
        target.tvScore = null;
        target.tvSecondTitle = null;
        target.tv_choose_count = null;
        target.tv_introduce_text = null;
        target.tvZhuigeng = null;
        target.flContainer = null;
        target.scroll = null;
        target.tabPlay = null;
        target.ivVip = null;
        target.llXuanji = null;
        target.itemCollected = null;
        target.ivAd = null;
        target.item_str_end = null;

        // Each listener is removed before its View reference is dropped; the listeners reference
        // the fragment, and clearing them stops a clicked view from calling onClick afterwards.
        viewTvChooseCount.setOnClickListener(null);
        viewTvChooseCount = null;
        viewTvZhuigeng.setOnClickListener(null);
        viewTvZhuigeng = null;
        viewIvVip.setOnClickListener(null);
        viewIvVip = null;
        viewItemCollected.setOnClickListener(null);
        viewItemCollected = null;
        viewItemStrEnd.setOnClickListener(null);
        viewItemStrEnd = null;
        viewTvIntroduce.setOnClickListener(null);
        viewTvIntroduce = null;
        viewItemChangeSource.setOnClickListener(null);
        viewItemChangeSource = null;
        viewItemDownload.setOnClickListener(null);
        viewItemDownload = null;
        viewItemShare.setOnClickListener(null);
        viewItemShare = null;
    }
}
