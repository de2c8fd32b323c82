/*
 * Shared constants: app, ad and crash-report keys, preference keys for the barrage settings, page
 * sizes, and the FROM_ codes that tell a screen which list it was opened from.
 */
package com.garleria.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 常用的属性写这里
 */
public interface Constans {

    String APP_ID = "YOUR_APP_ID";//应用ID
    String APP_SECRET = "YOUR_APP_SECRET";//秘钥



    //默认清晰度
    String DEFAULT_CLARITY = "1080P";

    //弹幕速度
    String KEY_BARRAGE_SPEED = "KEY_BARRAGE_SPEED";
    int BARRAGE_INTERVAL = 30;
    String KEY_BARRAGE_ALPHA = "KEY_BARRAGE_ALPHA";//弹幕透明度
    String KEY_BARRAGE_DISPLAY = "KEY_BARRAGE_DISPLAY";//弹幕展示区域
    String KEY_BARRAGE_SIZE = "KEY_BARRAGE_SIZE";//弹幕字体大小


    String KEY_SEARCH_HISTORY = "KEY_SEARCH_HISTORY";


    /**
     * AVATARS is empty, so AVATAR_LIST starts as an empty ArrayList; because it is a separate
     * ArrayList, it can be changed without touching the array.
     */
    Integer[] AVATARS = {};

    List<Integer> AVATAR_LIST = new ArrayList<>(Arrays.asList(AVATARS));


    /**
     * Default page size; PAGE_COUNT_21 is the alternative size for lists that load 21 items per
     * page.
     */
    int PAGE_COUNT = 10;
    int PAGE_COUNT_21 = 21;

    /**
     * 4 番剧-我追更
     * 5 我的关注
     * 6 我的粉丝
     * 7  他的关注
     * 8  他的粉丝
     * 9  历史
     * 10 我的最近
     */
    int FROM_SEARCH = 1;
    int FROM_MY_COLLECT = 2;
    int FROM_MY_FILM = 3;
    int FROM_MY_ZHUI_GENG = 4;
    int FROM_MY_ATENTION = 5;
    int FROM_MY_FANS = 6;
    int FROM_OTHER_ATENTION = 7;
    int FROM_OTHER_FANS = 8;
    int FROM_HISTORY = 9;
    int FROM_RECENTLY = 10;
    int FROM_HOT = 11;

    interface Bugly {

        String KEY = "YOUR_BUGLY_APP_ID";//异常捕获
    }



    /**
     * Ad slot IDs are grouped in their own interface, so AD.APP_ID and Constans.APP_ID are
     * distinct constants.
     */
    interface AD {
        String APP_ID = "YOUR_AD_APP_ID";//广告应用ID


        //开屏
        String SPLASH = "YOUR_SPLASH_AD_ID";
        //激励
        String JI_LI = "YOUR_REWARD_AD_ID";
        //信息流
        String MESSAGE = "YOUR_FEED_AD_ID";
        //插屏
        String CHA_PING = "YOUR_INTERSTITIAL_AD_ID";
        //全屏
        String FULL = "YOUR_FULL_SCREEN_AD_ID";

    }



}
