/*
 * Stand-in for a lamp (a device; not rebuilt): drives Robolectric's Bluetooth shadows. It
 * advertises a name and its type bytes to the running scans (and to those started later), accepts the connection, offers service FFF0 (write FFF3,
 * notify FFF4), keeps the state that commands ("AA" + code + content + "FF") set, answers a
 * query (FD) with a BBFD state frame and a page command (FE) with a BBFE page frame.
 */
package com.vellenia.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class LampStandIn {
    public static final UUID SERVICE = UUID.fromString("0000FFF0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000FFF3-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000FFF4-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    public final int type;
    public final int subType;
    public final List<String> received = new ArrayList<>();

    public boolean power;
    public boolean fan;
    public int brightness = 50;
    public int colorTemp = 5600;
    public int gm = 100;
    public int hue;
    public int saturation = 100;
    public int speed = 1;
    public int r, g, b, y, w;
    public int fx1, fx2;
    public int page = 1;
    public int rhythmFlag, rhythm;

    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic notify;

    public LampStandIn(String name, String address, int type, int subType) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.subType = subType;
    }

    /** Turns the phone's Bluetooth on. */
    public static void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /** Hands one advertisement to every running scan, and answers the next connection. */
    public void advertise() {
        BluetoothDevice device = device();
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::accept);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        record.write(nameBytes.length + 1);
        record.write(0x09);
        record.write(nameBytes, 0, nameBytes.length);
        record.write(new byte[]{5, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) type, (byte) subType}, 0, 6);
        ScanRecord scanRecord = ScanRecord.parseFromBytes(record.toByteArray());
        ScanResult result = new ScanResult(device, scanRecord, -60, System.nanoTime());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            boolean wanted = scan.scanFilters() == null || scan.scanFilters().isEmpty();
            for (ScanFilter filter : scan.scanFilters() == null ? new ArrayList<ScanFilter>() : scan.scanFilters()) {
                wanted |= filter.matches(result);
            }
            if (wanted && scan.scanCallback() != null) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        appCallback = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Relay());
        appCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** Connected until either side ends the connection. */
    public boolean isConnected() {
        return gatt != null && !shadowOf(gatt).isClosed();
    }

    /** The lamp goes away (out of range or switched off at the mains). */
    public void drop() {
        BluetoothGatt old = gatt;
        gatt = null;
        if (old != null) {
            appCallback.onConnectionStateChange(old, 8, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    /** The lamp reports that its own page changed (a button on the lamp). */
    public void reportPage(int newPage) {
        page = newPage;
        send("BBFE" + hex(page, 1) + "FF");
    }

    public String stateFrame() {
        return "BBFD" + hex(power ? 1 : 0, 1) + hex(fan ? 1 : 0, 1) + hex(brightness, 1) + hex(colorTemp, 2)
                + hex(gm, 1) + hex(hue, 2) + hex(saturation, 1) + hex(speed, 1) + hex(10000, 2) + hex(2500, 2)
                + hex(r, 1) + hex(g, 1) + hex(b, 1) + hex(y, 1) + hex(w, 1) + hex(fx1, 1) + hex(fx2, 1) + "FF";
    }

    private static String hex(int value, int bytes) {
        return String.format(Locale.ROOT, "%0" + (bytes * 2) + "X", value & (bytes == 1 ? 0xFF : 0xFFFF));
    }

    private void send(String frame) {
        if (gatt == null) {
            return;
        }
        byte[] bytes = new byte[frame.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(frame.substring(2 * i, 2 * i + 2), 16);
        }
        appCallback.onCharacteristicChanged(gatt, notify, bytes);
    }

    private void handle(byte[] value) {
        StringBuilder sb = new StringBuilder();
        for (byte v : value) {
            sb.append(String.format(Locale.ROOT, "%02X", v & 0xFF));
        }
        String frame = sb.toString();
        received.add(frame);
        if (!frame.startsWith("AA") || !frame.endsWith("FF") || frame.length() < 6) {
            return;
        }
        String code = frame.substring(2, 4);
        String content = frame.substring(4, frame.length() - 2);
        int[] c = new int[content.length() / 2];
        for (int i = 0; i < c.length; i++) {
            c[i] = Integer.parseInt(content.substring(2 * i, 2 * i + 2), 16);
        }
        switch (code) {
            case "F1": power = c[0] == 1; break;
            case "F2": fan = c[0] == 1; break;
            case "F3": brightness = c[0]; break;
            case "F4": colorTemp = (c[0] << 8) | c[1]; break;
            case "F5": gm = c[0]; break;
            case "F6": r = c[0]; g = c[1]; b = c[2]; break;
            case "F7": fx1 = c[0]; break;
            case "F8": fx2 = c[0]; break;
            case "F9":
                if (c.length == 1) {
                    speed = c[0];
                } else {
                    rhythm = c[0];
                }
                break;
            case "FA": hue = (c[0] << 8) | c[1]; saturation = c[2]; brightness = c[3]; break;
            case "FB": y = c[0]; w = c[1]; break;
            case "FC": rhythmFlag = c[0]; rhythm = c[1]; break;
            case "FD": send(stateFrame()); break;
            case "FE": page = c[0]; send("BBFE" + hex(page, 1) + "FF"); break;
            default: break;
        }
    }

    /** Sits between the phone's GATT and the app's callback: writes reach the lamp first. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
            }
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            appCallback.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            appCallback.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            appCallback.onCharacteristicWrite(g, characteristic, status);
            if (WRITE.equals(characteristic.getUuid())) {
                handle(characteristic.getValue());
            }
        }
    }
}
