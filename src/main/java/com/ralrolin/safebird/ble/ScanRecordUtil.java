package com.ralrolin.safebird.ble;

import android.util.SparseArray;

/**
 * Parses the raw advertising data delivered with an LE scan result (what BluetoothAdapter's
 * LeScanCallback hands over as scanRecord).
 * <p>
 * The data is a run of AD structures, each {@code [length][type][length - 1 bytes of data]}; a
 * length of 0 ends the significant part. Type 0xFF is manufacturer specific data: a 2-byte
 * little-endian company identifier followed by the manufacturer's payload.
 */
public final class ScanRecordUtil {

    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    /** Company identifier to payload (the bytes after the identifier). */
    private final SparseArray<byte[]> manufacturerSpecificData;

    private ScanRecordUtil(SparseArray<byte[]> manufacturerSpecificData) {
        this.manufacturerSpecificData = manufacturerSpecificData;
    }

    /**
     * Manufacturer specific data keyed by company identifier; never null, empty when the
     * advertisement carries none.
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    /**
     * Parses the advertising bytes. A null record gives an empty result; a truncated structure
     * stops parsing and keeps what was read before it.
     */
    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        SparseArray<byte[]> manufacturerData = new SparseArray<byte[]>();
        if (scanRecord == null) {
            return new ScanRecordUtil(manufacturerData);
        }

        int currentPos = 0;
        while (currentPos < scanRecord.length) {
            // & 0xFF keeps lengths 128–255 from turning negative.
            int length = scanRecord[currentPos++] & 0xFF;
            if (length == 0) {
                break;
            }
            // The length counts the type byte plus the data.
            if (currentPos + length > scanRecord.length) {
                // The structure would run past the end of the record.
                break;
            }
            int dataLength = length - 1;
            int fieldType = scanRecord[currentPos++] & 0xFF;
            // A 0xFF structure shorter than the 2-byte company identifier is skipped.
            if (fieldType == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && dataLength >= 2) {
                // Little-endian: [0x05, 0xFF, 0x34, 0x12, 0xAA, 0xBB] gives id 0x1234 and payload
                // {0xAA, 0xBB}.
                int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) + (scanRecord[currentPos] & 0xFF);
                // Exactly two data bytes give an empty payload, not null.
                byte[] payload = new byte[dataLength - 2];
                System.arraycopy(scanRecord, currentPos + 2, payload, 0, payload.length);
                // A repeated company identifier replaces the earlier payload.
                manufacturerData.put(manufacturerId, payload);
            }
            // currentPos never moved past the identifier bytes, so the whole data part is skipped
            // here.
            currentPos += dataLength;
        }
        return new ScanRecordUtil(manufacturerData);
    }
}
