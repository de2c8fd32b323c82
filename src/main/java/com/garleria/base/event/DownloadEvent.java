package com.garleria.base.event;

/**
 * Asks the player screen to open the download (cache) panel.
 */
public class DownloadEvent {
}
