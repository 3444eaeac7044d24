/*
 * Screen where one button runs a timed sequence. The first tap ticks three radio buttons at 0.5 s,
 * 1.5 s and 2.5 s, then marks the screen calibrated and relabels the button. Taps during the
 * sequence show an ad and a toast. Taps afterwards open ShowThermo. Its ad chain is shorter than
 * the other screens': one interstitial on the general ad unit, then the Unity "video" placement,
 * then StartApp, with the same AAA.time gate.
 */
package us.JalmeDex.Thermo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class CheckTemp extends Activity {
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
				MobileAds.initialize(this, AAA.admobID);
				mInterstitialAd = new InterstitialAd(this);
				mInterstitialAd.setAdUnitId(AAA.admobAdsID);
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdClosed() {
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
					}});
				UnityMonetization.initialize(this, AAA.unityID, null, false);
				new FlurryAgent.Builder().withLogEnabled(true)
						                 .withCaptureUncaughtExceptions(true)
						                 .build(this, AAA.flurryID);
				StartAppSDK.init(this, AAA.startapp, true);
				StartAppAd.disableSplash();
				setContentView(R.layout.checktemp);
				cel = findViewById(R.id.tweerf);
				fah = findViewById(R.id.uyrtgh);
				kel = findViewById(R.id.jfyhhy);
				calibrate = findViewById(R.id.cds);
				calibrate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// working makes sure the three delayed runnables are scheduled only once
						// per activity instance.
						if (!working) {calibrate.setText("CALIBRATING...");
									   working = true;
									   Toast.makeText(getApplicationContext(), "Calibrating...", Toast.LENGTH_LONG).show();
									   // Created on the UI thread, so the Handler posts to the
									   // main looper and every runnable below already runs on the
									   // UI thread.
									   final android.os.Handler handler = new android.os.Handler();
									   // All delays count from the tap, not from each other: 500
									   // ms, 1500 ms and 2500 ms give steps one second apart.
									   handler.postDelayed(new Runnable() {
										   @Override
										   public void run() {cel.setChecked(true);
												   			  }
											   }, 500);
									   handler.postDelayed(new Runnable() {
										   @Override
										   public void run() {fah.setChecked(true);
												   			  }
											   }, 1500);
									   handler.postDelayed(new Runnable() {
										   @Override
										   public void run() {kel.setChecked(true);
										   							// Already on the UI thread through the Handler, so
										   							// this posts the block to run just after the current
										   							// runnable.
										   							CheckTemp.this.runOnUiThread(new Runnable(){
										   								@Override
										   								public void run() {ads();
										   												   calibrate.setText("OPEN THERMOMETER");
										   												   // Only set here, so the button opens ShowThermo no
										   												   // sooner than 2.5 s after the first tap.
										   												   calibrated = true;
										   												   }});
										   						  }
											   }, 2500);
									}
						else {if (!calibrated) {ads();
												// Reached for every tap between the first one and
												// the end of the sequence, and each of these taps
												// tries to show an ad.
												Toast.makeText(getApplicationContext(), "Calibrating, please wait!", Toast.LENGTH_LONG).show();
												} 
							 else {
								// Each tap after calibration starts a new ShowThermo, since no
								// flag is changed here.
								Intent i = new Intent(getApplicationContext(), ShowThermo.class);
								startActivity(i);
							}
						}
					}});
	}

	private TextView calibrate;
	RadioButton cel;
	RadioButton fah;
	RadioButton kel;
	/**
	 * Both flags start false for each new instance and are never persisted, so a recreated
	 * activity starts the sequence over.
	 */
	boolean working = false;
	boolean calibrated = false;

		/**
		 * Skips the Unity fallback chain's lower steps when Unity is ready but its content is not
		 * SHOW_AD, so nothing shows in that case.
		 */
		private void ads() {
			if(System.currentTimeMillis()>AAA.time) {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else
					if (UnityMonetization.isReady("video")) {
						PlacementContent video = UnityMonetization.getPlacementContent("video");
						if (video.getType().equalsIgnoreCase("SHOW_AD")) {
							((ShowAdPlacementContent) video).show(this, null);
						}
					} else
						StartAppAd.showAd(CheckTemp.this);
			}
		}
		/**
		 * With a loaded interstitial or a SHOW_AD Unity video, finishing waits for the ad
		 * callback. Otherwise StartApp's back handler runs and the activity closes at once, and
		 * before AAA.time back behaves normally.
		 */
		@Override
		public void onBackPressed() {
			if(System.currentTimeMillis()>AAA.time) {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.setAdListener(new AdListener() {
						public void onAdClosed() {
							super.onAdClosed();
							CheckTemp.this.finish();
						}
					});
					mInterstitialAd.show();
				} else
					if (UnityMonetization.isReady("video")) {
						PlacementContent video = UnityMonetization.getPlacementContent("video");
						if (video.getType().equalsIgnoreCase("SHOW_AD")) {
							((ShowAdPlacementContent) video).show(this, new IShowAdListener() {
								@Override
								public void onAdStarted(String placementId) {}
								@Override
								public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
									CheckTemp.this.finish();
								}
							});
						} else super.onBackPressed();
					} else {StartAppAd.onBackPressed(this);
						super.onBackPressed();}
			} else super.onBackPressed();
	}
}
