// Stand-in for an ad service that no registry serves here: no ad network is reachable, so no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {}

	public void loadAd(AdRequest request) {}

	/**
	 * Always false here; Google's returns true once loadAd has fetched an ad.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {}
}
