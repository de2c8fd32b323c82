/*
 * Video record from lists, details and recommendations. player holds its play sources as
 * PlayerBean, which is also Serializable, as Java serialization needs for every non-transient
 * field. collect, follow and selected have setters for local toggling. Unlike CommentEntity's
 * local fields, selected is not transient, so Gson and Java serialization both carry it.
 */
package com.garleria.base.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A video with its details and play sources; selected is local (list edit mode).
 */
public class VideoEntity implements Serializable {
    /**
     * vod_id is an int here, while collect and deleteCollect send vod_id as a String.
     */
    public int vod_id;
    public String vod_name;
    public String vod_pic;
    public String vod_remarks;
    /**
     * vod_score, vod_year and the other detail fields are strings, so numeric comparisons need
     * parsing first.
     */
    public String vod_score;
    public String vod_blurb;
    public String vod_class;
    public String vod_year;
    public String vod_area;
    public String vod_actor;
    public List<PlayerBean> player;
    public boolean collect;
    public boolean follow;
    public boolean selected;

    public int getVod_id() {
        return vod_id;
    }

    public String getVod_name() {
        return vod_name;
    }

    public String getVod_pic() {
        return vod_pic;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }

    public String getVod_score() {
        return vod_score;
    }

    public String getVod_blurb() {
        return vod_blurb;
    }

    public String getVod_class() {
        return vod_class;
    }

    public String getVod_year() {
        return vod_year;
    }

    public String getVod_area() {
        return vod_area;
    }

    public String getVod_actor() {
        return vod_actor;
    }

    public List<PlayerBean> getPlayer() {
        return player;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
