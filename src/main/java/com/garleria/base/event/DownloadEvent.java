package com.garleria.base.event;

/**
 * Asks the player screen to open the download (cache) panel.
 */
public class DownloadEvent {

    /**
     * The list of cached episodes changed (added, finished, failed, deleted).
     */
    public static class Changed {
    }
}
