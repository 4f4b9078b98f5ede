package com.ralrolin.safebird.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.ralrolin.safebird.service.ShakeBLEService;

/**
 * App-side handle of one gate ("zwz…") connection: it listens for the broadcasts of
 * {@link ShakeBLEService} ({@code com.rfstar.kevin.service.*}) and hands them to the delegate set
 * with {@link #setBLEBroadcastDelegate}, with the device's MAC address.
 */
public abstract class ShakeBLEBaseDevice
        extends BLEServiceDevice<ShakeBLEService, ShakeBLEBaseDevice.RFStarBLEBroadcastReceiver> {

    /**
     * Receives the service broadcasts for this device. {@code macData} is the device's MAC
     * address; {@code uuid} is the full lowercase characteristic UUID of an
     * ACTION_DATA_AVAILABLE broadcast (e.g. "0000ffe4-0000-1000-8000-00805f9b34fb"), or "" when
     * the broadcast carries none.
     */
    public interface RFStarBLEBroadcastReceiver {
        void onReceive(Context context, Intent intent, String macData, String uuid);
    }

    protected ShakeBLEBaseDevice(Context context, BluetoothDevice device) {
        // A different prefix from the door lock's, so the two kinds of handle never take each
        // other's broadcasts.
        super(context, device, "com.rfstar.kevin.service.", ShakeBLEService.class);
    }

    @Override
    protected void deliver(RFStarBLEBroadcastReceiver delegate, Context ctx, Intent intent, String uuid) {
        // BluetoothDevice.getAddress() gives the "00:11:22:AA:BB:CC" form, which is what macData
        // carries.
        delegate.onReceive(ctx, intent, bleDevice.getAddress(), uuid);
    }
}
