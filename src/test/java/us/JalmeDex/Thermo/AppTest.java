/*
 * Robolectric tests that drive the app as a user would. Each test starts at the launcher activity
 * AAA, clicks views by id, idles the main looper so posted work runs, and follows started intents
 * into the next activity. The helpers corF, checkTemp and thermometer chain the flow from menu to
 * unit choice to calibration to reading, so each one relies on the screens before it. Results are
 * read from the same package-named preferences the activities write. Ads count as shown only
 * through the stub's "StartAppAd" log tag.
 */
package us.JalmeDex.Thermo;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
	                                          Manifest.permission.ACCESS_COARSE_LOCATION};
	/**
	 * setup() runs create, start and resume, so the views exist; JUnit builds a new instance for
	 * each test method, so each test gets a fresh AAA.
	 */
	private final AAA aaa = Robolectric.buildActivity(AAA.class).setup().get();
	private final SharedPreferences prefs = aaa.getSharedPreferences(aaa.getPackageName(), Context.MODE_PRIVATE);

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs the main-looper tasks already due, so work the click posted without delay has
		// happened before the caller checks.
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the next started intent and builds the target from it, so any extras reach the new
		// screen; a different screen fails the class-name check.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static boolean adShown() {
		// The StartAppAd stub only logs, so any entry under its tag during the test means an ad
		// call was made.
		return !ShadowLog.getLogsForTag("StartAppAd").isEmpty();
	}

	private static void dialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	private CorF corF() {
		// With location already granted, the START click goes straight on to CorF and no
		// permission request is handled.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
		click(aaa, R.id.erwere);
		return next(aaa, CorF.class);
	}

	private CheckTemp checkTemp(boolean fahrenheit) {
		CorF corF = corF();
		click(corF, fahrenheit ? R.id.fahrenheit : R.id.celsius);
		return next(corF, CheckTemp.class);
	}

	private ShowThermo thermometer(boolean fahrenheit) {
		CheckTemp check = checkTemp(fahrenheit);
		click(check, R.id.cds);
		// 2500 ms covers every calibration tick, 500 + 1000 + 1000 as traced in
		// calibrationTicksEachUnitThenOpensThermometer, so the second click opens ShowThermo.
		ShadowLooper.idleMainLooper(2500, MILLISECONDS);
		click(check, R.id.cds);
		return next(check, ShowThermo.class);
	}

	@Test
	public void menuIsFullScreenWithoutTitle() {
		assertTrue(aaa.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// Masks the fullscreen bit out of the window flags; nonzero means it is set.
		assertNotEquals(0, aaa.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals("START", text(aaa, R.id.erwere));
		for (int id : new int[] {R.id.grdttt, R.id.tgryh, R.id.hfyh, R.id.nvhjnuyd}) {
			assertTrue(aaa.findViewById(id).hasOnClickListeners());
		}
	}

	@Test
	public void firstStartAsksForLocationThenOpensCorF() {
		click(aaa, R.id.erwere);
		PermissionsRequest request = shadowOf(aaa).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertArrayEquals(LOCATION, request.requestedPermissions);
		// Drops any intent the click started, so next() below sees only what follows the
		// permission result.
		shadowOf(aaa).getNextStartedActivity();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
		// Robolectric only records the request, so the test delivers the result itself, with the
		// same request code 1.
		aaa.onRequestPermissionsResult(1, LOCATION, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
		next(aaa, CorF.class);
	}

	@Test
	public void deniedLocationShowsAnAdInstead() {
		click(aaa, R.id.erwere);
		shadowOf(aaa).getNextStartedActivity();
		aaa.onRequestPermissionsResult(1, LOCATION, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
		assertNull(shadowOf(aaa).getNextStartedActivity());
		assertTrue(adShown());
	}

	@Test
	public void laterStartAsksForRatingUntilRated() {
		// One successful start comes first, so the next START click brings up the rating dialog.
		corF();
		click(aaa, R.id.erwere);
		// Declining still lets the flow continue to CorF.
		dialogButton(AlertDialog.BUTTON_NEGATIVE);
		next(aaa, CorF.class);
		click(aaa, R.id.erwere);
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=us.JalmeDex.Thermo"), shadowOf(aaa).getNextStartedActivity().getData());
		assertTrue(prefs.getBoolean("rate", false));
		click(aaa, R.id.erwere);
		// getLatestAlertDialog returns the earlier, already closed dialog unless a new one opened,
		// so false means no new rating dialog appeared.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		next(aaa, CorF.class);
	}

	@Test
	public void settingsKeepTheirCheckBoxes() {
		click(aaa, R.id.grdttt);
		ActivityAdditional settings = next(aaa, ActivityAdditional.class);
		// fvsdrfr is the checkbox stored as "amount" and fsfrrgg the one stored as "faster"; each
		// click saves the new checked state.
		click(settings, R.id.fvsdrfr);
		assertTrue(prefs.getBoolean("amount", false));
		assertFalse(prefs.getBoolean("faster", false));
		// In this layout R.id.erwere closes the settings screen instead of starting anything.
		click(settings, R.id.erwere);
		assertTrue(settings.isFinishing());
		click(aaa, R.id.grdttt);
		settings = next(aaa, ActivityAdditional.class);
		// A fresh settings screen must restore each checkbox from the stored preferences.
		assertTrue(((CheckBox) settings.findViewById(R.id.fvsdrfr)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.fsfrrgg)).isChecked());
		click(settings, R.id.fsfrrgg);
		assertTrue(prefs.getBoolean("faster", false));
	}

	@Test
	public void aboutDialogClosesWithAnAd() {
		click(aaa, R.id.tgryh);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ABOUT", shadowOf(about).getTitle().toString());
		assertFalse(adShown());
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertFalse(about.isShowing());
		assertTrue(adShown());
	}

	@Test
	public void shareSendsTheStoreLink() {
		click(aaa, R.id.hfyh);
		Intent chooser = shadowOf(aaa).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=us.JalmeDex.Thermo", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(aaa.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void otherAppsShowsAnAd() {
		click(aaa, R.id.nvhjnuyd);
		assertTrue(adShown());
	}

	@Test
	public void backClosesEveryScreen() {
		for (Class<? extends Activity> type : Arrays.asList(AAA.class, ActivityAdditional.class, CorF.class,
		                                                    CheckTemp.class, ShowThermo.class)) {
			// Each activity is built without an intent, straight to resumed, so back handling is
			// checked on its own.
			Activity activity = Robolectric.buildActivity(type).setup().get();
			activity.onBackPressed();
			// The class name is the failure message, so a failure names the screen.
			assertTrue(type.getName(), activity.isFinishing());
		}
	}

	@Test
	@Config(instrumentedPackages = "us.JalmeDex.Thermo") // the app reads Robolectric's clock, still in 1970
	public void backClosesEveryScreenBeforeTheAdTime() {
		// Same body, so any change to backClosesEveryScreen applies to both runs.
		backClosesEveryScreen();
	}

	@Test
	public void unitChoiceIsSavedAndCalibrationOpens() {
		CorF corF = corF();
		click(corF, R.id.fahrenheit);
		assertTrue(prefs.getBoolean("fahrenheit", false));
		next(corF, CheckTemp.class);
		click(corF, R.id.celsius);
		// The default here is true, so the check passes only if false was really stored.
		assertFalse(prefs.getBoolean("fahrenheit", true));
		next(corF, CheckTemp.class);
	}

	@Test
	public void calibrationTicksEachUnitThenOpensThermometer() {
		CheckTemp check = checkTemp(false);
		click(check, R.id.cds);
		assertEquals("CALIBRATING...", text(check, R.id.cds));
		assertEquals("Calibrating...", ShadowToast.getTextOfLatestToast());
		// At 500 ms the Celsius box ticks; a click during calibration only shows a toast and
		// starts nothing.
		ShadowLooper.idleMainLooper(500, MILLISECONDS);
		assertTrue(check.cel.isChecked());
		click(check, R.id.cds);
		assertEquals("Calibrating, please wait!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(check).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		// Each later 1000 ms moves the tick on, to Fahrenheit at 1500 ms and Kelvin at 2500 ms,
		// after which the button opens the thermometer.
		assertTrue(check.fah.isChecked());
		assertFalse(check.cel.isChecked());
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		assertTrue(check.kel.isChecked());
		assertEquals("OPEN THERMOMETER", text(check, R.id.cds));
		click(check, R.id.cds);
		next(check, ShowThermo.class);
	}

	private static void battery(int tenths) {
		// A sticky ACTION_BATTERY_CHANGED is what ShowThermo reads, in tenths of a degree Celsius,
		// so it must be sent before the thermometer measures; 312 means 31.2 °C.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
	}

	@Test
	public void readingInFahrenheitWithDecimalsComesFaster() {
		click(aaa, R.id.grdttt);
		ActivityAdditional settings = next(aaa, ActivityAdditional.class);
		click(settings, R.id.fvsdrfr);
		click(settings, R.id.fsfrrgg);
		battery(312);
		ShowThermo thermo = thermometer(true);
		assertEquals("MEASURING...", text(thermo, R.id.reading));
		// With "faster" the reading lands at 1000 ms: 31.2 °C is 88.16 °F, shown with one decimal.
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		assertEquals("88.2 °F", text(thermo, R.id.reading));
	}

	@Test
	public void readingInWholeCelsiusAfterThreeSeconds() {
		battery(312);
		ShowThermo thermo = thermometer(false);
		// Without "faster", 2900 ms still shows the placeholder; at 3000 ms Math.round(31.2) gives
		// 31.
		ShadowLooper.idleMainLooper(2900, MILLISECONDS);
		assertEquals("MEASURING...", text(thermo, R.id.reading));
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertEquals("31 °C", text(thermo, R.id.reading));
	}
}
