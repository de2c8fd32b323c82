package com.garleria.base.entity;

/**
 * A home banner; banner_cat 1 links a video id, 3 a web address.
 */
public class BannerEntity {
    public String banner_pic;
    public String banner_title;
    public String banner_link;
    public int banner_cat;

    public String getBanner_pic() {
        return banner_pic;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public String getBanner_link() {
        return banner_link;
    }

    public int getBanner_cat() {
        return banner_cat;
    }
}
