/*
 * Keeps a list of cached episodes, loaded lazily from SPUtils JSON on first use, and downloads
 * each file with OkHttp on an io thread. download appends a DOWNLOADING entry and saves it, fetch
 * streams the body to the entry's path, and finish, back on the main thread, sets DONE or FAILED
 * and saves again. delete and clear may remove entries and files while a fetch is running.
 * changed() rewrites the whole list and posts the event after every mutation.
 */
package com.garleria.base.download;

import android.net.Uri;
import android.text.TextUtils;

import com.garleria.base.R;
import com.garleria.base.aar.base.utils.NetUtils;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.aar.base.utils.ToastUtils;
import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.entity.DownloadEntity;
import com.garleria.base.entity.EpisodesEntity;
import com.garleria.base.entity.VideoEntity;
import com.garleria.base.event.DownloadEvent;
import com.garleria.base.utils.SettingConfigsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Caches episodes: fetches each file from its clarity URL into the app's files dir and keeps the
 * list as JSON in SPUtils. Every change posts DownloadEvent.Changed.
 */
public class DownloadManager {
    public static final String KEY = "downloads";
    private static final DownloadManager INSTANCE = new DownloadManager();

    public final OkHttpClient client = new OkHttpClient();
    /**
     * Null until list() first runs and loads it from SPUtils. Setting it back to null makes the
     * next access reload the saved JSON.
     */
    public List<DownloadEntity> downloads;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every entry, newest last; a copy, so the caller may keep it.
     */
    public List<DownloadEntity> getDownloads() {
        return new ArrayList<>(list());
    }

    /**
     * True once the episode is queued, whether it is still loading or already cached.
     */
    public boolean isDownloading(EpisodesEntity episode) {
        return find(episode) != null;
    }

    public void download(VideoEntity video, EpisodesEntity episode, String url) {
        // find matches on video_id, plyer and ju_id whatever the state, so an entry left FAILED
        // also blocks a new download of that episode.
        if (find(episode) != null) {
            return;
        }
        // Blocked only when isNoWifiDownload() is false and Wi-Fi is not connected; nothing is
        // added to the list then.
        if (!SettingConfigsUtils.isNoWifiDownload() && !NetUtils.isWifiConnected(Utils.getContext())) {
            ToastUtils.show(Utils.getContext().getString(R.string.download_no_wifi));
            return;
        }
        DownloadEntity entity = new DownloadEntity();
        entity.video_id = episode.getVideo_id();
        entity.plyer = episode.getPlyer();
        entity.ju_id = episode.getJu_id();
        entity.title = video.getVod_name() + "  " + episode.getJuName();
        entity.url = url;
        // Example: video_id "12", plyer "m3", ju_id 4 and a url ending "/ep4.mp4" give
        // files/download/12_m3_4_ep4.mp4. A URL with no path segment puts "null" in the last part.
        entity.path = new File(new File(Utils.getContext().getFilesDir(), "download"),
                entity.video_id + "_" + entity.plyer + "_" + entity.ju_id + "_" + Uri.parse(url).getLastPathSegment()).getPath();
        entity.state = DownloadEntity.STATE_DOWNLOADING;
        list().add(entity);
        changed();
        // The entry is saved and announced before the fetch starts. The result is handled on the
        // main thread, where finish reads and changes the list.
        Observable.fromCallable(() -> fetch(entity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> finish(entity, DownloadEntity.STATE_DONE), e -> finish(entity, DownloadEntity.STATE_FAILED));
    }

    /**
     * Removes the entry and its file.
     */
    public void delete(DownloadEntity entity) {
        // Both remove here and contains in finish compare by identity, since DownloadEntity
        // defines no equals. A file still being written is deleted again by finish once its fetch
        // ends.
        list().remove(entity);
        new File(entity.path).delete();
        changed();
    }

    /**
     * Removes every entry and file.
     */
    public void clear() {
        for (DownloadEntity entity : list()) {
            new File(entity.path).delete();
        }
        list().clear();
        changed();
    }

    /**
     * Returns true rather than null because fromCallable treats a null result as an error. The
     * sink opens, creating or truncating the file, before the status check, so a non-2xx reply
     * leaves an empty file that finish removes.
     */
    private Boolean fetch(DownloadEntity entity) throws IOException {
        File file = new File(entity.path);
        file.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(entity.url).build()).execute();
             BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            sink.writeAll(response.body().source());
        }
        return true;
    }

    private void finish(DownloadEntity entity, int state) {
        // An entry deleted while loading takes the file that arrived with it.
        if (!list().contains(entity)) {
            new File(entity.path).delete();
            return;
        }
        if (state == DownloadEntity.STATE_FAILED) {
            new File(entity.path).delete();
        }
        entity.state = state;
        changed();
    }

    private DownloadEntity find(EpisodesEntity episode) {
        // TextUtils.equals counts two nulls as equal, while ju_id is compared as an int.
        for (DownloadEntity entity : list()) {
            if (TextUtils.equals(entity.video_id, episode.getVideo_id()) && TextUtils.equals(entity.plyer, episode.getPlyer())
                    && entity.ju_id == episode.getJu_id()) {
                return entity;
            }
        }
        return null;
    }

    private List<DownloadEntity> list() {
        if (downloads == null) {
            String json = SPUtils.getInstance().getString(KEY);
            downloads = TextUtils.isEmpty(json) ? new ArrayList<>()
                    : new Gson().fromJson(json, new TypeToken<List<DownloadEntity>>() {
            }.getType());
        }
        return downloads;
    }

    /**
     * Serializes every entry on each call, then notifies subscribers on the calling thread's post.
     */
    private void changed() {
        SPUtils.getInstance().put(KEY, new Gson().toJson(list()));
        EventBus.getDefault().post(new DownloadEvent.Changed());
    }
}
