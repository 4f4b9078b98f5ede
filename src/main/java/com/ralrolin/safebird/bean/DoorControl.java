package com.ralrolin.safebird.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth gate or lock found by a scan, as the door-control lists show it: its advertised
 * name, its MAC address, the device itself and whether it is connected now.
 */
public class DoorControl {

    /**
     * No equals or hashCode, so two objects for the same address count as different in lists and
     * sets; match devices by address.
     */
    private String name;
    private String address;
    private BluetoothDevice device;
    /**
     * False until set.
     */
    private boolean connected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
