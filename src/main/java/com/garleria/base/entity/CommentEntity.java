/*
 * Comment tree node from getMoviesComment or sendMoviesComment, with replies held in sub as
 * further CommentEntity objects. parent and showAll are transient, so Gson neither reads nor
 * writes them, and parent stays null until setParent is called. This also keeps a child's link
 * back to a parent that lists it in sub from sending serialization round a cycle.
 */
package com.garleria.base.entity;

import java.util.List;

/**
 * A comment with its replies in sub; parent and showAll are local only.
 */
public class CommentEntity {
    public int comment_id;
    /**
     * comment_rid and comment_id are the ids that sendMoviesComment takes as its first two fields.
     */
    public int comment_rid;
    public int user_id;
    public String comment_name;
    public String comment_content;
    public long comment_time;
    public String user_portrait;
    public boolean zan;
    public List<CommentEntity> sub;
    public transient CommentEntity parent;
    public transient boolean showAll;

    public int getComment_id() {
        return comment_id;
    }

    public int getComment_rid() {
        return comment_rid;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getComment_name() {
        return comment_name;
    }

    public String getComment_content() {
        return comment_content;
    }

    public long getComment_time() {
        return comment_time;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public boolean isZan() {
        return zan;
    }

    public List<CommentEntity> getSub() {
        return sub;
    }

    public CommentEntity getParent() {
        return parent;
    }

    public void setParent(CommentEntity parent) {
        this.parent = parent;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
