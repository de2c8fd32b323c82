package com.garleria.base.event;

/**
 * Collect (favourite) events of the current video.
 */
public class CollectedEvent {

    public static class Start {
    }

    public static class Success {
        public boolean isCollected;

        public Success(boolean isCollected) {
            this.isCollected = isCollected;
        }
    }
}
