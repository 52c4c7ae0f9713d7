/*
 * Checks the movie detail window reached through a Catalog search, and provides openDetail and
 * signIn, which BookmarksTest reuses. openDetail presses Catalogue first, so it expects to start
 * on Home; signIn ends on Home, so the two can be chained. Poster paths on screen show the layout:
 * posters/100/150 after turning to portrait and posters/120/180 after turning to landscape.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

/** A movie's detail (rating, bookmark, the layout as the phone turns), its trailer and the Android menu. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {
	/**
	 * Presses the result by its title; Phone.find throws with the whole screen text when no
	 * visible view shows it.
	 */
	static void openDetail(String term, String title) {
		Phone.press("Catalogue");
		Phone.enter(Phone.find("Rechercher un film"), term);
		Phone.press(title);
	}


	/** Signs in through More > Settings, then goes back Home. */
	static void signIn(String login, String password) {
		Phone.press("Plus");
		Phone.press("Paramètres");
		Phone.enter(Phone.field("Identifiant"), login);
		Phone.enter(Phone.field("Mot de passe"), password);
		Phone.press("Se connecter");
		Phone.press("Retour");
		Phone.press("Accueil");
	}

	@Test
	public void aResultOpensItsDetailWithThatMoviesDataAndNoRatingOrBookmarkWhenNotSignedIn() {
		Phone.start();
		openDetail("time", "The Time Thief");

		assertEquals("/commons/movie_detail.js", Phone.get(Phone.top(), "url"));
		Phone.find("2017 - Science-fiction, Thriller");
		Phone.find("Un voleur dérobe des minutes aux passants.");
		Phone.find("Pas encore noté");
		// Without a turn, the detail shows the poster path it also shows after turning to
		// portrait.
		assertTrue(Phone.screen().contains("posters/100/150/30/30.jpg"));
		assertFalse(Phone.screen().contains("Notez ce film"));
		// No text containing favoris shows when signed out, so neither bookmark button is visible.
		assertFalse(Phone.screen().contains("favoris"));
		assertEquals(List.of(), Phone.errors());

		// The android:search event fired on the detail leads to the Catalog.
		Phone.call(Phone.top(), "fireEvent", "android:search");
		assertEquals("tabs/catalog.js", Phone.get(Phone.top(), "url"));
	}

	@Test
	public void theTrailerWindowPlaysTheMoviesTrailerAndAMenuItemLeavesItForItsSection() {
		Phone.start();
		openDetail("time", "The Time Thief");

		Phone.press("Bande-annonce");

		assertEquals("/commons/video_html.js", Phone.get(Phone.top(), "url"));
		String videoUrl = (String) Phone.get(Phone.top(), "videoUrl");
		// The trailer URL points at the local catalogue server; the pattern accepts any port.
		assertTrue(videoUrl, videoUrl.matches("http://127\\.0\\.0\\.1:\\d+/filmcatalog/jinni/trailers/30\\.mp4"));
		// The newline after the URL keeps a longer URL from matching, so the web view must show
		// exactly this one.
		assertTrue(Phone.screen().contains("WebView url=" + videoUrl + "\n"));

		Phone.menuKey();
		Phone.press("Catalogue");

		assertEquals("tabs/catalog.js", Phone.get(Phone.top(), "url"));
		// The trailer window must be closed, not just covered by the Catalog.
		assertFalse(Phone.screen().contains("video_html"));
		assertEquals(List.of(), Phone.errors());
	}

	@Test
	public void aSignedInUsersRatingAndBookmarkAreKeptAndShownWhenTheDetailOpensAgain() {
		Phone.start();
		signIn("anna", "anna-secret");
		openDetail("heist", "Heist at the Opera");
		// Before rating, the members' rating reads 4/5 and the rating prompt is offered.
		Phone.find("Note des membres : 4/5");
		Phone.find("Notez ce film :");

		Phone.press("2");
		Phone.press("Ajouter aux favoris");

		// After rating 2, the user's own rating shows and the members' rating reads 3/5.
		Phone.find("Votre note : 2/5");
		Phone.find("Note des membres : 3/5");
		Phone.find("Retirer des favoris");
		// Each getBool default is the opposite of the expected value, so an absent property fails
		// both checks: movie_rated is set after rating and cleared again once the detail reopens.
		assertTrue(TiApplication.getInstance().getAppProperties().getBool("movie_rated", false));
		Phone.press("Retour");
		Phone.press("Heist at the Opera");
		Phone.find("Votre note : 2/5");
		Phone.find("Retirer des favoris");
		assertFalse(TiApplication.getInstance().getAppProperties().getBool("movie_rated", true));

		// Removing the bookmark must also last until the detail opens again.
		Phone.press("Retirer des favoris");
		Phone.press("Retour");
		Phone.press("Heist at the Opera");
		Phone.find("Ajouter aux favoris");
		assertEquals(List.of(), Phone.errors());
	}

	@Test
	public void turningThePhoneSwitchesTheDetailsLayoutWhileItIsOpen() {
		Phone.start();
		openDetail("time", "The Time Thief");

		Phone.turn(3);
		assertTrue(Phone.screen().contains("posters/120/180/30/30.jpg"));
		Phone.turn(1);
		assertTrue(Phone.screen().contains("posters/100/150/30/30.jpg"));
		Phone.turn(4);
		// Retour returns from the landscape detail to the search results, where the same title is
		// pressed again.
		Phone.press("Retour");
		Phone.press("The Time Thief");
		// Keeps the reopened detail window so that script can still be run in its scope after it
		// is closed.
		Scriptable detail = Phone.top();
		assertTrue(Phone.screen().contains("posters/120/180/30/30.jpg"));
		Phone.press("Retour");
		Phone.turn(2);
		// Runs in the closed detail's scope after a turn made from the results window.
		assertEquals("horizontal", Phone.eval(detail, "P21.MovieDetail.getMovieDetailOrientation()"));
		assertEquals(List.of(), Phone.errors());
	}
}
