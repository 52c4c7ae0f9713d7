/*
 * Checks the search results window: paging with the more-results button, coming back from a
 * detail, reloading after a language change, and a term with no match. Each test starts a fresh
 * app and searches from the Catalog. shownTitles runs script in the top window, so it must be
 * called while the results window is on top.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private static void search(String term) {
		Phone.start();
		Phone.press("Catalogue");
		Phone.enter(Phone.find("Rechercher un film"), term);
	}

	/** The titles of the movies the results list shows. */
	private static Object shownTitles() {
		// Only visible rows that carry a movieTitle are counted, and their titles are joined with
		// '|'.
		return Phone.eval(Phone.top(), "searchResults.children.filter(function (row) {"
				+ " return row.visible && row.movieTitle; }).map(function (row) { return row.movieTitle; }).join('|')");
	}

	private static int shownCount() {
		// An empty string still splits into one element, so this returns 1 when nothing shows; the
		// no-match test checks shownTitles instead.
		return shownTitles().toString().split("\\|").length;
	}

	@Test
	public void resultsComeAPageAtATimeAndAResultOpensItsDetail() {
		search("the");

		Phone.find("22 résultats pour the");
		// 22 results are found and 15 show on the first page; Afficher plus brings the other 7.
		assertEquals(15, shownCount());
		Phone.press("Afficher plus");
		assertEquals(22, shownCount());
		Phone.find("22 résultats pour the");
		assertEquals(List.of(), Phone.errors());

		Phone.press("The Time Thief");

		assertEquals("/commons/movie_detail.js", Phone.get(Phone.top(), "url"));
		assertEquals("The Time Thief", Phone.get(Phone.top(), "title"));
		assertEquals("The Time Thief", Phone.get((Scriptable) Phone.get(Phone.top(), "movieData"), "title"));

		Phone.call(Phone.top(), "close");
		// After the detail closes, all 22 loaded results are still shown.
		assertEquals(22, shownCount());
	}

	@Test
	public void resultsReloadedInAnotherLanguageStartAgainFromTheFirstPage() {
		search("the");
		Phone.press("Afficher plus");

		// the language changes while the results wait below, and they come back to the top
		Phone.eval(Phone.top(), "P21.setLanguage('nl')");
		// Firing focus on the results window after the language change makes them reload: back to
		// 15 titles, with Dutch labels.
		Phone.call(Phone.top(), "fireEvent", "focus");
		Phone.idle();
		Phone.find("22 resultaten voor the");
		assertEquals(15, shownCount());
		Phone.press("Meer tonen");
		assertEquals(22, shownCount());
	}

	@Test
	public void aTermWithNoMatchShowsZeroResults() {
		search("zorro");

		Phone.find("0 résultats pour zorro");
		assertEquals("", shownTitles());
		assertEquals(List.of(), Phone.errors());
	}
}
