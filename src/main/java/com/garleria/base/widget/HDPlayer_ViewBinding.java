/*
 * Wires an HDPlayer to its own view tree. The two-argument constructor looks up each id inside
 * source, casts it and stores it in the matching HDPlayer field. For the twenty tappable ids it
 * attaches a listener that forwards to target.onClick and keeps that view in a field here. Four of
 * those ids (iv_more, lin_screen, iv_next, iv_next2) have no HDPlayer field, so the player sees
 * them only through onClick. unbind nulls every HDPlayer field it set and detaches all twenty
 * listeners.
 */
package com.garleria.base.widget;

import android.view.View;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garleria.base.R;
import com.garleria.base.widget.barrage.BarrageView;

/**
 * Binds the views of layout_hd_player to HDPlayer fields and sends their clicks to its onClick.
 */
public class HDPlayer_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind; null is the marker the guard in unbind checks.
     */
    public HDPlayer target;

    /**
     * These twenty references exist only so unbind can remove the listeners; nothing else reads
     * them.
     */
    public View viewFullscreen;
    public View viewStart;
    public View viewBack;
    public View viewIvDanmu;
    public View viewIvTv;
    public View viewIvXiaochuang;
    public View viewStartFull;
    public View viewIvShare;
    public View viewIvDanmuSetting;
    public View viewIvScreenShot;
    public View viewTvXuanji;
    public View viewTvXuanjiShu;
    public View viewBack2;
    public View viewTvClarity;
    public View viewTvMultiple;
    public View viewTvBarrage;
    public View viewIvMore;
    public View viewLinScreen;
    public View viewIvNext;
    public View viewIvNext2;

    /**
     * The player is both target and search root here, so every id must be found within the
     * player's own children.
     */
    @UiThread
    public HDPlayer_ViewBinding(HDPlayer target) {
        this(target, target);
    }

    @UiThread
    public HDPlayer_ViewBinding(final HDPlayer target, View source) {
        // Set before any lookup; if a lookup below throws, the binding is left half-filled and
        // should not be reused.
        this.target = target;

        // Reused as a scratch variable for each tappable view, since the same untyped View is
        // needed for the cast, the stored reference and the listener.
        View view;
        // findRequiredViewAsType combines lookup and cast; it throws IllegalStateException with
        // this description when the id is missing or the view has another type.
        target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
        target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
        // The lookup and cast are split into two steps for tappable views so the untyped view can
        // also be kept and given a listener.
        view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'onClick'");
        target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
        viewFullscreen = view;
        // Every listener in this constructor is a DebouncingOnClickListener, and they share one
        // gate. A second tap on any of these controls before the first tap's posted reset runs is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All twenty listeners call the same target.onClick, so HDPlayer has to tell
                // controls apart by the id of the passed view.
                target.onClick(p0);
            }
        });
        // process, speed, title and tvTime are bound for display only and get no listener.
        target.process = Utils.findRequiredViewAsType(source, R.id.process, "field 'process'", TextView.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.start, "field 'start'", ImageView.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The seek bar and bottom progress bar are bound without listeners; any seek handling is
        // HDPlayer's own.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.bottomProgressbar = Utils.findRequiredViewAsType(source, R.id.bottom_progressbar, "field 'bottomProgressbar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two bar layouts are typed LinearLayout; if the layout declares another class the
        // cast throws.
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        // This cast requires loading to be declared as a LinearLayoutCompat (or a subclass),
        // unlike the two bars above.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayoutCompat.class);
        target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
        // rlControlContainer and rlControll come from two distinct ids and are two separate
        // fields.
        target.rlControlContainer = Utils.findRequiredViewAsType(source, R.id.rl_control_container, "field 'rlControlContainer'", RelativeLayout.class);
        target.rlControll = Utils.findRequiredViewAsType(source, R.id.rl_controll, "field 'rlControll'", RelativeLayout.class);
        // These casts require the layout to declare exactly these player view classes or
        // subclasses of them; a mismatch throws here, before the player can be used.
        target.platError = Utils.findRequiredViewAsType(source, R.id.plat_error, "field 'platError'", PlayErrorView.class);
        target.platSource = Utils.findRequiredViewAsType(source, R.id.plat_source, "field 'platSource'", PlaySourceView.class);
        target.platTv = Utils.findRequiredViewAsType(source, R.id.plat_tv, "field 'platTv'", PlayTVView.class);
        target.platTvPlaceHolder = Utils.findRequiredViewAsType(source, R.id.plat_tv_place_holder, "field 'platTvPlaceHolder'", PlayTVPlaceHolderView.class);
        target.platLock = Utils.findRequiredViewAsType(source, R.id.plat_lock, "field 'platLock'", PlayLockView.class);
        target.playControlView = Utils.findRequiredViewAsType(source, R.id.play_control_view, "field 'playControlView'", PlayControlView.class);
        target.barrageView = Utils.findRequiredViewAsType(source, R.id.barrage_view, "field 'barrageView'", BarrageView.class);
        target.platPermission = Utils.findRequiredViewAsType(source, R.id.plat_permission, "field 'platPermission'", PlayPermissionView.class);
        target.platMultiple = Utils.findRequiredViewAsType(source, R.id.plat_multiple, "field 'platMultiple'", PlayMultipleView.class);
        target.platControlMore = Utils.findRequiredViewAsType(source, R.id.plat_control_more, "field 'platControlMore'", PlayControlMoreView.class);
        target.platControlEpisodes = Utils.findRequiredViewAsType(source, R.id.plat_control_episodes, "field 'platControlEpisodes'", PlayControlEpisodesView.class);
        target.platControlClarity = Utils.findRequiredViewAsType(source, R.id.plat_control_clarity, "field 'platControlClarity'", PlayControlClarityView.class);
        target.platBarrageSetting = Utils.findRequiredViewAsType(source, R.id.plat_barrage_setting, "field 'platBarrageSetting'", PlayBarrageSettingView.class);
        // ivDanmu, ivTv and ivXiaochuang are both stored on the player and tappable, so HDPlayer
        // can change their look and also receive their taps.
        view = Utils.findRequiredView(source, R.id.iv_danmu, "field 'ivDanmu' and method 'onClick'");
        target.ivDanmu = Utils.castView(view, R.id.iv_danmu, "field 'ivDanmu'", ImageView.class);
        viewIvDanmu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_tv, "field 'ivTv' and method 'onClick'");
        target.ivTv = Utils.castView(view, R.id.iv_tv, "field 'ivTv'", ImageView.class);
        viewIvTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_xiaochuang, "field 'ivXiaochuang' and method 'onClick'");
        target.ivXiaochuang = Utils.castView(view, R.id.iv_xiaochuang, "field 'ivXiaochuang'", ImageView.class);
        viewIvXiaochuang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // hdLayout sits between the tappable controls but is display-only.
        target.hdLayout = Utils.findRequiredViewAsType(source, R.id.hd_layout, "field 'hdLayout'", RelativeLayout.class);
        // startFull is a second start control with its own id; both start and start_full route to
        // the same onClick.
        view = Utils.findRequiredView(source, R.id.start_full, "field 'startFull' and method 'onClick'");
        target.startFull = Utils.castView(view, R.id.start_full, "field 'startFull'", ImageView.class);
        viewStartFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // llHorizontal2 and llHorizontal1 are typed differently (LinearLayoutCompat and
        // LinearLayout), so each layout tag must match its own type.
        target.llHorizontal2 = Utils.findRequiredViewAsType(source, R.id.llHorizontal2, "field 'llHorizontal2'", LinearLayoutCompat.class);
        target.llHorizontal1 = Utils.findRequiredViewAsType(source, R.id.llHorizontal1, "field 'llHorizontal1'", LinearLayout.class);
        // Underscore field names are used as they stand; the description string repeats the field
        // name so a failure message points at it.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_danmu_setting, "field 'iv_danmu_setting' and method 'onClick'");
        target.iv_danmu_setting = Utils.castView(view, R.id.iv_danmu_setting, "field 'iv_danmu_setting'", ImageView.class);
        viewIvDanmuSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_screen_shot, "field 'iv_screen_shot' and method 'onClick'");
        target.iv_screen_shot = Utils.castView(view, R.id.iv_screen_shot, "field 'iv_screen_shot'", ImageView.class);
        viewIvScreenShot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_1 is display-only; shu_layout below is typed ImageView despite its name.
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayoutCompat.class);
        // tv_xuanji and tv_xuanji_shu are two ids with two fields, both forwarding to onClick.
        view = Utils.findRequiredView(source, R.id.tv_xuanji, "field 'tv_xuanji' and method 'onClick'");
        target.tv_xuanji = Utils.castView(view, R.id.tv_xuanji, "field 'tv_xuanji'", TextView.class);
        viewTvXuanji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shu_layout = Utils.findRequiredViewAsType(source, R.id.shu_layout, "field 'shu_layout'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_xuanji_shu, "field 'tv_xuanji_shu' and method 'onClick'");
        target.tv_xuanji_shu = Utils.castView(view, R.id.tv_xuanji_shu, "field 'tv_xuanji_shu'", TextView.class);
        viewTvXuanjiShu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // back2 is a second back control with its own id; HDPlayer's onClick sees back and back2
        // as different views.
        view = Utils.findRequiredView(source, R.id.back2, "field 'back2' and method 'onClick'");
        target.back2 = Utils.castView(view, R.id.back2, "field 'back2'", ImageView.class);
        viewBack2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvClarity, tvMultiple and tvBarrage are TextViews that both display state and take taps.
        view = Utils.findRequiredView(source, R.id.tv_clarity, "field 'tvClarity' and method 'onClick'");
        target.tvClarity = Utils.castView(view, R.id.tv_clarity, "field 'tvClarity'", TextView.class);
        viewTvClarity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_multiple, "field 'tvMultiple' and method 'onClick'");
        target.tvMultiple = Utils.castView(view, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
        viewTvMultiple = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_barrage, "field 'tvBarrage' and method 'onClick'");
        target.tvBarrage = Utils.castView(view, R.id.tv_barrage, "field 'tvBarrage'", TextView.class);
        viewTvBarrage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvTitle uses the id tv_title, separate from title bound earlier from the id title; the
        // two are different views.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // This is a method-only binding: no HDPlayer field exists, so the player reaches this view
        // only through onClick's argument.
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_screen, "method 'onClick'");
        viewLinScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_next and iv_next2 are separate ids sharing one handler; both are method-only.
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
        viewIvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next2, "method 'onClick'");
        viewIvNext2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called at most once and only after the constructor finished; a subclass that
     * overrides it has to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        HDPlayer target = this.target;
        // A second call fails here with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so even if a later step throws, a repeated unbind hits the
        // guard.
        this.target = null;

        // Every HDPlayer field set in the constructor is nulled, so player code running after
        // unbind must expect null views.
        target.current = null;
        target.total = null;
        target.fullscreen = null;
        target.process = null;
        target.speed = null;
        target.title = null;
        target.tvTime = null;
        target.start = null;
        target.seekBar = null;
        target.bottomProgressbar = null;
        target.back = null;
        target.layoutTop = null;
        target.layoutBottom = null;
        target.loading = null;
        target.surface = null;
        target.rlControlContainer = null;
        target.rlControll = null;
        target.platError = null;
        target.platSource = null;
        target.platTv = null;
        target.platTvPlaceHolder = null;
        target.platLock = null;
        target.playControlView = null;
        target.barrageView = null;
        target.platPermission = null;
        target.platMultiple = null;
        target.platControlMore = null;
        target.platControlEpisodes = null;
        target.platControlClarity = null;
        target.platBarrageSetting = null;
        target.ivDanmu = null;
        target.ivTv = null;
        target.ivXiaochuang = null;
        target.hdLayout = null;
        target.startFull = null;
        target.llHorizontal2 = null;
        target.llHorizontal1 = null;
        target.iv_share = null;
        target.iv_danmu_setting = null;
        target.iv_screen_shot = null;
        target.ll_1 = null;
        target.tv_xuanji = null;
        target.shu_layout = null;
        target.tv_xuanji_shu = null;
        target.back2 = null;
        target.tvClarity = null;
        target.tvMultiple = null;
        target.tvBarrage = null;
        target.tvTitle = null;

        // Detaching the listeners stops taps from reaching onClick and drops each listener's
        // captured reference to the player.
        viewFullscreen.setOnClickListener(null);
        viewFullscreen = null;
        viewStart.setOnClickListener(null);
        viewStart = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewIvDanmu.setOnClickListener(null);
        viewIvDanmu = null;
        viewIvTv.setOnClickListener(null);
        viewIvTv = null;
        viewIvXiaochuang.setOnClickListener(null);
        viewIvXiaochuang = null;
        viewStartFull.setOnClickListener(null);
        viewStartFull = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvDanmuSetting.setOnClickListener(null);
        viewIvDanmuSetting = null;
        viewIvScreenShot.setOnClickListener(null);
        viewIvScreenShot = null;
        viewTvXuanji.setOnClickListener(null);
        viewTvXuanji = null;
        viewTvXuanjiShu.setOnClickListener(null);
        viewTvXuanjiShu = null;
        viewBack2.setOnClickListener(null);
        viewBack2 = null;
        viewTvClarity.setOnClickListener(null);
        viewTvClarity = null;
        viewTvMultiple.setOnClickListener(null);
        viewTvMultiple = null;
        viewTvBarrage.setOnClickListener(null);
        viewTvBarrage = null;
        // The four method-only views are detached the same way even though the player never held
        // them.
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewLinScreen.setOnClickListener(null);
        viewLinScreen = null;
        viewIvNext.setOnClickListener(null);
        viewIvNext = null;
        viewIvNext2.setOnClickListener(null);
        viewIvNext2 = null;
    }
}
