// Stand-in for an ad service that no registry serves here: no ad network is reachable, so no ad is ever loaded or shown.
// Each call logs under the tag "StartAppAd" that no ad is shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
	/**
	 * Does nothing here; StartApp's call turns off its splash ad.
	 */
	public static void disableSplash() {}

	public static void showAd(Context context) {
		Log.i("StartAppAd", "showAd: no ad to show");
	}

	public static void onBackPressed(Context context) {
		Log.i("StartAppAd", "onBackPressed: no ad to show");
	}
}
