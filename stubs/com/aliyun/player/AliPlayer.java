// Stands in for the Aliyun player SDK's AliPlayer (not served): decodes nothing. prepare() opens the source once off the main
// thread (HTTP GET status, or the file); then the position runs on a main-thread clock up to the duration, which is the
// URL's "duration" query parameter in seconds, else 45 minutes. Snapshots are a black 1280x720 frame.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AliPlayer implements IPlayer {
    private static final long DEFAULT_DURATION = 45 * 60 * 1000L;
    private static final long TICK = 500;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private PlayerConfig config = new PlayerConfig();
    private String uri;
    private int state = idle;
    private int generation;
    private boolean autoPlay;
    private float speed = 1f;
    private long duration;
    private long position;
    private long clockBase;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private OnStateChangedListener onStateChangedListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnSnapShotListener onSnapShotListener;

    AliPlayer() {
    }

    // Only names the SDK's log reports; nothing is reported here.
    public void setTraceId(String traceId) {
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setDataSource(UrlSource source) {
        generation++;
        main.removeCallbacks(tick);
        uri = source.getUri();
        position = 0;
        duration = 0;
        setState(initalized);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void prepare() {
        int gen = ++generation;
        String source = uri;
        PlayerConfig headers = config;
        onLoadingStatusListener.onLoadingBegin();
        new Thread(() -> {
            ErrorInfo failure = open(source, headers);
            main.post(() -> {
                if (gen == generation) {
                    onOpened(source, failure);
                }
            });
        }).start();
    }

    public void start() {
        if (state == completion) {
            position = 0;
        } else if (state != prepared && state != paused) {
            return;
        }
        clockBase = SystemClock.uptimeMillis();
        setState(started);
        main.postDelayed(tick, TICK);
    }

    public void pause() {
        if (state != started) {
            return;
        }
        position = currentPosition();
        main.removeCallbacks(tick);
        setState(paused);
    }

    public void stop() {
        generation++;
        main.removeCallbacks(tick);
        if (state != idle && state != stopped) {
            position = currentPosition();
            setState(stopped);
        }
    }

    /**
     * Reports the new position at once as a CurrentPosition info and has no seek-complete
     * callback, whereas the SDK seeks the stream and then calls its OnSeekCompleteListener.
     */
    public void seekTo(long pos) {
        position = duration > 0 ? Math.max(0, Math.min(pos, duration)) : Math.max(0, pos);
        clockBase = SystemClock.uptimeMillis();
        if (state == prepared || state == started || state == paused) {
            onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
        }
    }

    public void setSpeed(float speed) {
        position = currentPosition();
        clockBase = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Rotation and scale mode are only stored and read back here, since nothing is drawn; in the
     * SDK they change how the video is rendered.
     */
    public void setRotateMode(RotateMode rotateMode) {
        this.rotateMode = rotateMode;
    }

    public RotateMode getRotateMode() {
        return rotateMode;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    // No frames are decoded, so there is nothing to draw on the surface or to clear from it.
    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public void clearScreen() {
    }

    public void snapshot() {
        if (state != prepared && state != started && state != paused) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        main.post(() -> onSnapShotListener.onSnapShot(frame, frame.getWidth(), frame.getHeight()));
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSnapShotListener(OnSnapShotListener listener) {
        onSnapShotListener = listener;
    }

    /**
     * Every listener in this stub is called with no null check, so each one it reaches must be set
     * first; the SDK skips listeners that were never set.
     */
    private void setState(int newState) {
        state = newState;
        onStateChangedListener.onStateChanged(newState);
    }

    private long currentPosition() {
        if (state != started) {
            return position;
        }
        return position + (long) ((SystemClock.uptimeMillis() - clockBase) * speed);
    }

    private void tick() {
        position = Math.min(currentPosition(), duration);
        clockBase = SystemClock.uptimeMillis();
        onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, position));
        if (state != started) {
            return;
        }
        if (position < duration) {
            main.postDelayed(tick, TICK);
            return;
        }
        setState(completion);
        onCompletionListener.onCompletion();
    }

    private void onOpened(String source, ErrorInfo failure) {
        onLoadingStatusListener.onLoadingEnd();
        if (failure != null) {
            setState(error);
            onErrorListener.onError(failure);
            return;
        }
        String seconds = Uri.parse(source).getQueryParameter("duration");
        duration = !TextUtils.isEmpty(seconds) && TextUtils.isDigitsOnly(seconds) ? Long.parseLong(seconds) * 1000 : DEFAULT_DURATION;
        position = Math.min(position, duration);
        setState(prepared);
        onPreparedListener.onPrepared();
        if (autoPlay && state == prepared) {
            start();
        }
    }

    // Runs off the main thread: null when the source can be opened.
    private static ErrorInfo open(String source, PlayerConfig config) {
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            File file = new File(source.startsWith("file://") ? Uri.parse(source).getPath() : source);
            return file.isFile() ? null : new ErrorInfo(ErrorCode.ERROR_FILE_OPEN, "cannot open file " + source);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (config.mReferrer != null) {
                connection.setRequestProperty("Referer", config.mReferrer.trim());
            }
            if (config.mUserAgent != null) {
                connection.setRequestProperty("User-Agent", config.mUserAgent.trim());
            }
            if (config.getCustomHeaders() != null) {
                for (String header : config.getCustomHeaders()) {
                    int colon = header.indexOf(':');
                    if (colon > 0) {
                        connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                    }
                }
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return code < 400 ? null : new ErrorInfo(ErrorCode.ERROR_NETWORK_HTTP, "HTTP " + code + " from " + source);
        } catch (IOException e) {
            return new ErrorInfo(ErrorCode.ERROR_NETWORK_CONNECT, "cannot connect to " + source + ": " + e.getMessage());
        }
    }
}
