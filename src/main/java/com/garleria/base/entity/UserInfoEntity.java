/*
 * Profile returned by login and getUserInfo, extending BaseUserInfo, with counters such as fans,
 * follow and good. isVip derives VIP status from user_end_time.
 */
package com.garleria.base.entity;

import com.garleria.base.aar.base.manager.BaseUserInfo;

/**
 * A user profile; user_end_time (seconds) is the VIP end time.
 */
public class UserInfoEntity extends BaseUserInfo {
    public int user_id;
    public String user_token;
    public String user_name;
    public String user_nick_name;
    public String user_phone;
    public String user_email;
    public String user_portrait;
    public String digest;
    public long user_end_time;
    public int myteam;
    public int fans;
    public int follow;
    public int good;
    /**
     * The getter is isIsFollow, but Gson maps the JSON key by the field name isFollow, whatever
     * the getter is called.
     */
    public boolean isFollow;
    public int mfollow;
    public int mcollect;
    public int mpian;

    public boolean isVip() {
        // Scales seconds to milliseconds in long arithmetic before comparing with the clock. For
        // example, user_end_time 5 becomes 5000 ms. A missing or zero value gives 0 and so false
        // for any clock after the epoch, and the end second itself still counts because the test
        // is >=.
        return user_end_time * 1000L >= System.currentTimeMillis();
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public String getDigest() {
        return digest;
    }

    public long getUser_end_time() {
        return user_end_time;
    }

    public int getMyteam() {
        return myteam;
    }

    public int getFans() {
        return fans;
    }

    public int getFollow() {
        return follow;
    }

    public int getGood() {
        return good;
    }

    public boolean isIsFollow() {
        return isFollow;
    }

    public int getMfollow() {
        return mfollow;
    }

    public int getMcollect() {
        return mcollect;
    }

    public int getMpian() {
        return mpian;
    }
}
