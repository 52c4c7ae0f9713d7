/*
 * Checks Home in the main window: its section entries and who is signed in, and that Plus opens
 * the More window over it.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Test
	public void homeLeadsToEachSectionThroughTheMainWindow() {
		Phone.start();
		Phone.find("Non connecté");
		Phone.find("Pour moi");
		Phone.find("Favoris");
		Phone.find("Catalogue");
		assertEquals(List.of(), Phone.errors());

		Phone.press("Plus");

		// Two windows: the main window and More on top of it.
		assertEquals(2, Phone.windows().size());
		assertEquals("tabs/more.js", Phone.get(Phone.top(), "url"));
	}

	@Test
	public void homeShowsWhoIsSignedIn() {
		// The credentials are stored before Phone.start, so Home shows the signed-in user at
		// launch without going through Settings.
		TiProperties properties = TiApplication.getInstance().getAppProperties();
		properties.setString("login", "anna");
		properties.setString("password", "anna-secret");

		Phone.start();

		Phone.find("Connecté");
		Phone.find("anna");
	}
}
