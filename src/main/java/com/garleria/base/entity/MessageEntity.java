package com.garleria.base.entity;

import java.util.List;

/**
 * The user's messages: system notices, followed-video updates and feedback replies.
 */
public class MessageEntity {
    public List<MessageRoot> sys;
    public List<MessageRoot<VideoEntity>> follow;
    public List<MessageRoot<DataDTO>> fankui;

    public List<MessageRoot> getSys() {
        return sys;
    }

    public List<MessageRoot<VideoEntity>> getFollow() {
        return follow;
    }

    public List<MessageRoot<DataDTO>> getFankui() {
        return fankui;
    }
}
