/*
 * Drives the signed-in user's lists through Phone as a user would. Each test starts a fresh app
 * with Phone.start, signs in through MovieDetailTest.signIn, which ends on Home, and changes a
 * movie on its detail window. It then reads the list with GenreTest.shownMovies, which evaluates
 * script in the top window. goHome expects to start on a detail opened by
 * MovieDetailTest.openDetail, so the windows it closes are the ones openDetail opened.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bookmarks and Recommend me: the signed-in user's lists; without a profile, the alert that leads back Home. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
	/** From a search result's detail, back to the results, the Catalog and Home. */
	private static void goHome() {
		Phone.press("Retour");
		Phone.press("Retour");
		Phone.press("Accueil");
	}

	@Test
	public void aMovieBookmarkedFromItsDetailIsListedOnBookmarksUntilItIsUnbookmarked() {
		Phone.start();
		MovieDetailTest.signIn("anna", "anna-secret");
		MovieDetailTest.openDetail("heist", "Heist at the Opera");
		// The bookmark is made on the detail, so the list can only show it after leaving the
		// detail and opening Favoris.
		Phone.press("Ajouter aux favoris");
		goHome();

		Phone.press("Favoris");
		assertEquals("tabs/bookmarks.js", Phone.get(Phone.top(), "url"));
		// The first two titles were not bookmarked in this test, so they are already on anna's
		// list at start; the new bookmark is listed after them.
		assertEquals("vertical: The Last Harbour|Penguins on Parade|Heist at the Opera", GenreTest.shownMovies());

		Phone.press("Heist at the Opera");
		Phone.press("Retirer des favoris");
		// Retour leads from the detail back to the bookmarks list, which must drop the
		// unbookmarked title without the tab being reopened.
		Phone.press("Retour");
		assertEquals("vertical: The Last Harbour|Penguins on Parade", GenreTest.shownMovies());
		assertEquals(List.of(), Phone.errors());

		Phone.press("Accueil");
		assertEquals("tabs/home.js", Phone.get(Phone.top(), "url"));
	}

	@Test
	public void aMovieRatedWellBringsTheMoviesSharingItsGenesToRecommendMe() {
		Phone.start();
		MovieDetailTest.signIn("chloe", "chloe-secret");
		MovieDetailTest.openDetail("time", "The Time Thief");
		Phone.press("5");
		goHome();
		Phone.press("Pour moi");

		// The rated movie, The Time Thief, is not among the recommendations; the order of the
		// titles is part of the check.
		assertEquals("vertical: Return to Kepler Nine|The Orbit Keepers|The Vault Under Brussels|The Clockmaker's Daughter"
				+ "|Robots Don't Cry|Heist at the Opera|The Second Chance|Midnight Express Liège|The Moon Garden",
				GenreTest.shownMovies());
		Phone.press("The Moon Garden");
		assertEquals("/commons/movie_detail.js", Phone.get(Phone.top(), "url"));
		assertEquals(List.of(), Phone.errors());
	}

	@Test
	public void withoutAProfileEachListShowsTheAlertWhoseButtonLeadsBackHome() {
		Phone.start();
		// Both sections run in the same app session, so each pass relies on Fermer having returned
		// to Home before the next section is pressed.
		for (String section : new String[] { "Favoris", "Pour moi" }) {
			Phone.press(section);
			assertEquals("Connectez-vous dans Paramètres pour utiliser cette fonction.",
					Phone.get(Phone.dialogs().get(0), "message"));

			Phone.press("Fermer");

			assertEquals("tabs/home.js", Phone.get(Phone.top(), "url"));
			// Closing the alert must leave no dialog open, or the next press would go to its
			// buttons first.
			assertEquals(List.of(), Phone.dialogs());
		}
		assertEquals(List.of(), Phone.errors());
	}
}
