package be.obnonia.belgacomtv.mymovies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app under Robolectric, presses in turn what the system property press
 * names (texts shown, separated by commas; an item written shown=text types the text into the field for what shows),
 * and prints what the windows show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Phone.start();
		// Without the property the split gives one empty item, which is skipped.
		for (String shown : System.getProperty("press", "").split(",")) {
			// Split at the first '=', so the typed text may hold '='; e.g. "Rechercher un
			// film=night".
			int typed = shown.indexOf('=');
			if (typed >= 0) {
				Phone.enter(Phone.field(shown.substring(0, typed)), shown.substring(typed + 1));
			} else if (!shown.isEmpty()) {
				Phone.press(shown);
			}
		}
		System.out.println(Phone.screen());
		for (String error : Phone.errors()) {
			System.out.println("script error: " + error);
		}
	}
}
