/*
 * Screen where the user picks the temperature unit: either button stores the choice as the boolean
 * "fahrenheit" in the package-named private preferences, then starts CheckTemp, so later screens
 * such as ShowThermo read the unit from that same file.
 */
package us.JalmeDex.Thermo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CorF extends Activity {
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This comes after requestWindowFeature, because Android refuses window features once
		// content has been set.
		setContentView(R.layout.corf);
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		findViewById(R.id.celsius).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choose(false);
			}});
		findViewById(R.id.fahrenheit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choose(true);
			}});
	}

	private void choose(boolean fahrenheit) {
		// commit writes synchronously, so the flag is stored before CheckTemp starts; true means
		// Fahrenheit and false means Celsius.
		prefs.edit().putBoolean("fahrenheit", fahrenheit).commit();
		Intent i = new Intent(getApplicationContext(), CheckTemp.class);
		startActivity(i);
	}
}
