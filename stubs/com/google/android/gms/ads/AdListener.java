// Stand-in for an ad service that no registry serves here: no ad network is reachable, so no ad is ever loaded or shown.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
}
