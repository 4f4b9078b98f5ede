/*
 * Holds an inflater and a context field but defines no methods.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.view.LayoutInflater;

public class LockListAdapter {

    private LayoutInflater inflater;
    private Context context;

}
