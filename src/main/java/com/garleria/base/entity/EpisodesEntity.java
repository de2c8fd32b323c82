/*
 * video_id, plyer and ju_id together identify an episode. DownloadManager matches cached entries
 * on exactly these three and builds the file name from them, so changing any of them through the
 * setters means find no longer matches an entry made earlier.
 */
package com.garleria.base.entity;

/**
 * One episode of a video in one source (plyer = source code).
 */
public class EpisodesEntity {
    public String video_id;
    public String plyer;
    public int ju_id;
    public String juName;
    public String drama;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getPlyer() {
        return plyer;
    }

    public void setPlyer(String plyer) {
        this.plyer = plyer;
    }

    public int getJu_id() {
        return ju_id;
    }

    public void setJu_id(int ju_id) {
        this.ju_id = ju_id;
    }

    public String getJuName() {
        return juName;
    }

    public void setJuName(String juName) {
        this.juName = juName;
    }

    public String getDrama() {
        return drama;
    }
}
