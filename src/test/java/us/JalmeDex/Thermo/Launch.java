/*
 * print walks the view tree depth first, printing each TextView's text on its own line and
 * recursing into every ViewGroup; other views print nothing.
 */
package us.JalmeDex.Thermo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: opens the launcher activity AAA under Robolectric, as a user opens the app, and prints the texts on its screen.
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		print(Robolectric.buildActivity(AAA.class).setup().get().getWindow().getDecorView());
	}

	private static void print(View view) {
		// Buttons and check boxes extend TextView, so their labels print too.
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
