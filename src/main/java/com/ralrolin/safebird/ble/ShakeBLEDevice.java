package com.ralrolin.safebird.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.IBinder;
import android.util.Log;

import com.ralrolin.safebird.service.ShakeBLEService;

import java.util.List;
import java.util.UUID;

/**
 * One gate ("zwz…") connection. The constructor binds {@link ShakeBLEService}; once bound it asks
 * the service to connect the device, and the service's broadcasts reach the delegate. The GATT
 * calls take 16-bit UUID strings such as "ffe5"/"ffe9". On closeDevice() the service closes the
 * GATT client when the disconnect is reported, and in onUnbind once its last client has gone.
 */
public class ShakeBLEDevice extends ShakeBLEBaseDevice {

    /** Client Characteristic Configuration descriptor, which ShakeBLEService writes. */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public ShakeBLEDevice(Context context, BluetoothDevice device) {
        super(context, device);
    }

    @Override
    protected ShakeBLEService serviceOf(IBinder binder) {
        return binder instanceof ShakeBLEService.LocalBinder
                ? ((ShakeBLEService.LocalBinder) binder).getService() : null;
    }

    @Override
    protected void connect(ShakeBLEService service) {
        // The service connects the GATT client; its reports arrive as com.rfstar.kevin.service.*
        // broadcasts.
        service.initBluetoothDevice(bleDevice);
    }

    @Override
    protected List<BluetoothGattService> gattServices(ShakeBLEService service) {
        return service.getSupportedGattServices(bleDevice);
    }

    @Override
    protected void write(ShakeBLEService service, BluetoothGattCharacteristic characteristic) {
        service.writeValue(bleDevice, characteristic);
    }

    @Override
    protected void read(ShakeBLEService service, BluetoothGattCharacteristic characteristic) {
        service.readValue(bleDevice, characteristic);
    }

    /** ShakeBLEService writes the 0x2902 descriptor without checking that it exists. */
    @Override
    protected boolean canNotify(BluetoothGattCharacteristic characteristic, String characteristicUuid) {
        // getDescriptor returns null when the characteristic has no 0x2902. Notification then
        // stays as it is, and the call only logs.
        if (characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG) == null) {
            Log.w(tag, "characteristic " + characteristicUuid + " has no notification descriptor");
            return false;
        }
        return true;
    }

    @Override
    protected void enableNotification(ShakeBLEService service, BluetoothGattCharacteristic characteristic,
                                      boolean enable) {
        service.setCharacteristicNotification(bleDevice, characteristic, enable);
    }

    @Override
    protected void disconnect(ShakeBLEService service) {
        // Per the class comment, the service closes the GATT client once this disconnect is
        // reported.
        service.disconnect(bleDevice);
    }
}
