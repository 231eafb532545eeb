package com.ht.kdc;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows headset plug and Bluetooth state broadcasts for the recording screen, which refuses to
 * record while headsetPlugged is set.
 */
class HeadsetReceiver extends BroadcastReceiver {
    boolean headsetPlugged;
    private boolean wired, bluetooth;

    HeadsetReceiver(KDCActivity activity, Object unused) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            wired = intent.getIntExtra("state", 0) == 1;
        } else {
            bluetooth = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                    == BluetoothAdapter.STATE_ON;
        }
        headsetPlugged = wired || bluetooth;
    }
}
