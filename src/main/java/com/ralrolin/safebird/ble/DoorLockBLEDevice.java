package com.ralrolin.safebird.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ralrolin.safebird.service.DoorLockBLEService;

import java.util.List;

/**
 * One door lock ("a-…") connection. The constructor binds {@link DoorLockBLEService}; once bound
 * it asks the service to connect the device, and the service's broadcasts reach the delegate.
 * The GATT calls take 16-bit UUID strings such as "ffe7"/"fec7".
 */
public class DoorLockBLEDevice extends DoorLockBLEBaseDevice {

    /**
     * Main looper: reportDisconnected's dispatch runs on the thread the registered receiver runs
     * on, so the handle's flags are touched from one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DoorLockBLEDevice(Context context, BluetoothDevice device) {
        super(context, device);
    }

    @Override
    protected DoorLockBLEService serviceOf(IBinder binder) {
        return binder instanceof DoorLockBLEService.LocalBinder
                ? ((DoorLockBLEService.LocalBinder) binder).getService() : null;
    }

    @Override
    protected void connect(DoorLockBLEService service) {
        service.initBluetoothDevice(bleDevice);
    }

    @Override
    protected List<BluetoothGattService> gattServices(DoorLockBLEService service) {
        return service.getSupportedGattServices(bleDevice);
    }

    @Override
    protected void write(DoorLockBLEService service, BluetoothGattCharacteristic characteristic) {
        service.writeValue(bleDevice, characteristic);
    }

    @Override
    protected void read(DoorLockBLEService service, BluetoothGattCharacteristic characteristic) {
        service.readValue(bleDevice, characteristic);
    }

    @Override
    protected void enableNotification(DoorLockBLEService service, BluetoothGattCharacteristic characteristic,
                                      boolean enable) {
        service.setCharacteristicNotification(bleDevice, characteristic, enable);
    }

    @Override
    protected void disconnect(DoorLockBLEService service) {
        service.disconnect(bleDevice);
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
            // The stack may also broadcast the disconnect. dispatch forwards whichever of that and
            // reportDisconnected's intent comes first, and drops the other.
            bleService.disconnect(bleDevice);
        }
        if (notify) {
            // The handle stays open; only closeDevice() stops the forwarding.
            reportDisconnected();
        } else {
            closeDevice();
        }
    }

    /**
     * Tells the delegate (on the main thread, after the current work) that the device is
     * disconnected, for a disconnect the app made itself.
     */
    private void reportDisconnected() {
        // Posted, not run inline. If closeDevice() runs first, or a disconnect was already
        // forwarded, dispatch drops it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Dispatched directly, not broadcast, so only this handle's delegate sees it. It
                // has no characteristic extra, so uuid is "".
                Intent intent = new Intent(DoorLockBLEService.ACTION_GATT_DISCONNECTED);
                intent.setPackage(context.getPackageName());
                dispatch(context, intent);
            }
        });
    }
}
