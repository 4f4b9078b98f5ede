package com.ralrolin.safebird.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.ralrolin.safebird.service.DoorLockBLEService;

/**
 * App-side handle of one door lock connection: it listens for the broadcasts of
 * {@link DoorLockBLEService} ({@code com.ralrolin.safebird.service.*}) and hands them to the
 * delegate set with {@link #setBLEBroadcastDelegate}, with the device's Bluetooth name.
 */
public abstract class DoorLockBLEBaseDevice
        extends BLEServiceDevice<DoorLockBLEService, DoorLockBLEBaseDevice.DoorLockBLEBroadcastReceiver> {

    /**
     * Receives the service broadcasts for this device. {@code name} is the device's Bluetooth
     * name; {@code uuid} is the full lowercase characteristic UUID of an
     * ACTION_DATA_AVAILABLE broadcast (e.g. "0000fec8-0000-1000-8000-00805f9b34fb"), or "" when
     * the broadcast carries none.
     */
    public interface DoorLockBLEBroadcastReceiver {
        void onReceive(Context context, Intent intent, String name, String uuid);
    }

    protected DoorLockBLEBaseDevice(Context context, BluetoothDevice device) {
        // This prefix must match the actions DoorLockBLEService broadcasts and its characteristic
        // extra key ("com.ralrolin.safebird.service.characteristic").
        super(context, device, "com.ralrolin.safebird.service.", DoorLockBLEService.class);
    }

    @Override
    protected void deliver(DoorLockBLEBroadcastReceiver delegate, Context ctx, Intent intent, String uuid) {
        // BluetoothDevice.getName() can be null when the name is not known yet, so name may be
        // null.
        delegate.onReceive(ctx, intent, bleDevice.getName(), uuid);
    }
}
