package com.garleria.base.entity;

/**
 * One cached episode: which episode and stream it came from, where its file is, and its state.
 */
public class DownloadEntity {
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_FAILED = 2;

    public String video_id;
    public String plyer;
    public int ju_id;
    public String title;
    public String url;
    public String path;
    public int state;
}
