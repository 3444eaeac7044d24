// Stand-in for an ad service that no registry serves here: no ad network is reachable, so no ad is ever loaded or shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
	/**
	 * Does nothing here; the real call sets up the StartApp SDK.
	 */
	public static void init(Context context, String appId, boolean returnAds) {}
}
