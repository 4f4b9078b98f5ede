package com.ralrolin.safebird.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ralrolin.safebird.service.ShakeBLEService;

import java.util.UUID;

/**
 * One gate ("zwz…") connection. The constructor binds {@link ShakeBLEService}; once bound it asks
 * the service to connect the device, and the service's broadcasts reach the delegate. The GATT
 * calls take 16-bit UUID strings such as "ffe5"/"ffe9".
 */
public class ShakeBLEDevice extends ShakeBLEBaseDevice {

    /** Client Characteristic Configuration descriptor, which ShakeBLEService writes. */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private ShakeBLEService bleService;
    private boolean bound;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (closed || !(binder instanceof ShakeBLEService.LocalBinder)) {
                return;
            }
            bleService = ((ShakeBLEService.LocalBinder) binder).getService();
            connectStarted = true;
            bleService.initBluetoothDevice(bleDevice);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };

    public ShakeBLEDevice(Context context, BluetoothDevice device) {
        super(context, device);
        Intent intent = new Intent(context, ShakeBLEService.class);
        bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.w(TAG, "ShakeBLEService could not be bound");
        }
    }

    private BluetoothGattCharacteristic getCharacteristic(String serviceUuid, String characteristicUuid) {
        if (closed || bleService == null) {
            Log.w(TAG, "not connected to ShakeBLEService");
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
        if (characteristic == null) {
            return;
        }
        // ShakeBLEService writes the 0x2902 descriptor without checking that it exists.
        if (characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG) == null) {
            Log.w(TAG, "characteristic " + characteristicUuid + " has no notification descriptor");
            return;
        }
        bleService.setCharacteristicNotification(bleDevice, characteristic, enable);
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
            // The service closes the GATT client when the disconnect is reported, and in
            // onUnbind once its last client has gone.
            bleService.disconnect(bleDevice);
            bleService = null;
        }
        if (bound) {
            bound = false;
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "ShakeBLEService was not bound");
            }
        }
    }
}
