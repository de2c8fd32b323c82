// Stands in for a DLNA TV (a device that cannot be had): joins DLNAPlayer's device search and keeps the transport state its commands set.
package renderer;

import com.garleria.base.aar.screening.DLNAPlayer;

public class StandInRenderer implements DLNAPlayer.Renderer {
    public final String name;
    public String url;
    public String state = "NO_MEDIA_PRESENT";
    public String position = "00:00:00";

    public StandInRenderer(String name) {
        this.name = name;
    }

    /** Switches the TV on: it can be found from now on. */
    public static StandInRenderer start(String name) {
        StandInRenderer renderer = new StandInRenderer(name);
        DLNAPlayer.register(renderer);
        return renderer;
    }

    /** Switches the TV off. */
    public void shutdown() {
        DLNAPlayer.unregister(this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setAVTransportURI(String url) {
        if (url == null || url.isEmpty()) throw new IllegalStateException("no media");
        this.url = url;
        state = "STOPPED";
        position = "00:00:00";
    }

    @Override
    public void play() {
        if (url == null) throw new IllegalStateException("no media");
        state = "PLAYING";
    }

    @Override
    public void pause() {
        if (!"PLAYING".equals(state)) throw new IllegalStateException("not playing");
        state = "PAUSED_PLAYBACK";
    }

    @Override
    public void seek(String relTime) {
        if (url == null) throw new IllegalStateException("no media");
        position = relTime;
    }

    @Override
    public void stop() {
        if (url == null) throw new IllegalStateException("no media");
        state = "STOPPED";
        position = "00:00:00";
    }
}
