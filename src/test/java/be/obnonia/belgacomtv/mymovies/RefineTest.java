/*
 * Checks the Affiner screen over the Science-fiction genre: ticking Espace under Lieu and Futur
 * under Époque narrows the list, and pressing them again brings back the full SCIFI list. Ticks
 * are read through each row's hasCheck.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefineTest {
	@Test
	public void tickedGenesNarrowTheGenresMoviesAndUntickedRestoreThem() {
		GenreTest.openGenre("Science-fiction");

		Phone.press("Affiner");
		Phone.press("Lieu");
		Phone.press("Espace");
		// The row is found again by its shown text right after pressing it, and its hasCheck must
		// be true.
		assertEquals(true, Phone.get(Phone.find("Espace"), "hasCheck"));
		Phone.press("Époque");
		Phone.press("Futur");
		Phone.press("Retour");

		// With Espace and Futur ticked, three titles remain, in the same relative order as in
		// SCIFI.
		assertEquals("vertical: The Orbit Keepers|Return to Kepler Nine|The Moon Garden", GenreTest.shownMovies());

		Phone.press("Affiner");
		Phone.press("Lieu");
		// Reopening Affiner keeps Espace ticked, while Mer, never pressed, stays unticked.
		assertEquals(true, Phone.get(Phone.find("Espace"), "hasCheck"));
		assertEquals(false, Phone.get(Phone.find("Mer"), "hasCheck"));
		// Pressing a ticked value again unticks it.
		Phone.press("Espace");
		Phone.press("Époque");
		Phone.press("Futur");
		Phone.press("Retour");

		assertEquals("vertical: " + GenreTest.SCIFI, GenreTest.shownMovies());
		assertEquals(List.of(), Phone.errors());
	}
}
