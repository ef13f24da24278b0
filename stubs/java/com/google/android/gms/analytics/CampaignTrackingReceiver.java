// Stand-in for play-services-analytics' CampaignTrackingReceiver: records the install referrer
// it receives and sends it nowhere.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    /** The "referrer" extra of the last intent received, null before any. */
    public static volatile String lastReferrer;
    /** How many intents have been received. */
    public static volatile int received;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastReferrer = intent == null ? null : intent.getStringExtra("referrer");
        synchronized (CampaignTrackingReceiver.class) {
            received++;
        }
    }
}
