package com.dalvenor.freshnews;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives a push and hands it to GcmIntentService, holding a wake lock until the service calls
 * completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// setClass reuses the received intent, extras and all, as the service's start intent.
		startWakefulService(context, intent.setClass(context, GcmIntentService.class));
	}
}
