package com.garleria.base.aar.screening;

import androidx.annotation.NonNull;

import com.garleria.base.aar.screening.listener.DLNAControlCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends AVTransport commands (set URI, play, pause, seek, stop) to one renderer found on the
 * network; renderers announce themselves with register and search lists those present.
 */
public class DLNAPlayer {
    private static final int ERROR_CODE = 1;
    private static final List<Renderer> RENDERERS = new CopyOnWriteArrayList<>();

    public final Renderer device;

    public DLNAPlayer(Renderer device) {
        this.device = device;
    }

    public static void register(Renderer renderer) {
        RENDERERS.add(renderer);
    }

    public static void unregister(Renderer renderer) {
        RENDERERS.remove(renderer);
    }

    public static List<Renderer> search() {
        return new ArrayList<>(RENDERERS);
    }

    /**
     * Hands the stream to the renderer and starts it there at time ("HH:mm:ss").
     */
    public void start(String url, String time, @NonNull DLNAControlCallback callback) {
        send(() -> {
            device.setAVTransportURI(url);
            device.seek(time);
            device.play();
        }, callback);
    }

    public void play(@NonNull DLNAControlCallback callback) {
        send(device::play, callback);
    }

    public void pause(@NonNull DLNAControlCallback callback) {
        send(device::pause, callback);
    }

    /**
     * @param time target as "HH:mm:ss"
     */
    public void seekTo(String time, @NonNull DLNAControlCallback callback) {
        send(() -> device.seek(time), callback);
    }

    public void stop(@NonNull DLNAControlCallback callback) {
        send(device::stop, callback);
    }

    private void send(Runnable command, DLNAControlCallback callback) {
        try {
            command.run();
        } catch (RuntimeException e) {
            callback.onFailure(null, ERROR_CODE, e.getMessage());
            return;
        }
        callback.onSuccess(null);
    }

    /**
     * A media renderer as seen over the network; a command it cannot carry out throws.
     */
    public interface Renderer {
        String getName();

        void setAVTransportURI(String url);

        void play();

        void pause();

        void seek(String relTime);

        void stop();
    }
}
