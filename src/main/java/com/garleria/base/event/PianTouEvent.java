package com.garleria.base.event;

/**
 * Intro/outro skip events.
 */
public class PianTouEvent {

    /**
     * Asks the player to seek to str_time (ms).
     */
    public static class SeTTime {
        public long str_time;

        public SeTTime(long str_time) {
            this.str_time = str_time;
        }
    }
}
