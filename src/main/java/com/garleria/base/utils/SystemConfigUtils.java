package com.garleria.base.utils;

/**
 * Holds the app's system switches; video is shown unless switched off.
 */
public class SystemConfigUtils {
    public static SystemConfig systemConfig = new SystemConfig();

    public static SystemConfig getSystemConfig() {
        return systemConfig;
    }

    public static class SystemConfig {
        public boolean show_video = true;

        public boolean isShowVideo() {
            return show_video;
        }
    }
}
