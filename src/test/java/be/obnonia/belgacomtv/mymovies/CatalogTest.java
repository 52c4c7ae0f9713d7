/*
 * Checks the Catalog tab: entering a search term, its Genres row, and rebuilding after a language
 * change. Each test starts a fresh app with Phone.start and opens the Catalog from Home.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
	@Test
	public void aTermOpensItsSearchAndBackReturnsToTheCatalog() {
		Phone.start();
		Phone.press("Catalogue");

		// An empty term opens no search window, so only the main window and the Catalog stay open.
		Phone.enter(Phone.find("Rechercher un film"), "");
		assertEquals(2, Phone.windows().size());

		Phone.enter(Phone.find("Rechercher un film"), "night");
		assertEquals("/commons/search.js", Phone.get(Phone.top(), "url"));
		assertEquals("night", Phone.get(Phone.top(), "search"));
		assertEquals(List.of(), Phone.errors());

		Phone.press("Retour");
		assertEquals("tabs/catalog.js", Phone.get(Phone.top(), "url"));
	}

	@Test
	public void theGenresRowOpensTheGenres() {
		Phone.start();
		Phone.press("Catalogue");

		Phone.press("Genres");

		assertEquals("/commons/genre.js", Phone.get(Phone.top(), "url"));
	}

	@Test
	public void theCatalogFollowsALanguageChangeWhenItIsShownAgain() {
		Phone.start();
		Phone.press("Catalogue");
		Phone.enter(Phone.find("Rechercher un film"), "night");
		TiProperties properties = TiApplication.getInstance().getAppProperties();
		// The language and the catalog_languaged_changed flag are set while the search window
		// covers the Catalog; the last assertion checks that the Catalog clears the flag once it
		// rebuilds.
		properties.setString("language", "nl");
		properties.setBool("catalog_languaged_changed", true);

		Phone.press("Retour");

		Phone.find("Catalogus");
		Phone.find("Zoek een film");
		// Counts occurrences by splitting the screen text: a screen holding SearchBar once splits
		// into 2 pieces, giving 1, so a rebuild that added a second bar would give 2.
		assertEquals(1, Phone.screen().split("SearchBar").length - 1);
		assertFalse(properties.getBool("catalog_languaged_changed", true));
	}
}
