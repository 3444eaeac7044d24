/*
 * Shows a delayed temperature reading. onCreate shows "MEASURING..." and posts measure() to the
 * main looper, 1 s later if "faster" is set and 3 s later otherwise. measure converts the latest
 * sticky battery broadcast to a string, honoring the "fahrenheit" and "amount" preferences written
 * by CorF and the settings screen.
 */
package us.JalmeDex.Thermo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Locale;

public class ShowThermo extends Activity {
	private SharedPreferences prefs;
	private TextView reading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.showthermo);
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		reading = findViewById(R.id.reading);
		reading.setText("MEASURING...");
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				reading.setText(measure());
			}}, prefs.getBoolean("faster", false) ? 1000 : 3000);
	}

	// the device's temperature is the battery's, in tenths of a degree Celsius
	private String measure() {
		// With a null receiver, nothing is registered; the call only returns the last sticky
		// battery intent.
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		double degrees = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
		boolean fahrenheit = prefs.getBoolean("fahrenheit", false);
		if (fahrenheit) {
			// Example: 312 tenths give 31.2, and 31.2*9/5+32 = 88.16 °F, which shows as "88.2"
			// with "amount" set or as "88" without it.
			degrees = degrees * 9 / 5 + 32;
		}
		// Locale.US keeps a dot as the decimal separator whatever the device's locale.
		String shown = prefs.getBoolean("amount", false) ? String.format(Locale.US, "%.1f", degrees)
		                                                 : String.valueOf(Math.round(degrees));
		return shown + (fahrenheit ? " °F" : " °C");
	}
}
