package com.ralrolin.safebird.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralrolin.safebird.service.ShakeBLEService;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * App-side handle of one gate ("zwz…") connection: it listens for the broadcasts of
 * {@link ShakeBLEService} ({@code com.rfstar.kevin.service.*}) and hands them to the delegate set
 * with {@link #setBLEBroadcastDelegate}.
 * <p>
 * The service's broadcasts do not say which device they are about, so a handle forwards nothing
 * before it has asked the service to connect its device, nothing after {@code closeDevice()}, and
 * at most one disconnect per connection.
 */
public abstract class ShakeBLEBaseDevice {

    /**
     * Receives the service broadcasts for this device. {@code macData} is the device's MAC
     * address; {@code uuid} is the full lowercase characteristic UUID of an
     * ACTION_DATA_AVAILABLE broadcast (e.g. "0000ffe4-0000-1000-8000-00805f9b34fb"), or "" when
     * the broadcast carries none.
     */
    public interface RFStarBLEBroadcastReceiver {
        void onReceive(Context context, Intent intent, String macData, String uuid);
    }

    protected static final String TAG = "ShakeBLEDevice";

    /** Base of the Bluetooth SIG 16-bit UUIDs, the same one the services use for 0x2902. */
    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    protected final Context context;
    protected final BluetoothDevice bleDevice;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected RFStarBLEBroadcastReceiver delegate;

    /** Set once the service has been asked to connect this device. */
    protected boolean connectStarted;
    /** Set by closeDevice(); a closed handle forwards nothing and does nothing. */
    protected boolean closed;
    private boolean disconnectReported;
    private boolean receiverRegistered;

    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            dispatch(ctx, intent);
        }
    };

    protected ShakeBLEBaseDevice(Context context, BluetoothDevice device) {
        this.context = context;
        this.bleDevice = device;
        registerGattReceiver();
    }

    public void setBLEBroadcastDelegate(RFStarBLEBroadcastReceiver delegate) {
        this.delegate = delegate;
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ShakeBLEService.ACTION_GATT_CONNECTING);
        filter.addAction(ShakeBLEService.ACTION_GATT_CONNECTED);
        filter.addAction(ShakeBLEService.ACTION_GATT_DISCONNECTED);
        filter.addAction(ShakeBLEService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(ShakeBLEService.ACTION_DATA_AVAILABLE);
        filter.addAction(ShakeBLEService.ACTION_GAT_RSSI);
        return filter;
    }

    private void registerGattReceiver() {
        if (!receiverRegistered) {
            context.registerReceiver(gattReceiver, makeGattUpdateIntentFilter());
            receiverRegistered = true;
        }
    }

    protected void unregisterGattReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            try {
                context.unregisterReceiver(gattReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "receiver already unregistered");
            }
        }
    }

    /**
     * Forwards one service broadcast to the delegate, dropping those that cannot belong to this
     * handle and repeated disconnects.
     */
    protected void dispatch(Context ctx, Intent intent) {
        if (closed || !connectStarted || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ShakeBLEService.ACTION_GATT_CONNECTED.equals(action)) {
            disconnectReported = false;
        } else if (ShakeBLEService.ACTION_GATT_DISCONNECTED.equals(action)) {
            if (disconnectReported) {
                return;
            }
            disconnectReported = true;
        }
        String uuid = intent.getStringExtra(ShakeBLEService.RFSTAR_CHARACTERISTIC_ID);
        if (uuid == null) {
            uuid = "";
        }
        if (delegate != null) {
            delegate.onReceive(ctx, intent, bleDevice.getAddress(), uuid);
        }
    }

    /**
     * "ffe5" → 0000ffe5-0000-1000-8000-00805f9b34fb; a full UUID string is used as it is.
     */
    protected static UUID toUUID(String uuid) {
        String value = uuid.trim().toLowerCase(Locale.US);
        if (value.length() == 4) {
            return UUID.fromString("0000" + value + BASE_UUID_SUFFIX);
        }
        if (value.length() == 8) {
            return UUID.fromString(value + BASE_UUID_SUFFIX);
        }
        return UUID.fromString(value);
    }

    /**
     * The characteristic {@code characteristicUuid} of the discovered service
     * {@code serviceUuid}, or null when either is missing.
     */
    protected static BluetoothGattCharacteristic findCharacteristic(List<BluetoothGattService> services,
                                                                   String serviceUuid, String characteristicUuid) {
        if (services == null) {
            return null;
        }
        UUID serviceId = toUUID(serviceUuid);
        UUID characteristicId = toUUID(characteristicUuid);
        for (BluetoothGattService service : services) {
            if (service != null && serviceId.equals(service.getUuid())) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicId);
                if (characteristic != null) {
                    return characteristic;
                }
            }
        }
        return null;
    }
}
