/*
 * Keeps Bluetooth Low Energy GATT connections to devices as a bound Android service and passes
 * their events to the rest of the app as broadcasts limited to this package. A client binds, takes
 * the service from the binder, then calls connect with a device. The new GATT handle goes into the
 * instance field and also into a static list shared by every instance. The read, write,
 * notification and service lookups find their handle in that list by device address. Service
 * discovery starts only once the callback reports the connected state, so callers should wait for
 * the services-discovered broadcast before looking up characteristics.
 */
package com.ralrolin.safebird.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.ralrolin.safebird.ble.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public final class DoorLockBLEService extends Service {

	public final static String TAG = "DoorLockBLEService";
	/**
	 * Broadcast action names sent by broadcastUpdate; receivers register intent filters on these
	 * strings.
	 */
	public final static String ACTION_GATT_CONNECTING = "com.ralrolin.safebird.service.ACTION_GATT_CONNECTING";
	public final static String ACTION_GATT_CONNECTED = "com.ralrolin.safebird.service.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.ralrolin.safebird.service.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.ralrolin.safebird.service.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.ralrolin.safebird.service.ACTION_DATA_AVAILABLE";
	/**
	 * Extra key for the raw characteristic bytes; the key below carries that characteristic's UUID
	 * as a string.
	 */
	public final static String EXTRA_DATA = "com.ralrolin.safebird.service.EXTRA_DATA";
	public final static String RFSTAR_CHARACTERISTIC_ID = "com.ralrolin.safebird.service.characteristic";
	public final static String ACTION_GAT_RSSI = "com.ralrolin.safebird.service.RSSI";
	/**
	 * Static, so handles opened by any instance of the service are visible to every lookup.
	 */
	private static ArrayList<BluetoothGatt> arrayGatts = new ArrayList<BluetoothGatt>();
	/**
	 * Most recently opened handle; the single-argument broadcastUpdate takes its device name from
	 * here.
	 */
	private BluetoothGatt gatt;
	private final IBinder kBinder = new LocalBinder();
	private Handler handler;

	@Override
	public IBinder onBind(Intent intent) {

		handler = new Handler();
		return kBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		// Closes only the most recent handle.
		if (gatt != null) {
			gatt.close();
		}
		return super.onUnbind(intent);
	}

	public class LocalBinder extends Binder {

		public DoorLockBLEService getService() {

			return DoorLockBLEService.this;
		}
	}

	/**
	 * Any previous handle is closed first, and autoConnect false asks for a direct connection
	 * attempt. The return is always true because the outcome arrives later through
	 * onConnectionStateChange.
	 */
	public boolean initBluetoothDevice(final BluetoothDevice kBluetoothDevice) {
		System.out.println(kBluetoothDevice.getName() + ": 蓝牙设备正准备连接");

		if (gatt != null) {
			gatt.close();
		}
		gatt = kBluetoothDevice.connectGatt(this, false, bleGattCallback);
		arrayGatts.add(gatt);
		return true;
	}

	/**
	 * Disconnects, removes the handle from the shared list, then closes it. If no handle matches
	 * the device's address, it only logs.
	 */
	public void disconnect(BluetoothDevice kBluetoothDevice) {
		BluetoothGatt kBluetoothGatt = getBluetoothGatt(kBluetoothDevice);
		if (kBluetoothGatt == null) {
			Log.w(TAG, "kBluetoothGatt 不能断开连接");
			return;
		} else {
			kBluetoothGatt.disconnect();
			arrayGatts.remove(kBluetoothGatt);
			kBluetoothGatt.close();
		}
	}

	public boolean connect(BluetoothDevice kBluetoothDevice) {
		return initBluetoothDevice(kBluetoothDevice);
	}

	private void broadcastUpdate(final String action) {

		final Intent intent = new Intent(action);
		// Limiting the intent to this package keeps other apps from receiving the broadcast.
		intent.setPackage(getPackageName());
		if (gatt != null) {
			intent.putExtra("deviceName", gatt.getDevice().getName());
		}
		sendBroadcast(intent);
	}

	private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);
		intent.setPackage(getPackageName());

		final byte[] data = characteristic.getValue();
		// Both extras are added only when the value is non-empty, so receivers must allow for them
		// being absent.
		if (data != null && data.length > 0) {
			intent.putExtra(EXTRA_DATA, characteristic.getValue());
			intent.putExtra(RFSTAR_CHARACTERISTIC_ID, characteristic.getUuid().toString());
		}

		sendBroadcast(intent);
	}

	public void readValue(BluetoothDevice kBluetoothDevice, BluetoothGattCharacteristic characteristic) {

		BluetoothGatt kBluetoothGatt = getBluetoothGatt(kBluetoothDevice);
		if (kBluetoothGatt == null) {
			Log.w("", "kBluetoothGatt 为没有初始化，所以不能读取数据");
			return;
		}

		// Asynchronous: the value arrives in onCharacteristicRead and is rebroadcast as
		// ACTION_DATA_AVAILABLE.
		kBluetoothGatt.readCharacteristic(characteristic);
	}

	public void writeValue(BluetoothDevice kBluetoothDevice, BluetoothGattCharacteristic characteristic) {

		BluetoothGatt kBluetoothGatt = getBluetoothGatt(kBluetoothDevice);
		if (kBluetoothGatt == null) {
			Log.w(TAG, "kBluetoothGatt 为没有初始化，所以不能写入数据");
			return;
		}

		// Sends whatever value the caller already set on the characteristic. Completion reaches
		// onCharacteristicWrite, which only logs the outcome.
		kBluetoothGatt.writeCharacteristic(characteristic);
		Log.d(TAG, "55 connect :  连接上  " + "数量： " + arrayGatts.size());

	}

	/**
	 * Notifications need both local registration and a write of the client configuration
	 * descriptor to the remote device. If the characteristic has no such descriptor, neither step
	 * happens.
	 */
	public void setCharacteristicNotification(BluetoothDevice kBluetoothDevice, BluetoothGattCharacteristic characteristic,
			boolean enabled) {

		BluetoothGatt kBluetoothGatt = getBluetoothGatt(kBluetoothDevice);

		if (kBluetoothGatt == null) {
			Log.w(TAG, "kBluetoothGatt 为没有初始化，所以不能发送使能数据");
			return;
		}

		// Client Characteristic Configuration descriptor
		final String uuidTemp = "00002902-0000-1000-8000-00805F9B34FB";

		UUID mUUID = UUID.fromString(uuidTemp);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(mUUID);
		if (descriptor != null) {
			if (enabled) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			} else {
				descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			}

			boolean notification = kBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
			if (notification) {
				// Writes each descriptor whose UUID equals the configuration UUID, but only after
				// local registration succeeded.
				List<BluetoothGattDescriptor> descriptorlists = characteristic.getDescriptors();
				if (descriptorlists != null && descriptorlists.size() > 0) {
					for (BluetoothGattDescriptor descr : descriptorlists) {
						if (mUUID.equals(descr.getUuid())) {
							kBluetoothGatt.writeDescriptor(descr);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null when no handle matches the device. Before discovery finishes, the handle may
	 * still hold no services.
	 */
	public List<BluetoothGattService> getSupportedGattServices(BluetoothDevice kBluetoothDevice) {
		List<BluetoothGattService> services;
		BluetoothGatt kBluetoothGatt = getBluetoothGatt(kBluetoothDevice);

		if (kBluetoothGatt == null) {
			Log.w(TAG, "111111111111  services is null ");
			return null;
		}

		services = kBluetoothGatt.getServices();
		return services;
	}

	@Override
	public void onDestroy() {

		if (gatt != null) {
			gatt.close();
		}
		System.out.println("DoorLockBLEService close");
		super.onDestroy();
	}

	private final BluetoothGattCallback bleGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

			String intentAction = null;
			// Connected starts discovery and disconnected closes the handle. Any other state, such
			// as connecting, leaves intentAction null and sends nothing.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				intentAction = ACTION_GATT_CONNECTED;
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				intentAction = ACTION_GATT_DISCONNECTED;
				gatt.close();
			}

			if (intentAction != null && !intentAction.equals("")) {

				broadcastUpdate(intentAction);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			Log.w(TAG, "eeeeeeee  onServicesDiscovered received: " + status);

			// Failed discovery is only logged, so no services-discovered broadcast is sent for it.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			} else {
				Log.w(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
				System.out.println("onCharacteristicRead notification " + Tools.byte2Hex(characteristic.getValue()));
			} else {
				Log.d(TAG, "onCharacteristicRead received: " + status);
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			System.out.println("back write " + Tools.byte2Hex(characteristic.getValue()));
			if (status == BluetoothGatt.GATT_SUCCESS) {
				System.out.println("back write success");
			} else if (BluetoothGatt.GATT_FAILURE == status) {
				System.out.println("back write failure");
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Notifications reuse the read action, so receivers tell characteristics apart by the
			// UUID extra.
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
			System.out.println("onCharacteristicChanged notification " + Tools.byte2Hex(characteristic.getValue()));
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

			// The broadcast is sent only when gatt.connect() returns true. It carries the device
			// name but not the rssi value, which is only logged.
			if(gatt.connect()){
				broadcastUpdate(ACTION_GAT_RSSI);
				Log.d(TAG,"11111111111111111 onReadRemoteRssi  : "+rssi);
			}
		}
	};

	/**
	 * Linear scan comparing device addresses with no early exit, so if the same address appears
	 * twice the later entry in the list wins. Returns null on no match.
	 */
	private BluetoothGatt getBluetoothGatt(BluetoothDevice kBluetoothDevice) {
		BluetoothGatt matchGatts = null;
		for (BluetoothGatt kGatt : arrayGatts) {
			if (kGatt.getDevice().getAddress().equals(kBluetoothDevice.getAddress())) {
				matchGatts = kGatt;
			}
		}
		return matchGatts;
	}

}
