// Stand-in for an ad service that no registry serves here: no ad network is reachable, so no ad is ever loaded or shown.
package com.unity3d.services.monetization.placementcontent.core;

public abstract class PlacementContent {
	public abstract String getType();
}
