/*
 * Exercises MMLEDRepository and the entity helpers that the lamp, group and scene jobs rely on.
 * Lamps are inserted, renamed by address and found again with their fields. Groups keep their
 * lamps as a JSON list and report connection from it, and scenes go through insert, update and
 * delete. DeviceInfo keeps advertised types per address. The checks on get(0) and on an empty
 * scene list assume the store starts empty for each test.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vellenia.yingbang.database.MMLEDRepository;
import com.vellenia.yingbang.entity.DeviceInfo;
import com.vellenia.yingbang.entity.GroupInfo;
import com.vellenia.yingbang.entity.SceneInfo;
import com.vellenia.yingbang.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The store the lamp, group and scene jobs read and write. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final MMLEDRepository store = MMLEDRepository.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void lampsGroupsScenesAndAdvertisedTypesAreKept() {
        DeviceInfo lamp = new DeviceInfo("S50B-1", "A4:C1:38:00:02:01");
        lamp.setTypes(new int[]{5, 3});
        lamp.setBrightness(64);
        store.insert(lamp);
        // The alias is updated by address, not through the lamp object.
        store.update("Desk", "A4:C1:38:00:02:01");
        DeviceInfo found = store.findDeviceInfo("A4:C1:38:00:02:01");
        assertEquals("Desk", found.getAlias());
        assertEquals(64, found.getBrightness());
        // setTypes {5, 3} stores 3 as the sub type, and the id is assigned on insert.
        assertEquals(3, found.getSubType());
        assertTrue(found.getId() > 0);
        assertNull(store.findDeviceInfo("A4:C1:38:00:02:99"));

        DeviceInfo on = new DeviceInfo("S50B-2", "A4:C1:38:00:02:02");
        on.setConnect(true);
        on.setStatus(true);
        GroupInfo group = new GroupInfo();
        group.setName("Stage");
        // A group stores its lamps as one JSON string, and getDeviceList parses it back.
        group.setDeviceInfoList(GsonUtils.GsonString(List.of(found, on)));
        store.insert(group);
        GroupInfo kept = store.getAllGroup().get(0);
        assertEquals(2, kept.getDeviceList().size());
        assertTrue(kept.getDeviceList().get(1).isStatus());
        // getDeviceConnect is true while the connected lamp is in the list and false once only the
        // unconnected one remains.
        assertTrue(kept.getDeviceConnect());
        kept.setDeviceInfoList(GsonUtils.GsonString(List.of(found)));
        store.update(kept);
        assertFalse(store.findGroupInfo(kept.getId()).getDeviceConnect());
        // A new group with no lamp list yields an empty list, not null.
        assertTrue(new GroupInfo().getDeviceList().isEmpty());

        SceneInfo scene = new SceneInfo();
        scene.setSceneName("Warm");
        scene.setData1("40");
        store.insert(scene);
        SceneInfo saved = store.findAllSceneInfo().get(0);
        saved.setSceneName("Candle");
        store.update(saved);
        assertEquals("Candle", store.findSceneInfo(saved.getId()).getSceneName());
        store.delete(saved);
        assertTrue(store.findAllSceneInfo().isEmpty());

        DeviceInfo.putType("A4:C1:38:00:02:01", new int[]{7, 5}, RuntimeEnvironment.getApplication());
        assertArrayEquals(new int[]{7, 5}, DeviceInfo.getType("A4:C1:38:00:02:01", RuntimeEnvironment.getApplication()));
        // An address with no stored type gives {0, 0}, the same fallback that GetData.getType
        // uses.
        assertArrayEquals(new int[]{0, 0}, DeviceInfo.getType("A4:C1:38:00:02:99", RuntimeEnvironment.getApplication()));
    }
}
