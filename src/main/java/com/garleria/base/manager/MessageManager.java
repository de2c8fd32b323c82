/*
 * MessageManager is a process-wide store for three message lists: sys, follow and fankui. The
 * constructor loads each list from JSON saved in SPUtils. Each add method marks the incoming
 * entries as new, puts them at the front of the list and writes that list back. Each delete method
 * removes entries and then writes the list back. isHasNew scans all three lists to see whether any
 * unread message remains.
 */
package com.garleria.base.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.entity.DataDTO;
import com.garleria.base.entity.MessageRoot;
import com.garleria.base.entity.VideoEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MessageManager {
    public List<MessageRoot> sys;
    public List<MessageRoot<VideoEntity>> follow;
    public List<MessageRoot<DataDTO>> fankui;
    /**
     * These strings are the SPUtils keys under which each list is saved as JSON.
     */
    public final String SYS = "SYS";
    public final String FOLLOW = "FOLLOW";
    public final String FANKUI = "FANKUI";

    /**
     * If a stored string is empty, the list starts empty. Otherwise Gson parses it using a
     * TypeToken, because generic element types are erased at runtime. The raw sys list is parsed
     * as MessageRoot<DataDTO> entries.
     */
    private MessageManager() {
        String sysStr = SPUtils.getInstance().getString(SYS);
        String followStr = SPUtils.getInstance().getString(FOLLOW);
        String fankuiStr = SPUtils.getInstance().getString(FANKUI);
        if (TextUtils.isEmpty(sysStr)) {
            sys = new ArrayList<>();
        } else {
            sys = new Gson().fromJson(sysStr, new TypeToken<List<MessageRoot<DataDTO>>>() {
            }.getType());
        }
        if (TextUtils.isEmpty(followStr)) {
            follow = new ArrayList<>();
        } else {
            follow = new Gson().fromJson(followStr, new TypeToken<List<MessageRoot<VideoEntity>>>() {
            }.getType());
        }
        if (TextUtils.isEmpty(fankuiStr)) {
            fankui = new ArrayList<>();
        } else {
            fankui = new Gson().fromJson(fankuiStr, new TypeToken<List<MessageRoot<DataDTO>>>() {
            }.getType());
        }
    }

    /**
     * Each refresh method writes the whole current list as JSON, replacing the previously saved
     * value.
     */
    public void refreshFollow() {
        SPUtils.getInstance().put(FOLLOW, new Gson().toJson(follow));
    }

    public void refreshSys() {
        SPUtils.getInstance().put(SYS, new Gson().toJson(sys));
    }

    public void refreshFankui() {
        SPUtils.getInstance().put(FANKUI, new Gson().toJson(fankui));
    }


    public void addSys(List<MessageRoot> sysList) {
        if (sysList == null || sysList.isEmpty()) {
            return;
        }
        for (MessageRoot messageRoot : sysList) {
            // Each incoming entry is flagged new, so isHasNew returns true until its flag is
            // cleared.
            messageRoot.setNew(true);
        }
        // Inserting at index 0 puts the new batch ahead of the older messages and keeps the
        // batch's own order. For example, [A,B] plus [C,D] becomes [C,D,A,B].
        sys.addAll(0, sysList);
        refreshSys();
    }

    public void addFollow(List<MessageRoot<VideoEntity>> followList) {
        if (followList == null || followList.isEmpty()) {
            return;
        }
        for (MessageRoot<VideoEntity> messageRoot : followList) {
            messageRoot.setNew(true);
        }
        follow.addAll(0, followList);
        refreshFollow();
    }

    public void addFankui(List<MessageRoot<DataDTO>> fankuiList) {
        if (fankuiList == null || fankuiList.isEmpty()) {
            return;
        }
        for (MessageRoot<DataDTO> messageRoot : fankuiList) {
            messageRoot.setNew(true);
        }
        fankui.addAll(0, fankuiList);
        refreshFankui();
    }


    /**
     * List.remove drops at most one equal element per entry. The list is saved once, after all
     * removals, even if nothing matched.
     */
    public void deleteSys(List<MessageRoot> sysList) {
        for (MessageRoot message : sysList) {
            sys.remove(message);
        }
        refreshSys();
    }

    public void deleteFollow(List<MessageRoot> followList) {
        for (MessageRoot message : followList) {
            follow.remove(message);
        }
        refreshFollow();
    }

    public void deleteFankui(List<MessageRoot> fankuiList) {
        for (MessageRoot message : fankuiList) {
            fankui.remove(message);
        }
        refreshFankui();
    }

    /**
     * These getters return the live lists, not copies. Changes made through them are not saved
     * until the matching refresh method runs.
     */
    public List<MessageRoot> getSys() {
        return sys;
    }

    public List<MessageRoot<VideoEntity>> getFollow() {
        return follow;
    }

    public List<MessageRoot<DataDTO>> getFankui() {
        return fankui;
    }

    /**
     * MESSAGE_MANAGER is created the first time INSTANCE is touched, which happens in getInstance.
     * JVM class initialization makes this creation happen only once.
     */
    public static class INSTANCE {
        public static MessageManager MESSAGE_MANAGER = new MessageManager();
    }

    public static MessageManager getInstance() {
        return INSTANCE.MESSAGE_MANAGER;
    }

    /**
     * The lists are checked in the order sys, follow, fankui, and the method returns at the first
     * new entry. If all three lists are empty or fully read, it returns false.
     */
    public boolean isHasNew() {
        for (MessageRoot s : sys) {
            if (s.isNew()) {
                return true;
            }
        }
        for (MessageRoot f : follow) {
            if (f.isNew()) {
                return true;
            }
        }

        for (MessageRoot f : fankui) {
            if (f.isNew()) {
                return true;
            }
        }
        return false;
    }
}
