/*
 * Checks the lamp protocol without Android. SjtyBleDevice's builders must give frames that open
 * with AA and a command code, carry the content and close with FF. GetData must read a BBFD state
 * frame field by field, with defaults for the fields a short frame leaves out. GetData.getType
 * must pull the type out of the advertising data.
 */
package com.vellenia.yingbang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vellenia.yingbang.ble.GetData;
import com.vellenia.yingbang.ble.SjtyBleDevice;

import org.junit.Test;

/** The lamp protocol the jobs rest on: commands framed by SendData, state frames read by GetData. */
public class ProtocolTest {

    @Test
    public void commandsAreFramedWithTheirCodeAndContent() {
        assertEquals("AAF101FF", SjtyBleDevice.getDeviceSwitchCmd(1));
        // 5600 is 0x15E0; HSL 360, 50, 80 becomes 0168, 32 and 50, and RGB 255, 128, 0 becomes
        // FF8000.
        assertEquals("AAF415E0FF", SjtyBleDevice.getSendColorTempCmd(5600));
        assertEquals("AAFA01683250FF", SjtyBleDevice.getHSLCmd(360, 50, 80));
        assertEquals("AAF6FF8000FF", SjtyBleDevice.getRGBCmd(255, 128, 0));
        assertEquals("AAFC0128FF", SjtyBleDevice.getRhythmCmd(1, 40));
        assertEquals("AAF92702FF", SjtyBleDevice.getRhythmCmdNot1(2, 40));
    }

    @Test
    public void aFullStateFrameGivesEveryField() {
        GetData data = new GetData();
        // After BBFD come switch 01, fan 00, brightness 0x4B = 75 and colour temperature 0x0DAC =
        // 3500. Then GM 0x96, hue 0x00F0 = 240, saturation 0x50 = 80, speed 5 and the limits
        // 0x2710 = 10000 and 0x0BB8 = 3000. Five RGBYW bytes, fx 3 and fxRGB 7 follow, and FF
        // closes the frame.
        data.setContentStr("BBFD" + "01" + "00" + "4B" + "0DAC" + "96" + "00F0" + "50" + "05"
                + "2710" + "0BB8" + "0A141E2832" + "03" + "07" + "FF");
        assertTrue(data.getDeviceSwitch());
        assertFalse(data.getDeviceFanSwitch());
        assertEquals(75, data.getBrightness());
        assertEquals(3500, data.getColorTemp());
        // The GM byte 0x96 (150) reads as 50 and the short frame's 0x64 (100) as 0, so an offset
        // of 100 is pinned.
        assertEquals(50, data.getGM());
        assertEquals(240, data.getHue());
        assertEquals(80, data.getSaturation());
        assertEquals(5, data.getSpeed());
        assertEquals(10000, data.getColorTempMax());
        assertEquals(3000, data.getColorTempMin());
        assertArrayEquals(new int[]{10, 20, 30, 40, 50}, data.getRGBYW());
        assertEquals(3, data.getFx());
        assertEquals(7, data.getFxRGB());
    }

    @Test
    public void theShortestFrameLeavesTheLaterFieldsAtTheirDefaults() {
        GetData data = new GetData();
        // This frame stops after one limit, 0x1F40 = 8000, which is read as the maximum; the
        // minimum then defaults to 2500, RGBYW to null and fx to -1.
        data.setContentStr("BBFD" + "00" + "01" + "32" + "15E0" + "64" + "0000" + "64" + "01" + "1F40" + "FF");
        assertTrue(data.getDeviceFanSwitch());
        assertEquals(0, data.getGM());
        assertEquals(8000, data.getColorTempMax());
        assertEquals(2500, data.getColorTempMin());
        assertNull(data.getRGBYW());
        assertEquals(-1, data.getFx());
    }

    @Test
    public void theAdvertisedTypeComesFromTheManufacturerData() {
        // The bytes are BLE advertising records of length, type and data: flags, the complete
        // local name, and manufacturer data of type 0xFF whose last two bytes, 7 and 5, are
        // returned as the type.
        byte[] named = {2, 0x01, 0x06, 5, 0x09, 'S', '5', '0', 'B', 5, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 7, 5};
        assertArrayEquals(new int[]{7, 5}, GetData.getType(named));
        byte[] plain = {2, 0x01, 0x06, 5, 0x09, 'S', '5', '0', 'B', 0, 0};
        // With no manufacturer record, or no data at all, the type falls back to {0, 0}.
        assertArrayEquals(new int[]{0, 0}, GetData.getType(plain));
        assertArrayEquals(new int[]{0, 0}, GetData.getType(null));
    }
}
