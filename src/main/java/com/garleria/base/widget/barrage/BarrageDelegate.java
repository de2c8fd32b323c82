/*
 * Fetches and caches barrage entries for each 30-second interval of the playing episode and hands
 * them to a listener. A callback registered with PlayManager in init turns each playback position
 * into an interval index. When the index changes, it either passes on the cached list from map or
 * starts a request whose result is stored under that index and then passed on. Preparing a new
 * episode cancels the pending request and empties the cache, and clear unregisters the callback.
 */
package com.garleria.base.widget.barrage;

import android.util.Log;

import com.garleria.base.aar.base.BaseActivity;
import com.garleria.base.aar.base.http.HttpObserver;
import com.garleria.base.aar.base.http.HttpTransformer;
import com.garleria.base.aar.base.http.RetrofitManager;
import com.garleria.base.aar.base.http.Root;
import com.garleria.base.entity.BarrageEntity;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.ListRoot;
import com.garleria.base.http.HttpService;
import com.garleria.base.play.PlayManager;
import com.garleria.base.play.SimplePlayCallBack;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarrageDelegate {

    public BaseActivity activity;
    public OnBarrageChangedListener onBarrageChangedListener;
    public SimplePlayCallBack onPlayCallBack;
    /**
     * Cache from interval index to its barrage entries; an entry holding an empty list is treated
     * as missing and fetched again.
     */
    public Map<Long, List<BarrageEntity>> map;
    /**
     * Interval index last seen; -1 matches no real index, so the first position update always
     * triggers a lookup or a request.
     */
    public long currentInterval = -1;
    /** The request still in flight, dropped when playback moves to another interval or episode. */
    public Disposable barrageDisposable;

    public BarrageDelegate(BaseActivity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        map = new HashMap<>();

        onPlayCallBack = new SimplePlayCallBack() {
            @Override
            public void onCurrentDurationChanged(long currentDuration) {
                int pos = PlayManager.getInstance().getCurrentPos();
                List<EpisodesEntity> episodesList = PlayManager.getInstance().getEpisodesList();
                // Without a valid current episode there is no video or episode id to request with,
                // so the update is ignored.
                if (episodesList == null || pos < 0 || episodesList.size() <= pos) {
                    return;
                }
                EpisodesEntity episodesEntity = PlayManager.getInstance().getEpisodesList().get(pos);
                // barrages are grouped into 30-second intervals
                final long interval = currentDuration / 1000 / 30;
                // Integer division gives the index: 75000 ms is 75 s, and 75 / 30 = 2, so every
                // position from 60 to 89 s shares index 2. Only a change of index acts, so further
                // updates within one interval do nothing.
                if (interval != currentInterval) {
                    currentInterval = interval;
                    Log.e("devlog","currentInterval:" + currentInterval);
                    List<BarrageEntity> list = map.get(currentInterval);
                    if (list == null || list.isEmpty()) {
                        requestBarrage(episodesEntity.getVideo_id(), episodesEntity.getJu_id());
                    } else {
                        notifyBarrageChanged(list);
                    }
                }
            }

            @Override
            public void onEpisodePrepared(EpisodesEntity episodesEntity) {
                //初始化弹幕的数据
                cancelRequest();
                // Resetting to -1 makes the next position update fetch for the new episode even if
                // it falls in the same interval index as before.
                currentInterval = -1;
                map.clear();
            }
        };

        PlayManager.getInstance().setOnPlayCallBack(onPlayCallBack);
    }

    private void notifyBarrageChanged(List<BarrageEntity> list) {
        if (onBarrageChangedListener != null) {
            onBarrageChangedListener.onBarrageChanged(list);
        }
    }

    private void cancelRequest() {
        if (barrageDisposable != null && !barrageDisposable.isDisposed()) {
            barrageDisposable.dispose();
        }
    }

    private void requestBarrage(String videoId, int ju_id) {
        // A request for an earlier interval is dropped, so only the interval playback is in now is
        // answered, stored and shown. ju_time is that interval's first second; interval 2 gives 60.
        cancelRequest();
        // The index is copied so the result is filed under the interval it was requested for, even
        // if currentInterval moves on before the reply arrives.
        final long interval = currentInterval;
        long ju_time = interval * 30;
        RetrofitManager
                .getInstance()
                .create(HttpService.class)
                .getBarrageList(videoId, ju_id, ju_time)
                .compose(new HttpTransformer<Root<ListRoot<BarrageEntity>>>(activity))
                .subscribe(new HttpObserver<ListRoot<BarrageEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Kept so cancelRequest can dispose of this request when the interval or
                        // episode changes.
                        barrageDisposable = disposable;
                    }

                    @Override
                    public void onSuccess(Root<ListRoot<BarrageEntity>> root) {
                        // The existing list object is refilled rather than replaced, so the map
                        // keeps a single list per interval.
                        List<BarrageEntity> list = map.get(interval);
                        if (list == null) {
                            list = new ArrayList<>();
                            map.put(interval, list);
                        }
                        list.clear();
                        list.addAll(root.getData().getList());
                        notifyBarrageChanged(list);
                    }
                });
    }

    /**
     * Unregisters the position callback from PlayManager and empties the cache.
     */
    public void clear() {
        PlayManager.getInstance().removePlayCallBack(onPlayCallBack);
        map.clear();
    }

    public void setOnBarrageChangedListener(OnBarrageChangedListener listener) {
        onBarrageChangedListener = listener;
    }

    public interface OnBarrageChangedListener {
        void onBarrageChanged(List<BarrageEntity> list);
    }
}
