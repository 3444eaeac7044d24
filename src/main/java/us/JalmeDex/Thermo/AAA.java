/*
 * Main menu screen: it sets up the ad and analytics SDKs, wires five menu views, and routes the
 * start button through a one-time rating prompt toward CorF once location permission is granted.
 * Three AdMob interstitials are loaded at creation, and each reloads itself when closed. ads() and
 * onBackPressed() both pick the first ready ad source in a fixed order: first interstitial,
 * second, the Unity "video" placement, third, then StartApp. Neither shows anything until the time
 * constant has passed. A package-named preferences file holds the "firstOpen" and "rate" flags,
 * and onRequestPermissionsResult completes the permission branch of runit().
 */
package us.JalmeDex.Thermo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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

public class AAA extends Activity {
	private Context context = this;
	private SharedPreferences prefs;

	/**
	 * Tried in this order by ads() and onBackPressed(). Each reloads through the close listener
	 * set in onCreate until onBackPressed swaps in a listener that finishes the activity instead.
	 */
	private InterstitialAd mInterstitialAd;
	private InterstitialAd mInterstitialAd2;
	private InterstitialAd mInterstitialAd3;
	/**
	 * Public so ActivityAdditional and CheckTemp reuse the same SDK keys and ad unit IDs through
	 * AAA.
	 */
	public static final String flurryID = "YOUR_FLURRY_API_KEY";
	public static final String unityID = "YOUR_UNITY_GAME_ID";
	public static final String startapp = "YOUR_STARTAPP_APP_ID";
	public static final String admobID ="ca-app-pub-0000000000000000~0000000000";
	public static final String admobAdsID5Dollars ="ca-app-pub-0000000000000000/0000000001";
	public static final String admobAdsID3Dollars ="ca-app-pub-0000000000000000/0000000002";
	public static final String admobAdsID ="ca-app-pub-0000000000000000/0000000003";
	// ads are only shown after this point in time (epoch millis)
	public static final long time =1587963600000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView further down, otherwise Android
		// throws when the content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Initialized before any InterstitialAd is built so the three ad units below load against
		// this app ID.
		MobileAds.initialize(this, admobID);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(admobAdsID5Dollars);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Reloading on close keeps a fresh ad ready, so the next ads() call can use this unit
		// again instead of dropping to a lower source.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}});
		mInterstitialAd2 = new InterstitialAd(this);
		mInterstitialAd2.setAdUnitId(admobAdsID3Dollars);
		mInterstitialAd2.loadAd(new AdRequest.Builder().build());
		mInterstitialAd2.setAdListener(new AdListener() {
			public void onAdClosed() {
				mInterstitialAd2.loadAd(new AdRequest.Builder().build());
			}});
		mInterstitialAd3 = new InterstitialAd(this);
		mInterstitialAd3.setAdUnitId(admobAdsID);
		mInterstitialAd3.loadAd(new AdRequest.Builder().build());
		mInterstitialAd3.setAdListener(new AdListener() {
			public void onAdClosed() {
				mInterstitialAd3.loadAd(new AdRequest.Builder().build());
			}});
		// Initialized without a listener, so readiness is only polled through
		// UnityMonetization.isReady("video") at show time.
		UnityMonetization.initialize(this, unityID, null, false);
		new FlurryAgent.Builder().withLogEnabled(true)
				                 .withCaptureUncaughtExceptions(true)
				                 .build(this, flurryID);
		StartAppSDK.init(this, startapp, false);
		StartAppAd.disableSplash();
		setContentView(R.layout.aaa);
		// Same file and mode as ActivityAdditional, which stores its "amount" and "faster" flags
		// beside "firstOpen" and "rate" here.
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		settings = findViewById(R.id.grdttt);
        about = findViewById(R.id.tgryh);
		share = findViewById(R.id.hfyh);
		other = findViewById(R.id.nvhjnuyd);
		start = findViewById(R.id.erwere);
		 start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the very first tap "firstOpen" defaults to true, so runit() runs with no
				// prompt. The commit after this if/else clears the flag on every tap, so from the
				// second tap on the rating check applies.
				if(prefs.getBoolean("firstOpen", true)) {
					AAA.this.runit();
				} else {
					// The dialog reappears on every later tap until "rate" is true. Only the
					// positive button sets it, even when the store intent fails. The negative
					// button goes straight to runit() and leaves the flag false.
					if(!prefs.getBoolean("rate", false)) {
						new AlertDialog.Builder(context).setTitle("Rating").setMessage("If you would like to help us in development "
							+ "please rate our app in Google Play store").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								try {Intent intent = new Intent(Intent.ACTION_VIEW);
									  intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
									  AAA.this.startActivity(intent);
									  } catch (Exception e) {
										  AAA.this.ads();
									  }prefs.edit().putBoolean("rate", true).commit();
							}}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									AAA.this.runit();
								}}).show();
					} else {
						AAA.this.runit();
					}
				} prefs.edit().putBoolean("firstOpen", false).commit();
			}});

		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), ActivityAdditional.class);
				startActivity(i);
			}});
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Not cancelable, so the dialog can only be left through OK, which always ends in
				// an ads() attempt.
				try {AlertDialog.Builder builder = new AlertDialog.Builder(context);
					  builder.setMessage("We know that you may be annoyed by the amount of advertisements,"
					  + " but please remember that this app is available for free and you do not have to pay for it."
					  + " Advertisements are only way for us to earn money for our families. Thanks for understanding");
					  builder.setCancelable(false);
					  builder.setTitle("ABOUT");
					  builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						  public void onClick(DialogInterface dialog, int id) {
							  dialog.cancel();
							  AAA.this.ads();
						}});
					  AlertDialog alert = builder.create();
					  alert.show();
					  }catch (Exception e){AAA.this.ads();}
			}});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {Intent share = new Intent(Intent.ACTION_SEND);
					  share.setType("text/plain");
					  // Shares the Play Store web link for this package as plain text through a
					  // system chooser.
					  String sharewhat = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
					  share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					  share.putExtra(Intent.EXTRA_TEXT, sharewhat);
					  startActivity(Intent.createChooser(share, "Share via"));
				} catch (Exception e) {
					AAA.this.ads();
				}
			}});
		other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This menu entry has no action besides trying to show an ad.
				AAA.this.ads();
			}});

	}
	/**
	 * Shows at most one ad per call. If Unity is ready but its content type is not SHOW_AD,
	 * nothing is shown and the third interstitial and StartApp are not tried.
	 */
	private void ads() {
		// For any current time at or below the constant the method returns at once, so no ad
		// source is touched.
		if(System.currentTimeMillis()>time) {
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
						StartAppAd.showAd(AAA.this);
		}
	}
	/**
	 * When an ad is shown, finishing is deferred to its close or finish callback. The StartApp
	 * branch and the Unity non-SHOW_AD branch leave at once through super.onBackPressed(). Before
	 * the time constant, back behaves normally.
	 */
	@Override
    public void onBackPressed() {
		if(System.currentTimeMillis()>time) {
			if (mInterstitialAd.isLoaded()) {
				// This replaces the reload listener from onCreate, so this unit stops reloading,
				// which matters little since the activity finishes on close.
				mInterstitialAd.setAdListener(new AdListener() {
					public void onAdClosed() {
						super.onAdClosed();
						AAA.this.finish();
					}
				});
				mInterstitialAd.show();
			} else
				if (mInterstitialAd2.isLoaded()) {
					mInterstitialAd2.setAdListener(new AdListener() {
						public void onAdClosed() {
							super.onAdClosed();
							AAA.this.finish();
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
									AAA.this.finish();
								}
							});
						} else super.onBackPressed();
					} else
						if (mInterstitialAd3.isLoaded()) {
							mInterstitialAd3.setAdListener(new AdListener() {
								public void onAdClosed() {
									super.onAdClosed();
									AAA.this.finish();
								}
							});
							mInterstitialAd3.show();
						}else {StartAppAd.onBackPressed(this);
							super.onBackPressed();}
		} else super.onBackPressed();
}
	/**
	 * Runtime permissions only exist above Lollipop MR1 (API 23+). There, missing fine or coarse
	 * location triggers a request with code 1 and CorF opens later in onRequestPermissionsResult.
	 * Older devices go straight to CorF.
	 */
	public void runit() {if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {String[] perms = {android.Manifest.permission.ACCESS_FINE_LOCATION,
																														android.Manifest.permission.ACCESS_COARSE_LOCATION};
						 if (!AAA.hasPermissions(context, perms)) {requestPermissions(perms, 1);
						 } else {Intent i = new Intent(getApplicationContext(), CorF.class);
									 AAA.this.startActivity(i);}
						 } else {Intent i = new Intent(getApplicationContext(), CorF.class);
								AAA.this.startActivity(i);}
	}
	/**
	 * Returns true below API 23, for a null context or array, and for an empty array. Otherwise it
	 * returns false at the first permission not granted.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
				for (String permission : permissions) {if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) { return false; }
														}
														}
				return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {if (requestCode == 1 && hasPermissions(context, permissions)) {Intent i = new Intent(getApplicationContext(), CorF.class);
					 																					AAA.this.startActivity(i);
					 																																								} else {ads();}
									  }

	/**
	 * Bound in onCreate after setContentView, so touching them earlier would hit null.
	 */
	private LinearLayout about;
	private LinearLayout share;
	private TextView start;
	private LinearLayout settings;
	private LinearLayout other;
}
