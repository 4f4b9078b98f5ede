// Stand-in for a community gate's Bluetooth LE controller (the "zwz…" devices of the door list),
// which can't be had here. It is a plain device on Robolectric's Bluetooth shadows: it advertises
// its name to the LE scans that run, accepts a GATT connection, offers the services the app uses
// (notify ffe0/ffe4 with its 0x2902 descriptor, write ffe5/ffe9) and answers what is written to
// ffe9 with a notification on ffe4, once notifications are on:
//   "UV" + yyMMddHHmmss + "\n"  sets its clock and lets one person through: "UV0" ("UV1" for a bad time)
//   "UQ0\n"                     holds the gate open: "UQ0"
//   "UR0\n"                     closes it again: "UR0"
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

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class Gate {

    private static final Charset GB2312 = Charset.forName("GB2312");

    public final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int passages;
    private boolean heldOpen;
    private String clock;

    public Gate(String name, String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** One advertisement, heard by every LE scan running now at the given signal strength. */
    public void advertise(int rssi) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        byte[] name = device.getName().getBytes(GB2312);
        record.write(2);
        record.write(0x01);
        record.write(0x06);
        record.write(name.length + 1);
        record.write(0x09);
        record.write(name, 0, name.length);
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, rssi, record.toByteArray());
        }
    }

    /** How many times it let someone through. */
    public int passages() {
        return passages;
    }

    public boolean isHeldOpen() {
        return heldOpen;
    }

    /** Its clock as the app last set it (yyMMddHHmmss), or null. */
    public String clock() {
        return clock;
    }

    private static UUID uuid(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    /** A phone connects: the gate offers its services and accepts the link a moment later. */
    private void connected(BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService notifyService = new BluetoothGattService(uuid("ffe0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(uuid("ffe4"),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(uuid("2902"),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        notifyService.addCharacteristic(notify);
        BluetoothGattService writeService = new BluetoothGattService(uuid("ffe5"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeService.addCharacteristic(new BluetoothGattCharacteristic(uuid("ffe9"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(notifyService);
        shadow.addDiscoverableService(writeService);
        shadow.setGattCallback(new Link(shadow.getGattCallback(), notify));
        handler.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    /** The gate's answer to one command, or null for none. */
    private String answer(String command) {
        if (command.equals("UQ0\n")) {
            heldOpen = true;
            return "UQ0";
        }
        if (command.equals("UR0\n")) {
            heldOpen = false;
            return "UR0";
        }
        if (command.startsWith("UV") && command.endsWith("\n")) {
            String time = command.substring(2, command.length() - 1);
            SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss");
            format.setLenient(false);
            try {
                format.parse(time);
            } catch (ParseException e) {
                return "UV1";
            }
            if (time.length() != 12) {
                return "UV1";
            }
            clock = time;
            passages++;
            return "UV0";
        }
        return null;
    }

    /** One connection: what the phone's GATT client does reaches the gate here, and its answers go back. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;
        private boolean notifying;

        Link(BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (descriptor.getCharacteristic() == notify) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            final String reply = characteristic.getUuid().equals(uuid("ffe9"))
                    ? answer(new String(characteristic.getValue(), GB2312)) : null;
            if (reply != null && notifying) {
                handler.post(() -> {
                    byte[] value = reply.getBytes(GB2312);
                    notify.setValue(value);
                    app.onCharacteristicChanged(gatt, notify, value);
                });
            }
        }
    }
}
