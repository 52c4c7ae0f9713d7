/*
 * Checks the genre screen reached through Catalog > Genres and provides openGenre, SCIFI and
 * shownMovies, which BookmarksTest and RefineTest reuse. openGenre always starts a fresh app.
 * shownMovies reads the movie rows in the top window's own script scope rather than through the
 * screen text.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenreTest {
	/**
	 * The Science-fiction titles in their expected order, joined with '|' as shownMovies joins
	 * them.
	 */
	static final String SCIFI = "The Orbit Keepers|Return to Kepler Nine|The Clockmaker's Daughter|Robots Don't Cry"
			+ "|Starlight Academy|The Moon Garden|The Time Thief";

	static void openGenre(String genre) {
		Phone.start();
		Phone.press("Catalogue");
		Phone.press("Genres");
		Phone.press(genre);
	}

	/** The layout of the genre's movies shown (vertical list or horizontal view) and their titles. */
	static Object shownMovies() {
		// Takes the first visible child with a layout property, so the result names whichever
		// container shows, e.g. "vertical: A|B"; when no child matches, shown is undefined and the
		// script throws.
		return Phone.eval(Phone.top(), "var shown = win.children.filter(function (view) {"
				+ " return view.visible && view.layout; })[0];"
				+ " shown.layout + ': ' + shown.children.map(function (row) { return row.movieTitle; }).join('|')");
	}

	@Test
	public void aGenreShowsItsMoviesInAListAndAfterATurnInAHorizontalView() {
		openGenre("Science-fiction");

		assertEquals("/commons/genre_details.js", Phone.get(Phone.top(), "url"));
		Phone.find("Science-fiction");
		assertEquals("vertical: " + SCIFI, shownMovies());

		Phone.press("The Time Thief");
		assertEquals("/commons/movie_detail.js", Phone.get(Phone.top(), "url"));
		// movieData is the script object the detail was opened with, so its title proves the
		// detail received the pressed movie.
		assertEquals("The Time Thief", Phone.get((Scriptable) Phone.get(Phone.top(), "movieData"), "title"));

		// Turned on the detail, the genre's movies show horizontally when the user comes back to them.
		Phone.turn(3);
		// close is called on the detail window directly, and idle then lets the genre window react
		// to being shown again before it is read.
		Phone.call(Phone.top(), "close");
		Phone.idle();
		assertEquals("horizontal: " + SCIFI, shownMovies());
		assertEquals(List.of(), Phone.errors());
	}

	@Test
	public void theGenresFollowALanguageChangeWhenTheyAreShownAgain() {
		openGenre("Science-fiction");
		// Only the language property is set here; going back with Retour must relabel both the
		// genre heading and the back button in Dutch.
		TiApplication.getInstance().getAppProperties().setString("language", "nl");

		Phone.press("Retour");

		Phone.find("Sciencefiction");
		Phone.find("Terug");
	}
}
