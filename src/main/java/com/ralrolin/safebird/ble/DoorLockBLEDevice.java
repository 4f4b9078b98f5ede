package com.ralrolin.safebird.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ralrolin.safebird.service.DoorLockBLEService;

/**
 * One door lock ("a-…") connection. The constructor binds {@link DoorLockBLEService}; once bound
 * it asks the service to connect the device, and the service's broadcasts reach the delegate.
 * The GATT calls take 16-bit UUID strings such as "ffe7"/"fec7".
 */
public class DoorLockBLEDevice extends DoorLockBLEBaseDevice {

    private DoorLockBLEService bleService;
    private boolean bound;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (closed || !(binder instanceof DoorLockBLEService.LocalBinder)) {
                return;
            }
            bleService = ((DoorLockBLEService.LocalBinder) binder).getService();
            connectStarted = true;
            bleService.initBluetoothDevice(bleDevice);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };

    public DoorLockBLEDevice(Context context, BluetoothDevice device) {
        super(context, device);
        Intent intent = new Intent(context, DoorLockBLEService.class);
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.w(TAG, "DoorLockBLEService could not be bound");
        }
    }

    private BluetoothGattCharacteristic getCharacteristic(String serviceUuid, String characteristicUuid) {
        if (closed || bleService == null) {
            Log.w(TAG, "not connected to DoorLockBLEService");
            return null;
        }
        BluetoothGattCharacteristic characteristic = findCharacteristic(
                bleService.getSupportedGattServices(bleDevice), serviceUuid, characteristicUuid);
        if (characteristic == null) {
            Log.w(TAG, "characteristic " + serviceUuid + "/" + characteristicUuid + " not found");
        }
        return characteristic;
    }

    public void writeValue(String serviceUuid, String characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            characteristic.setValue(value);
            bleService.writeValue(bleDevice, characteristic);
        }
    }

    public void readValue(String serviceUuid, String characteristicUuid) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            bleService.readValue(bleDevice, characteristic);
        }
    }

    public void setNotification(String serviceUuid, String characteristicUuid, boolean enable) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            bleService.setCharacteristicNotification(bleDevice, characteristic, enable);
        }
    }

    /**
     * Disconnects and tells the delegate with an ACTION_GATT_DISCONNECTED broadcast; the handle
     * stays open until the delegate calls {@link #closeDevice()}.
     */
    public void disconnectedDevice() {
        disconnectedDevice(true);
    }

    /**
     * Disconnects the device. With {@code notify} the delegate gets ACTION_GATT_DISCONNECTED
     * (once, whether or not the stack reports it too); without it the handle is closed at once
     * and the delegate hears nothing more (used before switching to another lock).
     */
    public void disconnectedDevice(boolean notify) {
        if (closed) {
            return;
        }
        if (bleService != null) {
            bleService.disconnect(bleDevice);
        }
        if (notify) {
            reportDisconnected();
        } else {
            closeDevice();
        }
    }

    /**
     * Stops listening, drops the connection and unbinds the service. Safe to call repeatedly.
     */
    public void closeDevice() {
        if (closed) {
            return;
        }
        closed = true;
        unregisterGattReceiver();
        if (bleService != null) {
            bleService.disconnect(bleDevice);
            bleService = null;
        }
        if (bound) {
            bound = false;
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "DoorLockBLEService was not bound");
            }
        }
    }
}
