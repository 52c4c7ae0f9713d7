/*
 * Checks the first launch: the main window, named MAIN, comes first in the window list with Home
 * on top. The language property follows the phone's locale: fr with the default configuration, nl
 * when Robolectric's qualifiers set nl.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void theMainWindowOpensAndShowsHomeInFrench() {
		Phone.start();

		List<Scriptable> windows = Phone.windows();
		// windows() lists the top window last, so index 0 is the main window.
		assertEquals("MAIN", Phone.get(windows.get(0), "name"));
		assertEquals("tabs/home.js", Phone.get(Phone.top(), "url"));
		assertEquals("fr", TiApplication.getInstance().getAppProperties().getString("language", null));
	}

	@Test
	@Config(qualifiers = "nl")
	public void aDutchPhoneGetsDutch() {
		Phone.start();

		// The stored language comes from the nl qualifier, not from any setting made in the test.
		assertEquals("nl", TiApplication.getInstance().getAppProperties().getString("language", null));
	}
}
