/*
 * Drives More, Settings, the language screen and My profile through their French labels. The
 * helpers read app properties, evaluate script in the top window, open Settings from a fresh
 * start, fill the sign-in fields by their labels and read the first dialog's message. Sign-in
 * state is checked both through P21.hasProfile in script and through the stored login and password
 * properties.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.robolectric.RobolectricTestRunner;

/** More, Settings (sign in and out), the language screen and My profile. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	private static String property(String key) {
		// Returns null for an absent key, so the assertions expecting "" after a refused sign-in
		// also check that the key was written.
		return TiApplication.getInstance().getAppProperties().getString(key, null);
	}

	private static String eval(String source) {
		// Context.toString turns the script value into text, so a boolean true compares as "true".
		return Context.toString(Phone.eval(Phone.top(), source));
	}

	private static void openSettings() {
		Phone.start();
		Phone.press("Plus");
		Phone.press("Paramètres");
	}

	private static void signIn(String login, String password) {
		// Phone.field returns the field whose hint is the label, or else the view following the
		// label in its parent's children.
		Phone.enter(Phone.field("Identifiant"), login);
		Phone.enter(Phone.field("Mot de passe"), password);
		Phone.press("Se connecter");
	}

	private static String alert() {
		// Throws IndexOutOfBoundsException when no dialog is shown, since dialogs() then returns
		// an empty list.
		return Context.toString(Phone.get(Phone.dialogs().get(0), "message"));
	}

	@Test
	public void settingsSignsInWithAGoodPasswordAndSignsOut() {
		openSettings();
		signIn("anna", "anna-secret");
		assertEquals("true", eval("P21.hasProfile()"));
		assertEquals("anna", property("login"));

		Phone.press("Se déconnecter");

		assertEquals("false", eval("P21.hasProfile()"));
		Phone.find("Se connecter");
		// A direct request to the signed-in getProfile path after sign-out; the failure callback
		// stores its error in the script global refused.
		eval("wsgetService(_urlBase + 'fr/ajson/getProfile', null, false, function (e) { refused = e.error; })");
		// Waits until the request has had its response, so refused is set before it is read.
		Phone.idle();
		assertEquals("HTTP 401", eval("refused"));
		assertEquals(List.of(), Phone.errors());
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldShowsAnAlertAndKeepsNothing() {
		openSettings();
		signIn("anna", "wrong");
		assertEquals("Identifiant ou mot de passe incorrect.", alert());
		// A refused sign-in stores both credentials as empty strings.
		assertEquals("", property("login"));
		assertEquals("", property("password"));

		Phone.press("Fermer");
		// An empty password is caught before any check of the credentials and shows a different
		// alert.
		signIn("anna", "");
		assertEquals("Entrez votre identifiant et votre mot de passe.", alert());
		assertEquals("", property("login"));
		Phone.find("Se connecter");
	}

	@Test
	public void myProfileShowsTheSignedInUsersProfileAndThePreferencesFromTheMoviesTheyRatedWell() {
		openSettings();
		signIn("anna", "anna-secret");
		// Retour leaves Settings for More, where the Mon profil entry is.
		Phone.press("Retour");
		Phone.press("Mon profil");
		Phone.find("Anna Peeters");
		Phone.find("Films notés : 3");
		Phone.find("Films en favoris : 2");

		Phone.press("Mes préférences");

		// A row with a header opens a group, so a row without one joins the previous group; e.g.
		// Survie has no header and follows Voyage dans le temps under Intrigue.
		assertEquals("Intrigue: Voyage dans le temps, Survie, Lieu: Espace, Époque: Futur",
				eval("listView.data.map(function (row) { return (row.header ? row.header + ': ' : '') + row.title; }).join(', ')"));
		assertEquals(List.of(), Phone.errors());
	}

	@Test
	public void myProfileSaysWhenNobodyIsSignedIn() {
		Phone.start();
		Phone.press("Plus");
		Phone.press("Mon profil");

		Phone.find("Non connecté");
		// Signed out, the preferences entry must not be anywhere on screen, even hidden views
		// excluded.
		assertFalse(Phone.screen().contains("Mes préférences"));
	}

	@Test
	public void choosingDutchStoresNlAndTheTextsComeFromNlJson() {
		openSettings();
		Phone.press("Langue");
		Phone.press("Néerlandais");

		// The language choice is stored as the code nl, and the texts then come from the Dutch
		// strings.
		assertEquals("nl", property("language"));
		Phone.find("Instellingen");
		Phone.find("Nederlands");
		Phone.press("Terug");
		Phone.find("Aanmelden");
		Phone.find("Taal");
		assertEquals(List.of(), Phone.errors());
	}
}
