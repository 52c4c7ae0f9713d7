/*
 * Evaluates script in Home's scope, kept by the @Before step, to call the shared helpers directly:
 * getBaseUrl, wsgetService, wsauthenticate, response header parsing and the header bar.
 * Credentials are written straight to app properties, without the Settings screen. Each request is
 * followed by Phone.idle so its callback has run before a script global holding the result is
 * read.
 */
package be.obnonia.belgacomtv.mymovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

/** initvars.js, webservices.js and header.js, as every screen includes them (here Home's). */
@RunWith(RobolectricTestRunner.class)
public class WebservicesTest {
	/**
	 * Kept so that every eval targets Home even if another window opens on top.
	 */
	private Scriptable home;

	@Before
	public void startOnHome() {
		Phone.start();
		home = Phone.top();
	}

	private String eval(String source) {
		return Context.toString(Phone.eval(home, source));
	}

	private void signInAs(String login, String password) {
		TiProperties properties = TiApplication.getInstance().getAppProperties();
		properties.setString("login", login);
		properties.setString("password", password);
	}

	@Test
	public void theBaseUrlIsBuiltFromTheEnvPropertiesAndSaysWhetherAUserIsSignedIn() {
		// The expected base is built from the envBaseUrl property that Phone.start set, so it
		// matches whatever host the server got.
		String catalogue = "http://" + TiApplication.getInstance().getAppProperties().getString("envBaseUrl", null)
				+ "/filmcatalog/jinni/fr/";
		assertEquals(catalogue + "json/", eval("getBaseUrl()"));

		signInAs("anna", "anna-secret");
		// Only the stored credentials change between the two calls, and the path switches from
		// json/ to ajson/.
		assertEquals(catalogue + "ajson/", eval("getBaseUrl()"));
	}

	@Test
	public void aGetHandsTheServersAnswerToItsCallback() {
		// The success callback stores the parsed answer in the script global answer.
		eval("wsgetService(getBaseUrl() + 'doSearch/harbour', function (json) { answer = json; }, true)");
		Phone.idle();

		assertEquals("1", eval("answer[0].totalResultCount"));
		assertEquals("The Last Harbour", eval("answer[0].results[0].title"));
	}

	@Test
	public void aRefusedGetReachesTheFailureCallbackOnly() {
		// With nobody signed in, the ajson path is refused; answer starts as 'none' and the
		// success callback would set 'data', so "HTTP 401" shows that only the failure callback
		// ran.
		eval("answer = 'none'; wsgetService(getBaseUrl().replace('/json/', '/ajson/') + 'doSearch/harbour',"
				+ " function (json) { answer = 'data'; }, false, function (e) { answer = e.error; })");
		Phone.idle();

		assertEquals("HTTP 401", eval("answer"));
	}

	@Test
	public void aGoodPasswordOpensASessionAndAWrongOneIsRefused() {
		String authenticate = "wsauthenticate(function () { result = 'accepted'; }, function () { result = 'refused'; })";
		// With a wrong password stored, authentication must reach the refusal callback.
		signInAs("anna", "wrong");
		eval(authenticate);
		Phone.idle();
		assertEquals("refused", eval("result"));

		signInAs("anna", "anna-secret");
		eval(authenticate);
		Phone.idle();
		assertEquals("accepted", eval("result"));

		// With credentials stored, getBaseUrl now gives the ajson path, and the session opened
		// just before lets the search through.
		eval("wsgetService(getBaseUrl() + 'doSearch/harbour', function (json) { answer = json; }, true)");
		Phone.idle();
		assertEquals("1", eval("answer[0].totalResultCount"));
	}

	@Test
	public void aSetCookieHeaderIsParsedWhateverTheCaseOfItsName() {
		// A lower-case header name still yields the cookie's name and value.
		assertEquals("test=12345", eval("var header = P21.Android.HTTPClientUtils.parseResponseHeaders('set-cookie:test=12345')[0];"
				+ " header.cookie.name + '=' + header.cookie.value"));
	}

	@Test
	public void theHeaderBarIsAddedToTheWindowOnAndroid() {
		// The header view must be among the current window's children, with headerLabel as its
		// first child.
		assertEquals("true", eval("Ti.UI.currentWindow.children.indexOf(headerView) >= 0 && headerView.children[0] === headerLabel"));
		assertEquals("Accueil", eval("headerLabel.text"));
		assertTrue(Phone.errors().isEmpty());
	}
}
