package com.ralrolin.safebird.application;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralrolin.safebird.ble.DoorLockBLEDevice;
import com.ralrolin.safebird.ble.ShakeBLEDevice;

/**
 * Bluetooth LE scanning for one caller, plus the device handles that caller currently uses.
 * <p>
 * Scanning uses {@link BluetoothAdapter#startLeScan(BluetoothAdapter.LeScanCallback)}, which hands
 * over the raw advertising bytes the listener expects. Results are passed to the listener on the
 * main thread, and only while this manager is scanning. A scan runs until
 * {@link #stopScanBluetoothDevice()}.
 */
public class AppManager {

    private static final String TAG = "AppManager";

    public interface RFStarManageListener {
        /** One advertisement: the device, its signal strength in dBm and the raw scan record. */
        void RFstarBLEManageListener(BluetoothDevice device, int rssi, byte[] scanRecord);

        void RFstarBLEManageStartScan();

        void RFstarBLEManageStopScan();
    }

    /** The door lock connection the owner of this manager is using, or null. */
    public DoorLockBLEDevice doorLockBLEDevice;
    /** The gate connection the owner of this manager is using, or null. */
    public ShakeBLEDevice shakeBLEDevice;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RFStarManageListener listener;
    /**
     * Written by the start and stop calls and read on the main thread in deliver.
     */
    private volatile boolean scanning;

    /**
     * Kept in a field so the same instance reaches stopLeScan; a different instance would not stop
     * this scan.
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Already on the main thread: delivered directly instead of being queued behind other
            // work.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(device, rssi, scanRecord);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(device, rssi, scanRecord);
                    }
                });
            }
        }
    };

    public AppManager(Context context) {
        this.context = context;
    }

    /**
     * Runs only on the main thread, so the listener is always called there.
     */
    private void deliver(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Results that were queued before a stop are dropped.
        if (scanning && listener != null && device != null) {
            listener.RFstarBLEManageListener(device, rssi, scanRecord);
        }
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service gives none.
        if (manager != null && manager.getAdapter() != null) {
            return manager.getAdapter();
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void setRFstarBLEManagerListener(RFStarManageListener listener) {
        this.listener = listener;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Starts an LE scan (a running one is restarted). Nothing happens when Bluetooth is missing
     * or off.
     */
    public void startScanBluetoothDevice() {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            Log.w(TAG, "Bluetooth is not available, scan not started");
            return;
        }
        // The platform refuses to start a scan for a callback that is already registered, so a
        // running scan is stopped first.
        if (scanning) {
            adapter.stopLeScan(leScanCallback);
            scanning = false;
        }
        try {
            // startLeScan returns false when the scan could not start; scanning follows that
            // result.
            scanning = adapter.startLeScan(leScanCallback);
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to scan", e);
            scanning = false;
        }
        // The listener hears a start only when the scan really began.
        if (scanning && listener != null) {
            listener.RFstarBLEManageStartScan();
        } else if (!scanning) {
            Log.w(TAG, "LE scan could not be started");
        }
    }

    public void stopScanBluetoothDevice() {
        // A no-op when idle, so the listener never hears a stop without a start before it.
        if (!scanning) {
            return;
        }
        // Cleared before stopLeScan so results already posted to the handler are dropped in
        // deliver.
        scanning = false;
        BluetoothAdapter adapter = getAdapter();
        if (adapter != null) {
            try {
                adapter.stopLeScan(leScanCallback);
            } catch (SecurityException e) {
                Log.w(TAG, "no permission to stop the scan", e);
            }
        }
        if (listener != null) {
            listener.RFstarBLEManageStopScan();
        }
    }
}
