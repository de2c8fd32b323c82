/*
 * Keeps the watch history as one JSON array under a single preference key. addHistory reads the
 * whole list through getHistory, drops the earlier entry for the same video, puts the new entry
 * first and writes the list back. clear stores an empty string, which getHistory reads back as an
 * empty list.
 */
package com.garleria.base.manager;

import android.text.TextUtils;

import com.garleria.base.aar.base.utils.SPUtils;
import com.garleria.base.entity.HistoryEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Local watch history, newest first, one entry per video, kept as JSON in SPUtils.
 */
public class HistoryManager {
    public static final String KEY = "history";

    public static void addHistory(HistoryEntity entity) {
        List<HistoryEntity> list = getHistory();
        for (int i = 0; i < list.size(); i++) {
            // Only the first match is removed before the loop stops; every add passes through
            // here, so a video keeps just one entry.
            if (list.get(i).getVod_id() == entity.getVod_id()) {
                list.remove(i);
                break;
            }
        }
        // The list has no size cap, so it grows by one for each new video.
        list.add(0, entity);
        SPUtils.getInstance().put(KEY, new Gson().toJson(list));
    }

    public static List<HistoryEntity> getHistory() {
        String json = SPUtils.getInstance().getString(KEY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<HistoryEntity>>() {
        }.getType());
    }

    public static void clear() {
        SPUtils.getInstance().put(KEY, "");
    }
}
