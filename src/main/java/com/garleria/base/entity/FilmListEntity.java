package com.garleria.base.entity;

import java.util.List;

/**
 * A film list (片单): its name, description and videos.
 */
public class FilmListEntity {
    public String name;
    public String content;
    public List<VideoEntity> video;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public List<VideoEntity> getVideo() {
        return video;
    }
}
