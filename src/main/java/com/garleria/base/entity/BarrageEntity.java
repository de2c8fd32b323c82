/*
 * Items of getBarrageList's page. The one-argument constructor sets only content, leaving user_id
 * and ju_time at 0, and only user_id has a setter.
 */
package com.garleria.base.entity;

/**
 * One barrage; ju_time is its second within the episode.
 */
public class BarrageEntity {
    public String content;
    public int user_id;
    public long ju_time;

    public BarrageEntity() {
    }

    public BarrageEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public long getJu_time() {
        return ju_time;
    }
}
