package be.obnonia.belgacomtv.mymovies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app under Robolectric, presses in turn what the system property press
 * names (texts shown, separated by commas), and prints what the windows show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Phone.start();
		for (String shown : System.getProperty("press", "").split(",")) {
			if (!shown.isEmpty()) {
				Phone.press(shown);
			}
		}
		System.out.println(Phone.screen());
		for (String error : Phone.errors()) {
			System.out.println("script error: " + error);
		}
	}
}
