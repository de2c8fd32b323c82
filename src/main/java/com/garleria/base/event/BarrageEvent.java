package com.garleria.base.event;

/**
 * Barrage events.
 */
public class BarrageEvent {

    /**
     * Asks the player screen to send a barrage with this text.
     */
    public static class Send {
        public String content;

        public Send(String content) {
            this.content = content;
        }
    }
}
