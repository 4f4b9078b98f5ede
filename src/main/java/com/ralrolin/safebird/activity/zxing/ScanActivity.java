/*
 * Barcode scanning screen that reuses the library capture activity, adding no behaviour of its
 * own.
 */
package com.ralrolin.safebird.activity.zxing;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
