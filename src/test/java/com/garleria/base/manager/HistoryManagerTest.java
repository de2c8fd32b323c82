/*
 * Checks that HistoryManager keeps one entry per video id, newest first. A later add for the same
 * vod_id replaces the earlier entry's drama and end time and moves it to the front, and clear
 * empties the list.
 */
package com.garleria.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garleria.base.aar.base.utils.Utils;
import com.garleria.base.entity.HistoryEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    @Before
    public void setUp() {
        // Utils gets the Robolectric application before any HistoryManager call, and clear runs
        // first so history left by an earlier test cannot leak into this one.
        Utils.init(RuntimeEnvironment.getApplication());
        HistoryManager.clear();
    }

    private static HistoryEntity entry(int vodId, String drama, long endTime) {
        HistoryEntity entity = new HistoryEntity();
        entity.setVod_id(vodId);
        entity.setDrama(drama);
        entity.setEnd_time(endTime);
        return entity;
    }

    @Test
    public void newestFirstAndOneEntryPerVideo() {
        HistoryManager.addHistory(entry(1, "第1集", 1000L));
        HistoryManager.addHistory(entry(2, "第3集", 2000L));
        // This reuses vod_id 1 with a later end time, so the list must still hold two entries,
        // with video 1 first carrying 第2集 and 5000, and video 2 after it.
        HistoryManager.addHistory(entry(1, "第2集", 5000L));

        List<HistoryEntity> history = HistoryManager.getHistory();
        assertEquals(2, history.size());
        assertEquals(1, history.get(0).getVod_id());
        assertEquals("第2集", history.get(0).getDrama());
        assertEquals(5000L, history.get(0).getEnd_time());
        assertEquals(2, history.get(1).getVod_id());

        HistoryManager.clear();
        assertTrue(HistoryManager.getHistory().isEmpty());
    }
}
