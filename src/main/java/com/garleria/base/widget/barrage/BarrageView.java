/*
 * Shows barrage entries as single-line TextViews that scroll from the right edge of this layout to
 * beyond its left edge, in step with playback. A BarrageDelegate supplies the entries of the
 * current 30-second interval into barrages. On each position update, notifyBarrage turns entries
 * within two seconds of the current second into views: buildTextView styles a pooled TextView,
 * setUpBarrageText places it, and sendBarrage animates it and returns it to the pool at the end.
 * Player state changes pause or resume every running animator, while seeks and episode or source
 * changes cancel them all. A popup offers like, copy and report actions on the entry of
 * currentPauseTextView.
 */
package com.garleria.base.widget.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.aliyun.player.IPlayer;
import com.google.gson.Gson;
import com.garleria.base.Constans;
import com.garleria.base.R;
import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.manager.UserManager;
import com.garleria.base.aar.base.utils.DisplayUtil;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.entity.BarrageEntity;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.PlayerBean;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 弹幕
 */
public class BarrageView extends FrameLayout {

    public static final String TAG = BarrageView.class.getSimpleName();
    /**
     * Entries of the current interval not yet shown; each is removed when its view is launched, so
     * it appears once.
     */
    public List<BarrageEntity> barrages = new ArrayList<>();
    /**
     * Playback position in whole seconds, compared against each entry's ju_time.
     */
    public long currentDuration;
    /**
     * Pool of TextViews whose animation ended or was cleared; take reuses them before creating new
     * ones.
     */
    public final List<TextView> textViewCache = new ArrayList<>();
    /**
     * Maps each launched view to the entry it shows, so the popup actions can find it; a reused
     * view's entry is overwritten in buildTextView.
     */
    public Map<TextView, BarrageEntity> map = new HashMap<>();
    public View popView;
    public LinearLayoutCompat llPopContent;
    public View mPopHeart;
    /**
     * The view whose animator is held paused for the popup; resuming all animators skips it, and
     * dismissing the popup resumes it.
     */
    public TextView currentPauseTextView;
    public BarrageDelegate barrageDelegate;
    public int textSizeSp = 14;
    public float alpha = 1f;
    /**
     * Base scroll time in ms; the constructor replaces this default with the one derived from the
     * stored speed.
     */
    public int duration = 10 * 1000;
    public int colorPos;
    public int displayPlace = 0;
    /**
     * False until setBarrageEnable(true), so views launched before then start out GONE.
     */
    public boolean isEnable;
    public SimplePlayCallBack onPlayCallBack;
    /**
     * Records that the player is not playing, so closing the popup leaves the held view's animator
     * paused.
     */
    public boolean isAllPause = false;
    public OnBarragePopClickListener onBarragePopClickListener;
    public boolean isHorizontal;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be a BaseActivity, or this cast throws. The delegate is created first,
        // so its callback is registered with PlayManager before this view's own.
        barrageDelegate = new BarrageDelegate((BaseActivity) context);
        barrageDelegate.setOnBarrageChangedListener(new BarrageDelegate.OnBarrageChangedListener() {
            @Override
            public void onBarrageChanged(List<BarrageEntity> list) {
                setEpisodeBarrages(list);
            }
        });

        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onCurrentDurationChanged(long currentDuration) {
                notifyBarrage(currentDuration);
            }

            @Override
            public void onSeekToPos(long currentDuration) {
                clearAllBarrage();
            }

            @Override
            public void onPlayStatusChanged(int playStatus) {
                // Every non-playing state freezes all running barrages and started resumes them;
                // any other status leaves them as they are.
                switch (playStatus) {
                    case IPlayer.idle:
                    case IPlayer.initalized:
                    case IPlayer.prepared:
                    case IPlayer.paused:
                    case IPlayer.stopped:
                    case IPlayer.completion:
                    case IPlayer.error:
                        startOrPauseAllBarrage(true);
                        break;

                    case IPlayer.started:
                        startOrPauseAllBarrage(false);
                        break;
                }
            }

            @Override
            public void onEpisodesListPrepared(List<EpisodesEntity> episodesList, boolean needPlay) {
                clearAllBarrage();
            }

            @Override
            public void onMovieSourceChanged(List<PlayerBean> playerBeanList, int pos) {
                clearAllBarrage();
            }
        };

        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);

        // Stored values are setting indexes: the default size 9 gives 18 sp, and the default speed
        // 3 gives (5 - 3) * 4 * 1000 = 8000 ms.
        textSizeSp = SPUtils.getInstance().getInt(Constans.KEY_BARRAGE_SIZE, 9) + 9;
        alpha = SPUtils.getInstance().getFloat(Constans.KEY_BARRAGE_ALPHA, 1);
        int speed = SPUtils.getInstance().getInt(Constans.KEY_BARRAGE_SPEED, 3);
        duration = (5 - speed) * 4 * 1000;
        displayPlace = SPUtils.getInstance().getInt(Constans.KEY_BARRAGE_DISPLAY, 2);

        //弹窗
        popView = inflate(getContext(), R.layout.layout_barrage_pop, null);
        llPopContent = popView.findViewById(R.id.ll_pop_content);
        popView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidePop();
                if (currentPauseTextView != null) {
                    if (!isAllPause) {
                        try {
                            // The animator was stored as the view's tag by sendBarrage; it stays
                            // paused while isAllPause is set so the barrage does not move while
                            // the player is stopped.
                            ValueAnimator valueAnimator = (ValueAnimator) currentPauseTextView.getTag();
                            valueAnimator.resume();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    currentPauseTextView = null;
                }
            }
        });
        mPopHeart = popView.findViewById(R.id.iv_heart);
        mPopHeart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点赞
                if (onBarragePopClickListener == null || currentPauseTextView == null) {
                    return;
                }
                BarrageEntity barrageEntity = map.get(currentPauseTextView);
                onBarragePopClickListener.clickHeart(barrageEntity);

            }
        });
        popView.findViewById(R.id.iv_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 复制
                if (onBarragePopClickListener == null || currentPauseTextView == null) {
                    return;
                }
                BarrageEntity barrageEntity = map.get(currentPauseTextView);
                onBarragePopClickListener.clickCopy(barrageEntity);
                // Copy also closes the popup and releases the held view, as a click on the popup
                // itself does; like and report leave the popup open.
                hidePop();
                if (!isAllPause) {
                    ValueAnimator valueAnimator = (ValueAnimator) currentPauseTextView.getTag();
                    valueAnimator.resume();
                }
                currentPauseTextView = null;
            }
        });
        popView.findViewById(R.id.iv_jubao).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 举报
                if (onBarragePopClickListener == null || currentPauseTextView == null) {
                    return;
                }
                BarrageEntity barrageEntity = map.get(currentPauseTextView);
                onBarragePopClickListener.clickJubao(barrageEntity);
            }
        });
    }

    public void setOnBarragePopClickListener(OnBarragePopClickListener listener) {
        onBarragePopClickListener = listener;
    }

    public void hidePop() {
        removeView(popView);
    }

    private TextView buildTextView(BarrageEntity barrageEntity) {
        int color = 0xffffffff;

        TextView textView = take();
        Log.i(TAG, "color:" + color);
        Log.i(TAG, "textSizeSp:" + textSizeSp);
        Log.i(TAG, "alpha:" + alpha);
        Log.i(TAG, "displayPlace:" + displayPlace);
        Log.i(TAG, "content:" + barrageEntity.getContent());
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        // A pooled view keeps the params from its last use, so they are reset to wrap content
        // rather than replaced.
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        textView.setMaxLines(1);
        textView.setLayoutParams(params);
        textView.setTextColor(color);
        textView.setTextSize(textSizeSp);
        textView.setAlpha(alpha);
        textView.setText(barrageEntity.getContent());
        int verticalPadding = DisplayUtil.dip2px(getContext(), 3);
        int horizontalPadding = DisplayUtil.dip2px(getContext(), 14);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // The viewer's own entries get a rounded border; others get no background, which also
        // strips a border left on a reused view.
        if (UserManager.get().getUserId() == barrageEntity.getUser_id()) {
            textView.setBackgroundResource(R.drawable.shape_radius100_border_fff);
        } else {
            textView.setBackgroundDrawable(null);
        }
        map.put(textView, barrageEntity);

        return textView;
    }

    private void setUpBarrageText(TextView textView) {
        if (textView == null) {
            return;
        }
        // Visibility follows the current enable setting, so a view launched while barrages are off
        // stays hidden.
        textView.setVisibility(isEnable ? VISIBLE : GONE);
        // The start position is computed on the main thread, which owns the children it checks for
        // overlap; adding the view and animating follow there.
        Observable
                .just(textView)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<TextView, TextView>() {
                    @Override
                    public TextView apply(TextView textView) throws Exception {
                        int[] wh = getTextWidthAndHeight(textView.getText().toString());
                        // x = getWidth() puts the view's left edge on the right border, just out
                        // of sight.
                        float x = getWidth(); // 重置 textview 初始的 x 位置
                        float y = getTextY((int) x); //重置 textview 显示的 y 位置
                        Log.i(TAG, "sendBarrage.Y:" + y + "_" + new Gson().toJson(wh));
                        Log.i(TAG, "=====================================");
                        textView.setX(x);
                        textView.setY(y);
                        return textView;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TextView>() {
                    @Override
                    public void accept(TextView textView) throws Exception {
                        sendBarrage(textView);
                    }
                });
    }

    private int getTextWidth(String text) {
        Paint p = new Paint();
        p.setTextSize(textSizeSp);
        float textWidth = p.measureText(text);
        return DisplayUtil.dip2px(getContext(), textWidth);
    }

    /**
     * Measures with a Paint at its default text size, not textSizeSp, then passes the pixel height
     * through dip2px; getTextY and isAllInView use it on "12" as the height of one row.
     */
    private int getTextHeight(String text) {
        Paint p = new Paint();
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        int textHeight = rect.height();
        return DisplayUtil.dip2px(getContext(), textHeight);
    }

    /**
     * Uses textSizeSp directly as the Paint size, then passes width and height through dip2px;
     * sendBarrage uses the width to decide how far the view travels.
     */
    private int[] getTextWidthAndHeight(String text) {
        int[] wh = new int[2];
        Paint p = new Paint();
        p.setTextSize(textSizeSp);
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        wh[0] = DisplayUtil.dip2px(getContext(), rect.width());
        wh[1] = DisplayUtil.dip2px(getContext(), rect.height());
        return wh;
    }


    private float getTextY(int x) {
        float textY = 0;
        Random r = new Random();
        int padding = DisplayUtil.dip2px(getContext(), 5);
        // maxY is the largest top offset that leaves one row plus 5 dp above and below inside the
        // view. Random.nextInt throws on a bound of zero or less, so the view must be laid out and
        // tall enough for the chosen fraction of maxY to be positive.
        int maxY = getHeight() - getTextHeight("12") - padding * 2;

        // The mode picks the band rows are drawn from: with maxY = 402, mode 0 draws 0 to 99, mode
        // 1 draws 0 to 200, mode 2 uses 402 / 4 * 3 = 300 and draws 0 to 299, and modes 3 and 4
        // draw 0 to 401; any other value keeps every row at 0.
        switch (displayPlace) {
            case 0:
                textY = r.nextInt(maxY / 4);
                break;
            case 1:
                textY = r.nextInt(maxY / 2);
                break;
            case 2:
                textY = r.nextInt(maxY / 4 * 3);
                break;
            // Mode 3 draws new rows while the point overlaps a shown barrage, at most 10 times;
            // isAllInView returns true on overlap. With every row taken, the last draw is kept.
            case 3:
                textY = r.nextInt(maxY);
                for (int tries = 0; tries < 10 && isAllInView(x, (int) textY); tries++) {
                    Log.i(TAG, "isAllInView:false");
                    textY = r.nextInt(maxY);
                }
                break;
            case 4:
                textY = r.nextInt(maxY);
                break;
        }
        return textY;
    }

    /**
     * Checks the new row's top point, and a point one row height plus 10 dp lower, against every
     * TextView child; children of other types are skipped.
     */
    private boolean isAllInView(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                int padding = DisplayUtil.dip2px(getContext(), 5);
                boolean flag = isPointInView(view, x, y);
                boolean flag1 = isPointInView(view, x, y + getTextHeight("12") + padding * 2);

                Log.i(TAG, "pointInView:" + flag);
                Log.i(TAG, "pointInView1:" + flag1);
                if (flag || flag1) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPointInView(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        // Child bounds come from screen coordinates; in portrait (isHorizontal false) the height
        // from DisplayUtil.getBarHeight is subtracted from the top before comparing. Points on an
        // edge count as inside.
        int top = location[1] - (isHorizontal ? 0 : DisplayUtil.getBarHeight(getContext()));
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        Log.i(TAG, "x:" + x + ", y:" + y + ",width:" + view.getMeasuredWidth() + ",height:" + view.getMeasuredHeight());
        Log.i(TAG, "left:" + left + ", top:" + top + ", right:" + right + ", bottom:" + bottom);
        return y >= top
                && y <= bottom
                && x >= left
                && x <= right;
    }

    /**
     * 依据当前动画弹幕的播放进度，来检测该弹幕是否进行播放
     *
     * @param millisecond 单位(毫秒)
     */
    private void notifyBarrage(long millisecond) {
        // Example: at 61500 ms currentDuration is 61, so entries with ju_time from 59 to 63 are
        // launched.
        currentDuration = millisecond / 1000;
        // Iterating over a copy lets matched entries be removed from barrages without a
        // ConcurrentModificationException.
        List<BarrageEntity> tmpList = new ArrayList<>();
        tmpList.addAll(barrages);
        for (BarrageEntity tmpBarrage : tmpList) {
            //弹幕出现的标准时间是:当前时间轴与弹幕本身的时间(Time参数)误差在2秒内
            long tmpDuration = currentDuration - tmpBarrage.getJu_time();
            if (Math.abs(tmpDuration) <= 2) {
                barrages.remove(tmpBarrage);
                setUpBarrageText(buildTextView(tmpBarrage));
            }
        }
    }

    /**
     * Launches an entry at once, skipping the time check and the pending list.
     */
    public void send(BarrageEntity barrageEntity) {
        setUpBarrageText(buildTextView(barrageEntity));
    }

    private void sendBarrage(final TextView textView) {
        int[] wh = getTextWidthAndHeight(textView.getText().toString());
        // Scroll time scales with distance: with a 1080 px screen, a 200 px wide text and 100 dp =
        // 300 px, percent is 1280 / 1380 ≈ 0.93, so a duration of 8000 ms gives about 7420 ms.
        // Text wider than 100 dp takes longer than duration.
        float percent = (DisplayUtil.getScreenWidth(getContext()) + wh[0]) / (DisplayUtil.getScreenWidth(getContext()) + (float) DisplayUtil.dip2px(getContext(), 100));
        // The animation runs from the start x set in setUpBarrageText to minus the text width and
        // the view's side padding, so the view ends fully off the left edge.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(textView.getX(), -wh[0] - textView.getPaddingLeft() - textView.getPaddingRight());
        valueAnimator.setDuration((long) (duration * percent));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                textView.setX(value);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the view leaves the layout and drops its animator tag, so pause and
                // clear skip it, and then returns to the pool.
                removeView(textView);
                textView.setTag(null);
                put(textView);
            }
        });
        // The tag is how startOrPauseAllBarrage, clearAllBarrage and the popup reach this view's
        // animator.
        textView.setTag(valueAnimator);

        try {
            // addView rejects a child that already has a parent, so any parent is detached first;
            // a parent of another type fails the cast, and the exception is only printed, leaving
            // the view unshown.
            BarrageView parent = (BarrageView) textView.getParent();
            if (parent != null) {
                parent.removeView(textView);
            }
            addView(textView);
            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView take() {
        synchronized (textViewCache) {
            if (textViewCache.isEmpty()) {
                return new TextView(getContext());
            } else {
                // A pooled view still attached somewhere is dropped and the next one is tried; the
                // lock is reentrant, so the recursive call can take it again.
                TextView v = textViewCache.remove(0);
                if (v.getParent() != null) {
                    return take();
                } else {
                    return v;
                }
            }
        }
    }

    private void put(TextView textView) {
        synchronized (textViewCache) {
            textViewCache.add(textView);
        }
    }

    /**
     * Removes the delegate's and this view's callbacks from PlayManager and empties the delegate's
     * cache; views still animating are left as they are.
     */
    public void destroy() {
        if (barrageDelegate != null) {
            barrageDelegate.clear();
        }
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
    }

    private void setEpisodeBarrages(List<BarrageEntity> barrageEntityList) {
        // The delegate's list replaces the pending entries, so entries of the previous interval
        // that were never launched are dropped.
        barrages.clear();
        barrages.addAll(barrageEntityList);
    }

    public void setIsZan(boolean isZan) {
        if (mPopHeart != null) {
            // Sets the like icon's selected state.
            mPopHeart.setSelected(isZan);
        }
    }

    public void setBarrageAlpha(float alpha) {
        // The style setters only store the value; buildTextView applies it to views launched
        // afterwards, and views already on screen keep their old look.
        this.alpha = alpha;
        Log.i(TAG, "setBarrageAlpha:" + this.alpha);
    }

    public void setBarrageEnable(boolean enable) {
        this.isEnable = enable;
        // Unlike the style setters, this updates every current child at once; later views pick the
        // flag up in setUpBarrageText.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    public void setTextSizeSp(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        Log.i(TAG, "setTextSizeSp:" + this.textSizeSp);
    }

    public void setDuration(int speed) {
        // Speed 1 gives (5 - 1) * 4 * 1000 = 16000 ms and speed 4 gives 4000 ms; only animations
        // started afterwards use it.
        this.duration = (5 - speed) * 4 * 1000;
        Log.i(TAG, "setDuration:" + this.duration);
    }

    public void setDisplayPlace(int displayPlace) {
        this.displayPlace = displayPlace;
        Log.i(TAG, "setDisplayPlace:" + this.displayPlace);
    }

    private void startOrPauseAllBarrage(boolean pause) {
        isAllPause = pause;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Object tag = view.getTag();
            if (!(tag instanceof ValueAnimator)) {
                continue;
            }
            if (pause) {
                ((ValueAnimator) tag).pause();
            } else {
                // The view held for the popup stays paused when playback resumes; dismissing its
                // popup resumes it.
                if (view != currentPauseTextView) {
                    ((ValueAnimator) tag).resume();
                }
            }
        }
    }

    private void clearAllBarrage() {
        // iterate backwards so removing a child does not skip the next one
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View view = getChildAt(i);
            Object tag = view.getTag();
            if (!(tag instanceof ValueAnimator)) {
                continue;
            }
            // The animator is stopped without its end listener, so it neither moves nor removes
            // the view once the view is pooled and reused.
            ((ValueAnimator) tag).removeAllListeners();
            ((ValueAnimator) tag).cancel();
            removeView(view);
            view.setTag(null);
            put((TextView) view);
        }
        // Pending entries in barrages are kept, so those near the new position can still appear;
        // the held popup view and the position are reset.
        currentPauseTextView = null;
        currentDuration = 0;
    }

    public void setOrientation(boolean isHorizontal) {
        // Read by isPointInView to decide whether child positions are offset by the bar height.
        this.isHorizontal = isHorizontal;
    }

    /**
     * Each action receives the entry mapped to currentPauseTextView; the popup calls them only
     * when both a listener and a held view exist.
     */
    public interface OnBarragePopClickListener {
        void clickCopy(BarrageEntity barrageEntity);

        void clickHeart(BarrageEntity barrageEntity);

        void clickJubao(BarrageEntity barrageEntity);
    }
}
