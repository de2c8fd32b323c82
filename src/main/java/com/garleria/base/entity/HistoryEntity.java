/*
 * Watch-history record built through setters. vod_id, name, pic, player, drama and end_time can be
 * read back through getters. actor, vod_class, vod_remarks and release_time have setters only and
 * are reached just through the public fields or by serializing the object.
 */
package com.garleria.base.entity;

/**
 * A local watch-history entry: the video, episode and position reached (ms).
 */
public class HistoryEntity {
    public int vod_id;
    public String name;
    public String pic;
    public String actor;
    public String vod_class;
    public String vod_remarks;
    /**
     * player is a single string here, unlike VideoEntity's list of PlayerBean.
     */
    public String player;
    public String drama;
    public long end_time;
    public long release_time;

    public int getVod_id() {
        return vod_id;
    }

    public void setVod_id(int vod_id) {
        this.vod_id = vod_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setVod_class(String vod_class) {
        this.vod_class = vod_class;
    }

    public void setVod_remarks(String vod_remarks) {
        this.vod_remarks = vod_remarks;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getDrama() {
        return drama;
    }

    public void setDrama(String drama) {
        this.drama = drama;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }
}
