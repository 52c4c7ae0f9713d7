package be.obnonia.belgacomtv.mymovies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the app under Robolectric and prints what its windows show. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Phone.start();
		System.out.println(Phone.screen());
		for (String error : Phone.errors()) {
			System.out.println("script error: " + error);
		}
	}
}
