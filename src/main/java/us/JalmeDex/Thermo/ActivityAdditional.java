/*
 * Settings screen: two checkboxes persist as "amount" and "faster" in the same package-named
 * preferences AAA uses, and each toggle commits its value and then tries to show an ad. It repeats
 * AAA's SDK setup and ad fallback chain, reading the IDs and the time gate from AAA's static
 * fields. The on-screen back view closes the screen with no ad, while the system back key first
 * runs the ad chain.
 */
package us.JalmeDex.Thermo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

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

public class ActivityAdditional extends Activity {

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// Unlike AAA, content is set before the SDKs initialize. The window flags above
				// still come first, as setContentView requires.
				setContentView(R.layout.activityadditional);
				MobileAds.initialize(this, AAA.admobID);
				// These instances belong to this activity and load separately from AAA's, each
				// reloading itself on close until onBackPressed replaces its listener.
				mInterstitialAd = new InterstitialAd(this);
				mInterstitialAd.setAdUnitId(AAA.admobAdsID5Dollars);
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdClosed() {
						mInterstitialAd.loadAd(new AdRequest.Builder().build());
					}});
				mInterstitialAd2 = new InterstitialAd(this);
				mInterstitialAd2.setAdUnitId(AAA.admobAdsID3Dollars);
				mInterstitialAd2.loadAd(new AdRequest.Builder().build());
				mInterstitialAd2.setAdListener(new AdListener() {
					public void onAdClosed() {
						mInterstitialAd2.loadAd(new AdRequest.Builder().build());
					}});
				mInterstitialAd3 = new InterstitialAd(this);
				mInterstitialAd3.setAdUnitId(AAA.admobAdsID);
				mInterstitialAd3.loadAd(new AdRequest.Builder().build());
				mInterstitialAd3.setAdListener(new AdListener() {
					public void onAdClosed() {
						mInterstitialAd3.loadAd(new AdRequest.Builder().build());
					}});
				UnityMonetization.initialize(this, AAA.unityID, null, false);
				new FlurryAgent.Builder().withLogEnabled(true)
						                 .withCaptureUncaughtExceptions(true)
						                 .build(this, AAA.flurryID);
				StartAppSDK.init(this, AAA.startapp, false);
				StartAppAd.disableSplash();
				prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
				CheckBox amount = findViewById(R.id.fvsdrfr);
				CheckBox faster = findViewById(R.id.fsfrrgg);
				// Saved states are restored before the listeners are attached, so restoring them
				// neither writes to preferences nor triggers an ad.
				amount.setChecked(prefs.getBoolean("amount", false));
				faster.setChecked(prefs.getBoolean("faster", false));
				amount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// commit() writes synchronously on the UI thread before the ad call, so
						// the flag is stored even if an ad takes over the screen.
						prefs.edit().putBoolean("amount", isChecked).commit();
						ads();
					}});
				faster.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						prefs.edit().putBoolean("faster", isChecked).commit();
						ads();
					}});
				back = findViewById(R.id.erwere);
				 back.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Finishes directly, skipping the ad chain that the system back key runs
						// in onBackPressed.
						finish();
					}});
			}
			private TextView back;
			/**
			 * Same order and time gate as AAA.ads(): first interstitial, second, Unity "video" if
			 * its content is SHOW_AD, third, then StartApp. At most one source is used per call.
			 */
			private void ads() {
				if(System.currentTimeMillis()>AAA.time) {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else
					if (mInterstitialAd2.isLoaded()) {
						mInterstitialAd2.show();
					} else
						if (UnityMonetization.isReady("video")) {
							PlacementContent video = UnityMonetization.getPlacementContent("video");
							if (video.getType().equalsIgnoreCase("SHOW_AD")) {
								((ShowAdPlacementContent) video).show(this, null);
							}
						} else
							if (mInterstitialAd3.isLoaded()) {
								mInterstitialAd3.show();
							}else
								StartAppAd.showAd(ActivityAdditional.this);
				}
			}
			@Override
			public void onBackPressed() {
				// Before AAA.time this is plain back navigation. After it, a shown ad finishes the
				// activity from its callback. The StartApp and Unity non-SHOW_AD branches finish
				// immediately.
				if(System.currentTimeMillis()>AAA.time) {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.setAdListener(new AdListener() {
							public void onAdClosed() {
								super.onAdClosed();
								ActivityAdditional.this.finish();
							}
						});
						mInterstitialAd.show();
					} else
						if (mInterstitialAd2.isLoaded()) {
							mInterstitialAd2.setAdListener(new AdListener() {
								public void onAdClosed() {
									super.onAdClosed();
									ActivityAdditional.this.finish();
								}
							});
							mInterstitialAd2.show();
						} else
							if (UnityMonetization.isReady("video")) {
								PlacementContent video = UnityMonetization.getPlacementContent("video");
								if (video.getType().equalsIgnoreCase("SHOW_AD")) {
									((ShowAdPlacementContent) video).show(this, new IShowAdListener() {
										@Override
										public void onAdStarted(String placementId) {}
										@Override
										public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
											ActivityAdditional.this.finish();
										}
									});
								} else super.onBackPressed();
							} else
								if (mInterstitialAd3.isLoaded()) {
									mInterstitialAd3.setAdListener(new AdListener() {
										public void onAdClosed() {
											super.onAdClosed();
											ActivityAdditional.this.finish();
										}
									});
									mInterstitialAd3.show();
								}else {StartAppAd.onBackPressed(this);
									super.onBackPressed();}
				} else super.onBackPressed();
		}
		
		private InterstitialAd mInterstitialAd;
		private InterstitialAd mInterstitialAd2;
		private InterstitialAd mInterstitialAd3;
		private SharedPreferences prefs;

}
