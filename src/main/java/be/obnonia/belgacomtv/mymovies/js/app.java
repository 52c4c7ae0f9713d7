/*
 * Boots the mobile application as a Rhino script whose top-level body and six nested functions all
 * live in this one class, told apart by _functionId. The body loads shared scripts, settles the UI
 * language, and stores an empty login and password when none is set. It then builds a five-tab
 * group on "iPhone OS" or a single main window on any other platform, and in both cases subscribes
 * to orientation changes. Nested functions are new instances built with ids 1 to 6 and the current
 * scope, and call dispatches each one to a static method. Those methods reach shared globals such
 * as tabGroup, P21 and Ti through the parent scope stored when the instance was built.
 */
package be.obnonia.belgacomtv.mymovies.js;

/**
*  This is the bootstrap for the application
*/
public class app extends org.mozilla.javascript.NativeFunction implements org.mozilla.javascript.Script {

	// delay in ms before the tab group is opened
	private static java.lang.Integer TIMEOUT_MS = new java.lang.Integer(1000);
	// size of prefered language string (set to 2 to use a simple code like fr, en or nl)
	private static java.lang.Integer LANGUAGE_PREFIX_LENGTH = new java.lang.Integer(2);
	// script instance that created this function
	private app _parent;
	private java.lang.Object[] _regExps;
	// selects which compiled function this instance runs
	private int _functionId;

	/**
	 * Top-level script body, run for id 0. The order matters: the include calls come first, then
	 * the language setup, then the credential defaults, then the UI. setupLanguage calls
	 * P21.getLanguage, P21.setLanguage and P21.Log.info, so it runs only after the includes. The
	 * value returned is whatever Titanium.Gesture.addEventListener returns, because that call is
	 * the last statement on both platform branches.
	 */
	private static java.lang.Object runScript(app script, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {
		// Uses the names reported by getParamAndVarCount and getParamOrVarName for id 0 (eight
		// names, such as tabGroup and mainWindow) to declare the script's variables on the scope
		// before the body runs. The later bind/setName pairs then resolve to these declared names.
		org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		java.lang.Object result = org.mozilla.javascript.Undefined.instance;
		// The shared P21 script is included before anything else, because every later step uses
		// names under P21.
		org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.js", cx, scope);
		// Exact platform-name match through JavaScript loose equality. Any other name, such as an
		// Android device, skips the log script, and later code still calls P21.Log.
		if (org.mozilla.javascript.ScriptRuntime.eq(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope),
						"name", cx, scope),
				"iPhone OS")) {
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Log.js", cx,
					scope);
		}
		// Included on every platform, after the optional log script and before the language setup
		// and window titles are built.
		org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Resources.js", cx,
				scope);
		// Id 1 maps to setupLanguage in call. It is built and invoked right away with no
		// arguments, so the language is settled before any window or tab title is produced through
		// L.
		app languageSetup = new app(scope, cx, 1);
		languageSetup._parent = script;
		// getValueFunctionAndThis stores the this value that lastStoredScriptable then hands to
		// call0. The two must stay adjacent, with no other lookup between them.
		org.mozilla.javascript.optimizer.OptRuntime.call0(
				org.mozilla.javascript.ScriptRuntime.getValueFunctionAndThis(languageSetup, cx),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), cx, scope);
		org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope),
						"setBackgroundColor", cx, scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "#000", cx, scope);
		// _barColors is a script-level global. Every iPhone window reads it later as its barColor,
		// so changing it here recolors all five bars.
		org.mozilla.javascript.ScriptRuntime.setName(
				org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "_barColors"), "#000", cx, scope, "_barColors");
		// Uses loose ==, so a missing value (null or undefined) matches the first test and a
		// stored empty string matches the second. Example: on a first launch getString("login")
		// returns null, null == undefined is true, and "login" is written as "".
		if (org.mozilla.javascript.ScriptRuntime.eq(
				org.mozilla.javascript.optimizer.OptRuntime.call1(
						org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
								org.mozilla.javascript.ScriptRuntime.getObjectProp(
										org.mozilla.javascript.ScriptRuntime.getObjectProp(
												org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "App",
												cx, scope),
										"Properties", cx, scope),
								"getString", cx, scope),
						org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "login", cx, scope),
				org.mozilla.javascript.ScriptRuntime.name(cx, scope, "undefined"))
				|| org.mozilla.javascript.ScriptRuntime.eq(
						org.mozilla.javascript.optimizer.OptRuntime.call1(
								org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime.getObjectProp(
												org.mozilla.javascript.ScriptRuntime.getObjectProp(
														org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"),
														"App", cx, scope),
												"Properties", cx, scope),
										"getString", cx, scope),
								org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "login", cx, scope),
						"")) {
			// After this write, getString("login") in the rest of the application yields "" rather
			// than a missing value.
			org.mozilla.javascript.optimizer.OptRuntime.call2(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.getObjectProp(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "App", cx,
											scope),
									"Properties", cx, scope),
							"setString", cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "login", "", cx, scope);
		}
		// Same defaulting as for "login", applied to "password" with the same two loose
		// comparisons.
		if (org.mozilla.javascript.ScriptRuntime.eq(
				org.mozilla.javascript.optimizer.OptRuntime.call1(
						org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
								org.mozilla.javascript.ScriptRuntime.getObjectProp(
										org.mozilla.javascript.ScriptRuntime.getObjectProp(
												org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "App",
												cx, scope),
										"Properties", cx, scope),
								"getString", cx, scope),
						org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "password", cx, scope),
				org.mozilla.javascript.ScriptRuntime.name(cx, scope, "undefined"))
				|| org.mozilla.javascript.ScriptRuntime.eq(
						org.mozilla.javascript.optimizer.OptRuntime.call1(
								org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
										org.mozilla.javascript.ScriptRuntime.getObjectProp(
												org.mozilla.javascript.ScriptRuntime.getObjectProp(
														org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"),
														"App", cx, scope),
												"Properties", cx, scope),
										"getString", cx, scope),
								org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "password", cx,
								scope),
						"")) {
			org.mozilla.javascript.optimizer.OptRuntime.call2(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.getObjectProp(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "App", cx,
											scope),
									"Properties", cx, scope),
							"setString", cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "password", "", cx, scope);
		}
		// The platform test is repeated here, after the shared setup. Only "iPhone OS" gets the
		// tab group; every other platform takes the single-window branch below.
		if (org.mozilla.javascript.ScriptRuntime.eq(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope),
						"name", cx, scope),
				"iPhone OS")) {
			// tabGroup is bound as a script-level name, not a Java local. openTabGroup looks it up
			// by that name in its parent scope when the timeout fires, so the name must stay the
			// same in both places.
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "tabGroup"),
					org.mozilla.javascript.optimizer.OptRuntime
							.callProp0(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createTabGroup", cx, scope),
					cx, scope, "tabGroup");
			// zeroObj is the JavaScript number 0, which counts as false wherever Titanium tests
			// this option as a boolean.
			org.mozilla.javascript.ScriptRuntime.setObjectProp(
					org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tabGroup"), "allowUserCustomization",
					org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx);
			// Bar color is given as a literal here, while the windows below take theirs from
			// _barColors. Both are "#000" at this point.
			org.mozilla.javascript.ScriptRuntime.setObjectProp(
					org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tabGroup"), "barColor", "#000", cx);
			// Each tab window follows one pattern: a title from L with a resource key, a url
			// naming the tab's own script, a black background, and _barColors as the bar color.
			// The trailing int array holds one zero per property, one for each of the four keys.
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "homeWindow"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createWindow", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "title",
									"url", "backgroundColor", "barColor" }, new java.lang.Object[] {
											org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] { "home_home" },
													"L", cx, scope),
											"tabs/home.js", "#000",
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "_barColors") },
									new int[] { 0, 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "homeWindow");
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "catalogWindow"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createWindow", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "title",
									"url", "backgroundColor", "barColor" }, new java.lang.Object[] {
											org.mozilla.javascript.optimizer.OptRuntime.callName(new java.lang.Object[] { "catalog" },
													"L", cx, scope),
											"tabs/catalog.js", "#000",
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "_barColors") },
									new int[] { 0, 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "catalogWindow");
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "recommendMeWindow"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createWindow", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "title",
									"url", "backgroundColor", "barColor" }, new java.lang.Object[] {
											org.mozilla.javascript.optimizer.OptRuntime
													.callName(new java.lang.Object[] { "recommend_me" }, "L", cx, scope),
											"tabs/recommend_me.js", "#000",
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "_barColors") },
									new int[] { 0, 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "recommendMeWindow");
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "bookmarksWindow"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createWindow", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "title",
									"url", "backgroundColor", "barColor" }, new java.lang.Object[] {
											org.mozilla.javascript.optimizer.OptRuntime.callName(
													new java.lang.Object[] { "home_bookmarks" }, "L", cx, scope),
											"tabs/bookmarks.js", "#000",
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "_barColors") },
									new int[] { 0, 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "bookmarksWindow");
			// The fifth and last window. Its "more" key is reused by tab5 so the tab label and
			// window title match.
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "moreWindow"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createWindow", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "title", "url",
									"backgroundColor", "barColor" }, new java.lang.Object[] {
											org.mozilla.javascript.optimizer.OptRuntime
													.callName(new java.lang.Object[] { "more" }, "L", cx, scope),
											"tabs/more.js", "#000",
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "_barColors") },
									new int[] { 0, 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "moreWindow");
			// Each tab pairs an icon file with the same L key and window as the matching window
			// above. Example: tab1 uses "home_home", the key homeWindow's title was built from,
			// and wraps homeWindow.
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "tab1"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createTab", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "icon", "title",
									"window" }, new java.lang.Object[] { "tab_home.png",
											org.mozilla.javascript.optimizer.OptRuntime.callName(
													new java.lang.Object[] { "home_home" }, "L", cx, scope),
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "homeWindow") },
									new int[] { 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "tab1");
			// Second tab, wrapping catalogWindow with the "catalog" key.
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "tab2"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createTab", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "icon", "title",
									"window" }, new java.lang.Object[] { "tab_catalog.png",
											org.mozilla.javascript.optimizer.OptRuntime.callName(
													new java.lang.Object[] { "catalog" }, "L", cx, scope),
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "catalogWindow") },
									new int[] { 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "tab2");
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "tab3"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createTab", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "icon", "title",
									"window" }, new java.lang.Object[] { "tab_recommend_me.png",
											org.mozilla.javascript.optimizer.OptRuntime.callName(
													new java.lang.Object[] { "recommend_me" }, "L", cx, scope),
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "recommendMeWindow") },
									new int[] { 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "tab3");
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "tab4"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createTab", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "icon", "title",
									"window" }, new java.lang.Object[] { "tab_bookmarks.png",
											org.mozilla.javascript.optimizer.OptRuntime.callName(
													new java.lang.Object[] { "home_bookmarks" }, "L", cx, scope),
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "bookmarksWindow") },
									new int[] { 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "tab4");
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "tab5"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createTab", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "icon", "title",
									"window" }, new java.lang.Object[] { "tab_more.png",
											org.mozilla.javascript.optimizer.OptRuntime.callName(
													new java.lang.Object[] { "more" }, "L", cx, scope),
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "moreWindow") },
									new int[] { 0, 0, 0 }, cx, scope)),
							cx, scope),
					cx, scope, "tab5");
			// The order of the addTab calls sets the on-screen tab order: tab1 (home) first,
			// through tab5 (more) last.
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
					org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tab1"), cx, scope);
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
					org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tab2"), cx, scope);
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
					org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tab3"), cx, scope);
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
					org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tab4"), cx, scope);
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
					org.mozilla.javascript.ScriptRuntime.name(cx, scope, "tab5"), cx, scope);
			// Id 2 maps to openTabGroup. Passing it to setTimeout with TIMEOUT_MS (1000) means the
			// group opens only after runScript has returned and the delay has passed. By then all
			// five tabs have been added.
			app tabGroupOpener = new app(scope, cx, 2);
			tabGroupOpener._parent = script;
			org.mozilla.javascript.optimizer.OptRuntime.callName(
					new java.lang.Object[] { tabGroupOpener, TIMEOUT_MS }, "setTimeout", cx, scope);

		} else {
			// The main-window script is included only on this branch. The open and focus handlers
			// below call P21.MainWindow, which this include is expected to provide.
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.MainWindow.js", cx,
					scope);
			// The window is named "MAIN" with its navigation bar hidden. exitOnClose is true, so
			// closing this window is set to end the application.
			org.mozilla.javascript.ScriptRuntime.setName(
					org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "mainWindow"),
					org.mozilla.javascript.optimizer.OptRuntime.call1(
							org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
									org.mozilla.javascript.ScriptRuntime.getObjectProp(
											org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
											scope),
									"createWindow", cx, scope),
							org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
							(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
									new java.lang.Object[] { "navBarHidden", "backgroundColor", "exitOnClose",
											"name" },
									new java.lang.Object[] { true, "#000000", true, "MAIN" }, new int[] { 0, 0, 0, 0 }, cx,
									scope)),
							cx, scope),
					cx, scope, "mainWindow");

			// All three listeners are attached before the open call below. That way the "open"
			// handler is already registered when the window fires its open event.
			app openListener = new app(scope, cx, 3);
			openListener._parent = script;
			org.mozilla.javascript.optimizer.OptRuntime.call2(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "mainWindow"), "addEventListener",
							cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "open",
					openListener, cx, scope);
			// Id 4 maps to onMainWindowFocus, which forwards focus events to P21.MainWindow.
			app focusListener = new app(scope, cx, 4);
			focusListener._parent = script;
			org.mozilla.javascript.optimizer.OptRuntime.call2(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "mainWindow"), "addEventListener",
							cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "focus", focusListener, cx, scope);
			// Id 5 maps to onMainWindowBlur, which only logs.
			app blurListener = new app(scope, cx, 5);
			blurListener._parent = script;
			org.mozilla.javascript.optimizer.OptRuntime.call2(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, scope, "mainWindow"), "addEventListener",
							cx, scope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "blur",
					blurListener, cx, scope);
			// The window is opened last, after its listeners are attached. The open handler (id 3)
			// then starts P21.MainWindow.
			org.mozilla.javascript.optimizer.OptRuntime.callProp0(
					org.mozilla.javascript.ScriptRuntime.name(cx, scope, "mainWindow"), "open", cx, scope);

		}
		// Registered on both platforms, after the branch. The handler (id 6) is attached to
		// Titanium.Gesture rather than to any one window.
		app orientationListener = new app(scope, cx, 6);
		orientationListener._parent = script;
		result = org.mozilla.javascript.optimizer.OptRuntime.call2(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, scope, "Titanium"), "Gesture", cx,
								scope),
						"addEventListener", cx, scope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "orientationchange",
				orientationListener, cx, scope);
		return result;

	}

	/**
	 * Nested function with id 1. It chooses a two-letter app language from the device locale, but
	 * only when P21 has none stored yet. It reduces any locale except Dutch to "fr", stores the
	 * result through P21.setLanguage, and logs both the raw locale and the stored value. It
	 * returns undefined.
	 */
	private static Object setupLanguage(app self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		// The parent scope is the scope given to the constructor, which initScriptFunction
		// recorded. Global names such as P21 and Ti are resolved there, not in the call-time scope
		// argument.
		org.mozilla.javascript.Scriptable parentScope = self.getParentScope();
		java.lang.Object result = org.mozilla.javascript.Undefined.instance;
		// Any truthy language already held by P21 is kept untouched. Only a falsy result, such as
		// undefined or "", triggers the locale lookup.
		if (!org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.callProp0(
						org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "getLanguage", cx, parentScope))) {
			java.lang.Object locale;
			// Android reads Ti.Locale.currentLanguage, and every other platform reads
			// currentLocale. Both results go through the same prefix step below.
			if (org.mozilla.javascript.ScriptRuntime
					.toBoolean(org.mozilla.javascript.optimizer.OptRuntime
							.callProp0(
									org.mozilla.javascript.ScriptRuntime.name(cx, parentScope,
											"P21"),
									"isAndroid", cx, parentScope))) {
				locale = org.mozilla.javascript.ScriptRuntime.getObjectProp(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "Ti"), "Locale", cx, parentScope),
						"currentLanguage", cx, parentScope);
			} else {
				locale = org.mozilla.javascript.ScriptRuntime.getObjectProp(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "Ti"), "Locale", cx, parentScope),
						"currentLocale", cx, parentScope);
			}
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.getObjectProp(
									org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
							"info", cx, parentScope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
					org.mozilla.javascript.ScriptRuntime.add("Phone locale ", locale), cx, parentScope);
			// Takes the first LANGUAGE_PREFIX_LENGTH (2) characters. Example: "nl_BE" becomes
			// "nl", and "en-US" becomes "en".
			java.lang.Object language = org.mozilla.javascript.optimizer.OptRuntime.call2(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(locale, "substring", cx,
							parentScope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
					org.mozilla.javascript.optimizer.OptRuntime.zeroObj, LANGUAGE_PREFIX_LENGTH, cx, parentScope);
			// Only "nl" survives. Every other prefix, including "en" or "de", becomes "fr", and
			// "fr" stays "fr". So the stored language is one of exactly two values.
			if (!org.mozilla.javascript.ScriptRuntime.eq(language, "nl")) {
				language = "fr";
			}
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "setLanguage", cx, parentScope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), language, cx,
					parentScope);
			// The value is read back from P21 rather than reusing the local, so the log shows what
			// P21 actually holds after setLanguage.
			java.lang.Object currentLanguage = org.mozilla.javascript.optimizer.OptRuntime.callProp0(
					org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "getLanguage", cx, parentScope);
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.getObjectProp(
									org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
							"info", cx, parentScope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
					org.mozilla.javascript.ScriptRuntime.add("App locale ", currentLanguage), cx,
					parentScope);

		}
		return result;
	}

	/**
	 * Nested function with id 2, run from setTimeout on iPhone OS. It opens the script-level
	 * tabGroup with the iPhone flip-from-left animation and returns undefined. It depends on
	 * runScript having bound tabGroup in the same parent scope.
	 */
	private static Object openTabGroup(app self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		org.mozilla.javascript.Scriptable parentScope = self.getParentScope();
		java.lang.Object result = org.mozilla.javascript.Undefined.instance;
		// The open options hold a single transition property. The one-element int array matches
		// that single key.
		org.mozilla.javascript.optimizer.OptRuntime.call1(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "tabGroup"), "open", cx, parentScope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx),
				(org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new java.lang.Object[] { "transition" },
						new java.lang.Object[] {
								org.mozilla.javascript.ScriptRuntime.getObjectProp(
										org.mozilla.javascript.ScriptRuntime.getObjectProp(
												org.mozilla.javascript.ScriptRuntime
														.getObjectProp(
																org.mozilla.javascript.ScriptRuntime.getObjectProp(
																		org.mozilla.javascript.ScriptRuntime.name(cx,
																				parentScope, "Ti"),
																		"UI", cx, parentScope),
																"iPhone", cx, parentScope),
												"AnimationStyle", cx, parentScope),
										"FLIP_FROM_LEFT", cx, parentScope) },
						new int[] { 0 }, cx, parentScope)),
				cx, parentScope);
		return result;
	}

	/**
	 * Nested function with id 3, the main window's "open" handler. It logs Ti.UI.currentWindow,
	 * then starts P21.MainWindow. Because this runs from the open event, start is called only once
	 * the window is actually opening.
	 */
	private static Object onMainWindowOpen(app self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		org.mozilla.javascript.Scriptable parentScope = self.getParentScope();
		java.lang.Object e = (args.length < 1 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
		java.lang.Object result = org.mozilla.javascript.Undefined.instance;
		// P21.Log.info receives two arguments here: the label and the current window object.
		org.mozilla.javascript.optimizer.OptRuntime.call2(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
						"info", cx, parentScope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "Main window ",
				org.mozilla.javascript.ScriptRuntime.getObjectProp(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope),
						"currentWindow", cx, parentScope),
				cx, parentScope);
		org.mozilla.javascript.optimizer.OptRuntime.callProp0(
				org.mozilla.javascript.ScriptRuntime.getObjectProp(
						org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "MainWindow", cx, parentScope),
				"start", cx, parentScope);
		return result;
	}

	/**
	 * Nested function with id 4, the main window's "focus" handler. It logs only when debug
	 * logging is on, but it passes the event to P21.MainWindow on every call.
	 */
	private static Object onMainWindowFocus(app self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		org.mozilla.javascript.Scriptable parentScope = self.getParentScope();
		// padArguments extends an empty argument array to length 1, filled with undefined. So e is
		// undefined instead of index 0 throwing when the handler gets no arguments.
		java.lang.Object e = (args.length < 1 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
		java.lang.Object result = org.mozilla.javascript.Undefined.instance;
		if (org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.callProp0(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
						"isDebugEnabled", cx, parentScope))) {
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.getObjectProp(
									org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
							"info", cx, parentScope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "MAIN - received focus", cx,
					parentScope);
		}
		// The forward runs whether or not debug logging is enabled. It passes the event name
		// "focus" along with the original event object.
		org.mozilla.javascript.optimizer.OptRuntime.call2(
				org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "MainWindow", cx,
								parentScope),
						"forwardEvent", cx, parentScope),
				org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "focus", e, cx, parentScope);
		return result;
	}

	/**
	 * Nested function with id 5, the main window's "blur" handler. Unlike the focus handler it
	 * forwards nothing; it only logs when P21.Log.isDebugEnabled() is truthy, and it returns
	 * undefined.
	 */
	private static Object onMainWindowBlur(app self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		org.mozilla.javascript.Scriptable parentScope = self.getParentScope();
		java.lang.Object e = (args.length < 1 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
		java.lang.Object result = org.mozilla.javascript.Undefined.instance;
		if (org.mozilla.javascript.ScriptRuntime
				.toBoolean(org.mozilla.javascript.optimizer.OptRuntime.callProp0(
						org.mozilla.javascript.ScriptRuntime.getObjectProp(
								org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
						"isDebugEnabled", cx, parentScope))) {
			org.mozilla.javascript.optimizer.OptRuntime.call1(
					org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(
							org.mozilla.javascript.ScriptRuntime.getObjectProp(
									org.mozilla.javascript.ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
							"info", cx, parentScope),
					org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), "MAIN - received blur", cx,
					parentScope);
		}
		return result;
	}

	private static Object onOrientationChange(app self, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj, Object[] args) {
		org.mozilla.javascript.Scriptable parentScope = self.getParentScope();
		java.lang.Object e = (args.length < 1 ? org.mozilla.javascript.ScriptRuntime.padArguments(args, 1) : args)[0];
		java.lang.Object result = org.mozilla.javascript.Undefined.instance;
		return result;
	}


	/**
	 * The no-argument form leaves _functionId at 0, so call runs the top-level body. main uses
	 * this form.
	 */
	public app() {
		_functionId = 0;
	}

	/**
	 * _functionId is set before the switch, so call dispatches correctly whichever init runs. Ids
	 * 2 to 6 get their own init method. Id 1, and any other value including 0, falls to the
	 * default, initSetupLanguage.
	 */
	public app(org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Context cx, int id) {
		_functionId = id;
		switch (id) {
		case 2:
			initOpenTabGroup(cx, scope);
			return;
		case 3:
			initOnMainWindowOpen(cx, scope);
			return;
		case 4:
			initOnMainWindowFocus(cx, scope);
			return;
		case 5:
			initOnMainWindowBlur(cx, scope);
			return;
		case 6:
			initOnOrientationChange(cx, scope);
			return;
		default:
			initSetupLanguage(cx, scope);
			return;
		}
	}

	/**
	 * This and each following init method call initScriptFunction with the given scope. That call
	 * records the scope as this function's parent scope, which the static bodies later read
	 * through getParentScope.
	 */
	private final void initSetupLanguage(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initOpenTabGroup(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initOnMainWindowOpen(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initOnMainWindowFocus(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initOnMainWindowBlur(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initOnOrientationChange(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	/**
	 * The entry point hands a fresh id-0 instance, the top-level script, to Titanium's script
	 * runner together with the command-line arguments.
	 */
	public static void main(String[] args) {
		org.appcelerator.titanium.TiScriptRunner.main(new app(), args);
	}

	/**
	 * Single entry for every instance. The same method serves the script body and all six nested
	 * functions, chosen by _functionId.
	 */
	@Override
	public final java.lang.Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj,
			java.lang.Object[] args) {
		// When the context has no top call yet, doTopCall sets one up and calls back into this
		// method. On that second pass hasTopCall is true and the switch below runs.
		if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) {
			return org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Ids 1 to 6 go to the nested functions. Id 0, and any unlisted id, runs the script body.
		switch (_functionId) {
		case 1:
			return setupLanguage(this, cx, scope, thisObj, args);
		case 2:
			return openTabGroup(this, cx, scope, thisObj, args);
		case 3:
			return onMainWindowOpen(this, cx, scope, thisObj, args);
		case 4:
			return onMainWindowFocus(this, cx, scope, thisObj, args);
		case 5:
			return onMainWindowBlur(this, cx, scope, thisObj, args);
		case 6:
			return onOrientationChange(this, cx, scope, thisObj, args);
		default:
			return runScript(this, cx, scope, thisObj, args);
		}
	}

	/**
	 * Runs the body with the scope as both scope and this. The arguments are null, which is
	 * acceptable because runScript never reads its args parameter.
	 */
	@Override
	public final java.lang.Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	@Override
	public java.lang.String getEncodedSource() {
		switch (_functionId) {
		case 1:
			return "".substring(162, 580);
		case 2:
			return "".substring(2556, 2651);
		case 3:
			return "".substring(2866, 2968);
		case 4:
			return "".substring(3012, 3152);
		case 5:
			return "".substring(3195, 3286);
		case 6:
			return "".substring(3375, 3385);
		default:
			return "".substring(0, 3389);
		}
	}

	@Override
	public java.lang.String getFunctionName() {
		return "";
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Counts match the names returned by getParamOrVarName. Id 1 has three (locale, language,
	 * currentLanguage), each handler has one (e), id 2 has none, and the script body has eight.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (_functionId) {
		case 1:
			return 3;
		case 2:
			return 0;
		case 3:
			return 1;
		case 4:
			return 1;
		case 5:
			return 1;
		case 6:
			return 1;
		default:
			return 8;
		}
	}

	/**
	 * Only the event handlers, ids 3 to 6, take a parameter (e). For id 1 all three names count as
	 * local variables, since 3 total minus 0 parameters leaves 3 variables.
	 */
	@Override
	public int getParamCount() {
		switch (_functionId) {
		case 1:
			return 0;
		case 2:
			return 0;
		case 3:
			return 1;
		case 4:
			return 1;
		case 5:
			return 1;
		case 6:
			return 1;
		default:
			return 0;
		}
	}

	/**
	 * Every declared name is reported as non-constant, so all of them are declared as ordinary
	 * writable variables.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		return false;
	}

	/**
	 * Maps a position in the declared-name list to its name for the current function id. Example:
	 * for id 0, index 1 gives "tabGroup" and index 7 gives "mainWindow"; for id 3, any index gives
	 * "e".
	 */
	@Override
	public java.lang.String getParamOrVarName(int index) {
		switch (_functionId) {
		case 1: {
			// Index 2, and any higher index, falls through to "currentLanguage", the third of id
			// 1's three names.
			switch (index) {
			case 0:
				return "locale";
			case 1:
				return "language";
			default:
				return "currentLanguage";
			}
		}
		// Id 2 declares no names, matching its count of 0 in getParamAndVarCount, so null is
		// returned for any index.
		case 2:
			return null;
		case 3:
			return "e";
		case 4:
			return "e";
		case 5:
			return "e";
		case 6:
			return "e";
		default: {
			// Index 0 is handled by the default below. So "_barColors" is position 0, and
			// positions 1 to 7 follow in the order listed.
			switch (index) {
			case 1:
				return "tabGroup";
			case 2:
				return "tab1";
			case 3:
				return "tab2";
			case 4:
				return "tab3";
			case 5:
				return "tab4";
			case 6:
				return "tab5";
			case 7:
				return "mainWindow";
			default:
				return "_barColors";
			}
		}
		}
	}

}
