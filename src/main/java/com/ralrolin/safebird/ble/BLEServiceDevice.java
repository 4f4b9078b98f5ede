package com.ralrolin.safebird.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * What {@link DoorLockBLEDevice} and {@link ShakeBLEDevice} share: one device's connection through
 * a bound BLE service {@code S}. The constructor listens for the service's broadcasts (actions
 * {@code actionPrefix + "ACTION_GATT_CONNECTED"} etc.) and binds the service; once bound it asks
 * the service to connect the device, and the broadcasts reach the delegate {@code D}.
 * <p>
 * The service's broadcasts do not say which device they are about (the door lock service names
 * only the device of its newest connection, for the screens), so a handle forwards nothing before
 * it has asked the service to connect its device, nothing after {@code closeDevice()}, and at most
 * one disconnect per connection. The GATT calls take 16-bit UUID strings such as "ffe5".
 */
abstract class BLEServiceDevice<S, D> {

    /** Base of the Bluetooth SIG 16-bit UUIDs, the same one the services use for 0x2902. */
    private static final String BASE_UUID_SUFFIX = "-0000-1000-8000-00805f9b34fb";

    /** "DoorLockBLEDevice" or "ShakeBLEDevice". */
    protected final String tag = getClass().getSimpleName();

    /**
     * bleService is null until the binding arrives, and again after onServiceDisconnected or
     * closeDevice().
     */
    protected final Context context;
    protected final BluetoothDevice bleDevice;
    protected D delegate;
    protected S bleService;

    private final String actionPrefix;
    private final String serviceName;
    /** Set once the service has been asked to connect this device. */
    private boolean connectStarted;
    /** Set by closeDevice(); a closed handle forwards nothing and does nothing. */
    protected boolean closed;
    /**
     * Cleared by each ACTION_GATT_CONNECTED, so one disconnect per connection reaches the
     * delegate.
     */
    private boolean disconnectReported;
    /**
     * These two flags keep unregister and unbind to one call each, however often closeDevice()
     * runs.
     */
    private boolean receiverRegistered;
    private boolean bound;

    /**
     * Kept in a field so that unregisterReceiver gets the same instance that was registered.
     */
    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            dispatch(ctx, intent);
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A handle closed before the binding arrives never asks the service to connect.
            S service = closed ? null : serviceOf(binder);
            if (service == null) {
                return;
            }
            bleService = service;
            // From here on, dispatch forwards this service's broadcasts to the delegate.
            connectStarted = true;
            connect(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // GATT calls log "not connected" until the binding arrives again. bound stays set, so
            // closeDevice() still unbinds.
            bleService = null;
        }
    };

    BLEServiceDevice(Context context, BluetoothDevice device, String actionPrefix, Class<?> serviceClass) {
        this.context = context;
        this.bleDevice = device;
        this.actionPrefix = actionPrefix;
        this.serviceName = serviceClass.getSimpleName();
        // The receiver is registered before binding, so it is already listening when connect()
        // runs.
        registerGattReceiver();
        // false when the service cannot be bound. The handle then never connects, and every GATT
        // call only logs.
        bound = context.bindService(new Intent(context, serviceClass), serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.w(tag, serviceName + " could not be bound");
        }
    }

    /** The service behind {@code binder}, or null when it is not the service's LocalBinder. */
    protected abstract S serviceOf(IBinder binder);

    /** Asks the service to connect {@link #bleDevice}. */
    protected abstract void connect(S service);

    protected abstract List<BluetoothGattService> gattServices(S service);

    protected abstract void write(S service, BluetoothGattCharacteristic characteristic);

    protected abstract void read(S service, BluetoothGattCharacteristic characteristic);

    protected abstract void enableNotification(S service, BluetoothGattCharacteristic characteristic, boolean enable);

    protected abstract void disconnect(S service);

    /** Hands one broadcast to the delegate; {@code uuid} is the characteristic UUID or "". */
    protected abstract void deliver(D delegate, Context ctx, Intent intent, String uuid);

    /** Whether setNotification may go on with {@code characteristic}. */
    protected boolean canNotify(BluetoothGattCharacteristic characteristic, String characteristicUuid) {
        // The default accepts every characteristic; ShakeBLEDevice requires a 0x2902 descriptor.
        return true;
    }

    public void setBLEBroadcastDelegate(D delegate) {
        this.delegate = delegate;
    }

    private IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionPrefix + "ACTION_GATT_CONNECTING");
        filter.addAction(actionPrefix + "ACTION_GATT_CONNECTED");
        filter.addAction(actionPrefix + "ACTION_GATT_DISCONNECTED");
        filter.addAction(actionPrefix + "ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction(actionPrefix + "ACTION_DATA_AVAILABLE");
        filter.addAction(actionPrefix + "RSSI");
        return filter;
    }

    private void registerGattReceiver() {
        if (!receiverRegistered) {
            context.registerReceiver(gattReceiver, makeGattUpdateIntentFilter());
            receiverRegistered = true;
        }
    }

    private void unregisterGattReceiver() {
        if (receiverRegistered) {
            // The flag is cleared first, so a failed unregister is not tried again.
            receiverRegistered = false;
            try {
                context.unregisterReceiver(gattReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(tag, "receiver already unregistered");
            }
        }
    }

    /**
     * Forwards one service broadcast to the delegate, dropping those that cannot belong to this
     * handle and repeated disconnects.
     */
    protected void dispatch(Context ctx, Intent intent) {
        // Before connectStarted, a broadcast may concern a device another handle connected, so it
        // is dropped.
        if (closed || !connectStarted || intent == null) {
            return;
        }
        String action = intent.getAction();
        if ((actionPrefix + "ACTION_GATT_CONNECTED").equals(action)) {
            // A new connection re-arms the single disconnect report.
            disconnectReported = false;
        } else if ((actionPrefix + "ACTION_GATT_DISCONNECTED").equals(action)) {
            // A second disconnect is dropped here, for example the stack's report after the app's
            // own.
            if (disconnectReported) {
                return;
            }
            disconnectReported = true;
        }
        // The extra key is actionPrefix + "characteristic"; when it is absent the delegate gets
        // "".
        String uuid = intent.getStringExtra(actionPrefix + "characteristic");
        if (uuid == null) {
            uuid = "";
        }
        // Without a delegate the broadcast is lost, but the disconnect state above is still
        // updated.
        if (delegate != null) {
            deliver(delegate, ctx, intent, uuid);
        }
    }

    /**
     * "ffe5" → 0000ffe5-0000-1000-8000-00805f9b34fb; a full UUID string is used as it is.
     */
    private static UUID toUUID(String uuid) {
        // Locale.US keeps the lowercasing independent of the device language.
        String value = uuid.trim().toLowerCase(Locale.US);
        if (value.length() == 4) {
            // "ffe5" → 0000ffe5-0000-1000-8000-00805f9b34fb.
            return UUID.fromString("0000" + value + BASE_UUID_SUFFIX);
        }
        if (value.length() == 8) {
            // Eight hex digits fill the whole first group: "0000ffe5" gives the same UUID as
            // "ffe5".
            return UUID.fromString(value + BASE_UUID_SUFFIX);
        }
        // Any other form must be a full UUID; UUID.fromString throws IllegalArgumentException
        // otherwise.
        return UUID.fromString(value);
    }

    /**
     * The characteristic {@code characteristicUuid} of the discovered service
     * {@code serviceUuid}, or null (logged) when there is no bound service or either is missing.
     */
    private BluetoothGattCharacteristic getCharacteristic(String serviceUuid, String characteristicUuid) {
        if (closed || bleService == null) {
            Log.w(tag, "not connected to " + serviceName);
            return null;
        }
        List<BluetoothGattService> services = gattServices(bleService);
        if (services != null) {
            UUID serviceId = toUUID(serviceUuid);
            UUID characteristicId = toUUID(characteristicUuid);
            // Services are searched in discovery order, and the first one with this UUID that has
            // the characteristic wins.
            for (BluetoothGattService service : services) {
                if (service != null && serviceId.equals(service.getUuid())) {
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicId);
                    if (characteristic != null) {
                        return characteristic;
                    }
                }
            }
        }
        Log.w(tag, "characteristic " + serviceUuid + "/" + characteristicUuid + " not found");
        return null;
    }

    public void writeValue(String serviceUuid, String characteristicUuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            characteristic.setValue(value);
            write(bleService, characteristic);
        }
    }

    public void readValue(String serviceUuid, String characteristicUuid) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            read(bleService, characteristic);
        }
    }

    public void setNotification(String serviceUuid, String characteristicUuid, boolean enable) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null && canNotify(characteristic, characteristicUuid)) {
            enableNotification(bleService, characteristic, enable);
        }
    }

    /**
     * Stops listening, drops the connection and unbinds the service. Safe to call repeatedly.
     */
    public void closeDevice() {
        if (closed) {
            return;
        }
        // closed is set first, so dispatch and onServiceConnected ignore anything the teardown
        // below triggers.
        closed = true;
        unregisterGattReceiver();
        if (bleService != null) {
            // Disconnects while still bound, before the unbind below.
            disconnect(bleService);
            bleService = null;
        }
        if (bound) {
            bound = false;
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                Log.w(tag, serviceName + " was not bound");
            }
        }
    }
}
