package com.garleria.base.play;

/**
 * The app's one online player, shared by the play screen, its panels and the small window.
 */
public class PlayManager extends PlayDelegate {

    public static class INSTANCE {
        public static PlayManager PLAY_MANAGER = new PlayManager();
    }

    public static PlayManager getInstance() {
        return INSTANCE.PLAY_MANAGER;
    }
}
