package com.garleria.base;

/**
 * App-wide events.
 */
public class Event {

    /**
     * The skin changed; isDefault is true for the light (default) skin.
     */
    public static class ChangeSkin {
        public boolean isDefault;

        public ChangeSkin(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
