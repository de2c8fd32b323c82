/*
 * Row in the list that getHomeIndex returns: its id, its title tj_name and its videos.
 */
package com.garleria.base.entity;

import java.util.List;

/**
 * A recommendation row on the home page.
 */
public class RecommendEntity {
    public int id;
    public String tj_name;
    public List<VideoEntity> video;

    public int getId() {
        return id;
    }

    public String getTj_name() {
        return tj_name;
    }

    public List<VideoEntity> getVideo() {
        return video;
    }
}
