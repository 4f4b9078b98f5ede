package com.ralrolin.devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.ralrolin.safebird.util.lock.DynamicToken;
import com.ralrolin.safebird.util.lock.HLSTool;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for an HLS Bluetooth door lock (its name starts with "a-"), which can't be had here.
 * Through Robolectric's Bluetooth shadows it advertises while nobody is connected (its name, and
 * k0/k1 as the first two bytes of its manufacturer data), accepts a GATT connection, offers
 * service ffe7 (fec7 write, fec8 notify, fec9 read) and answers what is written to fec7 as the lock
 * does, reading and building the frames with the app's HLSTool: the handshake with a frame of
 * "01E0", the admin authentication (binding) with "02E0" after taking its password as the open
 * password, and the open command with its open password by BB 03 E0 66 in clear; another password
 * gets no answer, and the lock drops the link. Its keypad takes the time-limited codes of the app's
 * DynamicToken.
 */
public class HlsDoorLock {

    private static final UUID SERVICE = uuid("ffe7");
    private static final UUID WRITE = uuid("fec7");
    private static final UUID NOTIFY = uuid("fec8");
    private static final UUID READ = uuid("fec9");
    private static final UUID CLIENT_CONFIG = uuid("2902");
    private static final int STATUS_OK = 0xE0;

    public final BluetoothDevice device;
    private final String name;
    private final int k0;
    private final int k1;
    private final Handler air = new Handler(Looper.getMainLooper());
    private String password;
    private int opened;

    /** A lock in range; password is the open password it was bound with, null when unbound. */
    public HlsDoorLock(String name, String address, int k0, int k1, String password) {
        this.name = name;
        this.k0 = k0;
        this.k1 = k1;
        this.password = password;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        air.post(this::advertise);
    }

    /** The open password the lock holds (null while unbound). */
    public String password() {
        return password;
    }

    /** How many times it has opened. */
    public int opened() {
        return opened;
    }

    /** A code typed on the keypad at nowMillis: opens when it is a DynamicToken code still valid. */
    public boolean keypad(String code, long nowMillis) {
        String lock = name.substring(2);
        int mask = Integer.parseInt(DynamicToken.getCode(password, lock, 0, 0, 0).substring(0, 4));
        int randAndN = (Integer.parseInt(code.substring(0, 4)) - mask + 10000) % 10000;
        int rand = randAndN / 100;
        int n = randAndN % 100;
        if (rand < 1 || n < 1) {
            return false;
        }
        long unit = rand <= 33 ? 60000L : rand <= 66 ? 3600000L : 86400000L;
        for (long window = nowMillis / unit - n; window <= nowMillis / unit; window++) {
            if (DynamicToken.getCode(password, lock, window * unit, rand, n).equals(code)) {
                opened++;
                return true;
            }
        }
        return false;
    }

    /** Advertises twice a second to whoever scans, while no connection is up. */
    private void advertise() {
        boolean connected = false;
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            connected |= shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
        }
        if (!connected) {
            byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
            byte[] record = new byte[3 + 7 + 2 + nameBytes.length];
            System.arraycopy(new byte[]{2, 0x01, 0x06, 6, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) k0, (byte) k1,
                    0, (byte) (nameBytes.length + 1), 0x09}, 0, record, 0, 12);
            System.arraycopy(nameBytes, 0, record, 12, nameBytes.length);
            for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
                scan.onLeScan(device, -60, record);
            }
        }
        air.postDelayed(this::advertise, 500);
    }

    /** A central connects: the lock offers its service and takes the link. */
    private void accept(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt link = shadowOf(gatt);
        final BluetoothGattCallback app = link.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(READ,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        read.setValue(new byte[]{(byte) k0, (byte) k1});
        service.addCharacteristic(read);
        link.addDiscoverableService(service);
        link.allowCharacteristicNotification(notify);
        // The stack hands the app's calls to the app's callback; the lock hears the writes too.
        link.setGattCallback(new BluetoothGattCallback() {
            private boolean notifying;

            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                app.onCharacteristicRead(g, c, value, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                final byte[] reply = WRITE.equals(c.getUuid()) ? answer(c.getValue(), link) : null;
                if (reply != null && notifying) {
                    final BluetoothGattCharacteristic out = g.getService(SERVICE).getCharacteristic(NOTIFY);
                    air.post(() -> {
                        out.setValue(reply);
                        app.onCharacteristicChanged(gatt, out, reply);
                    });
                }
            }
        });
        air.post(() -> link.notifyConnection(device.getAddress()));
    }

    /** What the lock answers to a command frame, or null for none. */
    private byte[] answer(byte[] frame, final ShadowBluetoothGatt link) {
        String plain = HLSTool.decrypt(frame, k0, k1, name);
        if (plain.isEmpty()) {
            return null;
        }
        byte[] data = new byte[plain.length() / 2 - 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(plain.substring(2 + 2 * i, 4 + 2 * i), 16);
        }
        String text = new String(data, StandardCharsets.UTF_8);
        switch (plain.substring(0, 2)) {
            case "01":
                return HLSTool.buildFrame(new byte[]{0x01, (byte) STATUS_OK}, k0, k1, name);
            case "02":
                password = text;
                return HLSTool.buildFrame(new byte[]{0x02, (byte) STATUS_OK}, k0, k1, name);
            case "03":
                if (text.equals(password)) {
                    opened++;
                    return new byte[]{(byte) 0xBB, 0x03, (byte) STATUS_OK, 0x66};
                }
                air.post(() -> link.notifyDisconnection(device.getAddress()));
                return null;
            default:
                return null;
        }
    }

    private static UUID uuid(String short16) {
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }
}
