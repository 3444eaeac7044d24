// Stand-in for an ad service that no registry serves here: no ad network is reachable, so no ad is ever loaded or shown.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetization {
	public static void initialize(Activity activity, String gameId, Object listener, boolean testMode) {}

	/**
	 * Always false here; Unity's returns true once the placement is ready.
	 */
	public static boolean isReady(String placementId) {
		return false;
	}

	public static PlacementContent getPlacementContent(String placementId) {
		return null;
	}
}
