/*
 * Sets up a five-item Android option menu for the app's windows, wires a click handler to each
 * item, and opens the first window after a delay, all run as a Rhino script through
 * TiScriptRunner. A single class acts as both the top-level script and every callback, and
 * functionId chooses which static body call() runs: 0 for the main script, 1–5 for the menu-item
 * clicks, 6 for the timer. The main body reads globals such as win1–win5 and langResources from
 * the scope, stores optionMenu and menu1–menu5 as script variables, registers handler instances,
 * gives the menu to every window and schedules the timer. The handlers find those same names
 * through their parent scope, so they rely on the bindings the main body made.
 */
package be.obnonia.belgacomtv.mymovies.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is both a callable function and a runnable script. The metadata overrides below
 * answer differently per functionId, so the runtime sees the main script as declaring six
 * variables and each handler as declaring none.
 */
public class appinit extends NativeFunction implements Script
{
	/**
	 * Shared by every instance and passed as the second argument to setTimeout, so the first
	 * window opens about 1000 ms after the main body finishes. As a boxed Integer it goes straight
	 * into the Object[] argument array.
	 */
	private static Integer timeoutDelay = new Integer(
			1000);

	/**
	 * runScript sets this on each handler instance it creates, pointing back to the main script
	 * instance; the main instance leaves it null.
	 */
	private appinit parentScript;
	/**
	 * Chooses the body in call() and the answers of the metadata methods. The no-arg constructor
	 * sets 0, and runScript passes 1 to 6; any id without its own case runs the main body, just as
	 * 0 does.
	 */
	private int functionId;

	/**
	 * Main script body: it creates the menu and items, registers handlers, attaches the menu and
	 * starts the timer, in that order. Each item must exist before its addEventListener call and
	 * before optionMenu.add. The result is whatever setTimeout returns.
	 */
	private static Object runScript(appinit script,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares this script's variables (optionMenu and menu1–menu5, as reported by
		// getParamOrVarName) in the scope before any statement runs, so the later bind and setName
		// calls find existing bindings to assign to.
		ScriptRuntime
				.initScript(script, thisObj, cx, scope, false);
		// Stays Undefined unless the setTimeout call at the end replaces it.
		Object result = Undefined.instance;

		// Log a debug message
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(
																		cx,
																		scope,
																		""),
														"Log", cx, scope),
										"debug", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						"appinit.js - Android", cx, scope);

		// win1.exitOnClose = true;
		ScriptRuntime
				.setObjectProp(ScriptRuntime
						.name(cx, scope, "win1"),
						"exitOnClose",
						Boolean.TRUE, cx);

		// optionMenu = OptionMenu.createMenu();
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope,
								"optionMenu"),
						OptRuntime
								.callProp0(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.name(
																										cx,
																										scope,
																										"Titanium"),
																						"",
																						cx,
																						scope),
																		"Android",
																		cx,
																		scope),
														"OptionMenu",
														cx, scope),
												"createMenu",
								cx, scope), cx, scope,
						"optionMenu");

		// menu1 = OptionMenu.createMenuItem
		// ({icon: "tab_home.png", title: langResources[0].home_home});
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope,
								"menu1"),
						OptRuntime
								.call1(
										ScriptRuntime
												.getPropFunctionAndThis(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.getObjectProp(
																										ScriptRuntime
																												.name(
																														cx,
																														scope,
																														"Titanium"),
																										"",
																										cx,
																										scope),
																						"Android",
																						cx,
																						scope),
																		"OptionMenu",
																		cx,
																		scope),
														"createMenuItem",
														cx, scope),
										ScriptRuntime
												.lastStoredScriptable(cx),
										ScriptRuntime
												.newObjectLiteral(
														new Object[]
														{
																"icon",
																"title"
														},
														new Object[]
														{
																"tab_home.png",
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.name(
																												cx,
																												scope,
																												"langResources"),
																								OptRuntime.zeroObj,
																								cx,
																								scope),
																				"home_home",
																				cx,
																				scope)
														},
														new int[]
														{
																0, 0
														},
														cx, scope), cx,
										scope), cx, scope, "menu1");

		// menu1.addEventListener('click', <handler 1>);
		Callable menu1AddListener = ScriptRuntime
				.getPropFunctionAndThis(ScriptRuntime
						.name(cx, scope, "menu1"),
						"addEventListener", cx, scope);
		// getPropFunctionAndThis stores the receiver (menu1) in the context as a side effect. It
		// must be read here, straight away, because the next property lookup would overwrite it,
		// and it becomes the this value for addEventListener.
		Scriptable menu1Target = ScriptRuntime
				.lastStoredScriptable(cx);
		// Event name passed as the first argument; the handler is invoked only for this event.
		Object menu1Event = "click";
		// Handler with id 1, so a later call() dispatches to onMenuHome. The constructor sets its
		// parent scope to the current scope, which is where the handler later looks up win1.
		appinit menu1Handler = new appinit(scope,
				cx, 1);
		// Points the handler back at the script instance that registered it.
		menu1Handler.parentScript = script;
		// Calls addEventListener("click", handler) with menu1 as this. The handler keeps its own
		// scope, so it works no matter which scope the event system later passes to call().
		OptRuntime.call2(menu1AddListener, menu1Target, menu1Event,
				menu1Handler, cx, scope);

		// menu2 = OptionMenu.createMenuItem
		// ({icon: "tab_catalog.png", title: langResources[0].catalog});
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope,
								"menu2"),
						OptRuntime
								.call1(
										ScriptRuntime
												.getPropFunctionAndThis(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.getObjectProp(
																										ScriptRuntime
																												.name(
																														cx,
																														scope,
																														"Titanium"),
																										"",
																										cx,
																										scope),
																						"Android",
																						cx,
																						scope),
																		"OptionMenu",
																		cx,
																		scope),
														"createMenuItem",
														cx, scope),
										ScriptRuntime
												.lastStoredScriptable(cx),
										ScriptRuntime
												.newObjectLiteral(
														new Object[]
														{
																"icon",
																"title"
														},
														new Object[]
														{
																"tab_catalog.png",
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.name(
																												cx,
																												scope,
																												"langResources"),
																								OptRuntime.zeroObj,
																								cx,
																								scope),
																				"catalog",
																				cx,
																				scope)
														},
														new int[]
														{
																0, 0
														},
														cx, scope), cx,
										scope), cx, scope, "menu2");

		// menu2.addEventListener('click', <handler 2>);
		Callable menu2AddListener = ScriptRuntime
				.getPropFunctionAndThis(ScriptRuntime
						.name(cx, scope, "menu2"),
						"addEventListener", cx, scope);
		// Read at once after the lookup above so that menu2, not an earlier receiver, becomes the
		// this value.
		Scriptable menu2Target = ScriptRuntime
				.lastStoredScriptable(cx);
		// Same event name as the other items; each item gets its own handler object.
		Object menu2Event = "click";
		// Id 2 makes call() run onMenuCatalog, which opens win2.
		appinit menu2Handler = new appinit(scope,
				cx, 2);
		// Same back link as for the other handlers.
		menu2Handler.parentScript = script;
		// Registers the catalog handler on menu2 with menu2 as this.
		OptRuntime.call2(menu2AddListener, menu2Target, menu2Event,
				menu2Handler, cx, scope);

		// menu3 = OptionMenu.createMenuItem
		// ({icon: "tab_recommend_me.png", title: langResources[0].home_recommend_me});
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope,
								"menu3"),
						OptRuntime
								.call1(
										ScriptRuntime
												.getPropFunctionAndThis(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.getObjectProp(
																										ScriptRuntime
																												.name(
																														cx,
																														scope,
																														"Titanium"),
																										"",
																										cx,
																										scope),
																						"Android",
																						cx,
																						scope),
																		"OptionMenu",
																		cx,
																		scope),
														"createMenuItem",
														cx, scope),
										ScriptRuntime
												.lastStoredScriptable(cx),
										ScriptRuntime
												.newObjectLiteral(
														new Object[]
														{
																"icon",
																"title"
														},
														new Object[]
														{
																"tab_recommend_me.png",
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.name(
																												cx,
																												scope,
																												"langResources"),
																								OptRuntime.zeroObj,
																								cx,
																								scope),
																				"home_recommend_me",
																				cx,
																				scope)
														},
														new int[]
														{
																0, 0
														},
														cx, scope), cx,
										scope), cx, scope, "menu3");

		// menu3.addEventListener('click', <handler 3>);
		Callable menu3AddListener = ScriptRuntime
				.getPropFunctionAndThis(ScriptRuntime
						.name(cx, scope, "menu3"),
						"addEventListener", cx, scope);
		// Receiver of the addEventListener lookup, captured before the next lookup replaces it.
		Scriptable menu3Target = ScriptRuntime
				.lastStoredScriptable(cx);
		// Click event for the third item.
		Object menu3Event = "click";
		// Id 3 routes to onMenuRecommend, which opens win3.
		appinit menu3Handler = new appinit(scope,
				cx, 3);
		// Links the handler to the script instance.
		menu3Handler.parentScript = script;
		// Registers the handler; the event system will call it with its own arguments, which
		// onMenuRecommend does not read.
		OptRuntime.call2(menu3AddListener, menu3Target, menu3Event,
				menu3Handler, cx, scope);

		// menu4 = OptionMenu.createMenuItem
		// ({icon: "tab_bookmarks.png", title: langResources[0].home_bookmarks});
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope,
								"menu4"),
						OptRuntime
								.call1(
										ScriptRuntime
												.getPropFunctionAndThis(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.getObjectProp(
																										ScriptRuntime
																												.name(
																														cx,
																														scope,
																														"Titanium"),
																										"",
																										cx,
																										scope),
																						"Android",
																						cx,
																						scope),
																		"OptionMenu",
																		cx,
																		scope),
														"createMenuItem",
														cx, scope),
										ScriptRuntime
												.lastStoredScriptable(cx),
										ScriptRuntime
												.newObjectLiteral(
														new Object[]
														{
																"icon",
																"title"
														},
														new Object[]
														{
																"tab_bookmarks.png",
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.name(
																												cx,
																												scope,
																												"langResources"),
																								OptRuntime.zeroObj,
																								cx,
																								scope),
																				"home_bookmarks",
																				cx,
																				scope)
														},
														new int[]
														{
																0, 0
														},
														cx, scope), cx,
										scope), cx, scope, "menu4");

		// menu4.addEventListener('click', <handler 4>);
		Callable menu4AddListener = ScriptRuntime
				.getPropFunctionAndThis(ScriptRuntime
						.name(cx, scope, "menu4"),
						"addEventListener", cx, scope);
		// Captures menu4 as the this value for the registration call below.
		Scriptable menu4Target = ScriptRuntime
				.lastStoredScriptable(cx);
		// Click event for the fourth item.
		Object menu4Event = "click";
		// Id 4 routes to onMenuBookmarks, which opens win4.
		appinit menu4Handler = new appinit(scope,
				cx, 4);
		// Links the handler to the script instance.
		menu4Handler.parentScript = script;
		// Registers the bookmarks handler on menu4.
		OptRuntime.call2(menu4AddListener, menu4Target, menu4Event,
				menu4Handler, cx, scope);

		// menu5 = OptionMenu.createMenuItem
		// ({icon: "tab_more.png", title: langResources[0].more});
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope,
								"menu5"),
						OptRuntime
								.call1(
										ScriptRuntime
												.getPropFunctionAndThis(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.getObjectProp(
																										ScriptRuntime
																												.name(
																														cx,
																														scope,
																														"Titanium"),
																										"",
																										cx,
																										scope),
																						"Android",
																						cx,
																						scope),
																		"OptionMenu",
																		cx,
																		scope),
														"createMenuItem",
														cx, scope),
										ScriptRuntime
												.lastStoredScriptable(cx),
										ScriptRuntime
												.newObjectLiteral(
														new Object[]
														{
																"icon",
																"title"
														},
														new Object[]
														{
																"tab_more.png",
																ScriptRuntime
																		.getObjectProp(
																				ScriptRuntime
																						.getObjectElem(
																								ScriptRuntime
																										.name(
																												cx,
																												scope,
																												"langResources"),
																								OptRuntime.zeroObj,
																								cx,
																								scope),
																				"more",
																				cx,
																				scope)
														},
														new int[]
														{
																0, 0
														},
														cx, scope), cx,
										scope), cx, scope, "menu5");

		// menu5.addEventListener('click', <handler 5>);
		Callable menu5AddListener = ScriptRuntime
				.getPropFunctionAndThis(ScriptRuntime
						.name(cx, scope, "menu5"),
						"addEventListener", cx, scope);
		// Captures menu5 as the this value before any other lookup.
		Scriptable menu5Target = ScriptRuntime
				.lastStoredScriptable(cx);
		// Click event for the fifth item.
		Object menu5Event = "click";
		// Id 5 routes to onMenuMore, which opens win5.
		appinit menu5Handler = new appinit(scope,
				cx, 5);
		// Links the last menu handler to the script instance.
		menu5Handler.parentScript = script;
		// Registers the handler; this is the last item wired before the items are added to
		// optionMenu in the order menu1 to menu5.
		OptRuntime.call2(menu5AddListener, menu5Target, menu5Event,
				menu5Handler, cx, scope);

		// optionMenu.add(menu1);
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(
														cx,
														scope,
														"optionMenu"),
										"add", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.name(cx, scope,
								"menu1"), cx, scope);

		// optionMenu.add(menu2);
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(
														cx,
														scope,
														"optionMenu"),
										"add", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.name(cx, scope,
								"menu2"), cx, scope);

		// optionMenu.add(menu3);
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(
														cx,
														scope,
														"optionMenu"),
										"add", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.name(cx, scope,
								"menu3"), cx, scope);

		// optionMenu.add(menu4);
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(
														cx,
														scope,
														"optionMenu"),
										"add", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.name(cx, scope,
								"menu4"), cx, scope);

		// optionMenu.add(menu5);
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(
														cx,
														scope,
														"optionMenu"),
										"add", cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.name(cx, scope,
								"menu5"), cx, scope);

		// Assign the option menu to each window
		ScriptRuntime.setObjectProp(ScriptRuntime.name(
				cx, scope, "win1"), "optionMenu",
				ScriptRuntime.name(cx, scope,
						"optionMenu"), cx);
		// The same optionMenu object, not a copy per window, goes to win2 as well as win1 above
		// and win3–win5 below, so all five windows share one menu and its five items.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(
				cx, scope, "win2"), "optionMenu",
				ScriptRuntime.name(cx, scope,
						"optionMenu"), cx);
		// Third window gets the shared menu.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(
				cx, scope, "win3"), "optionMenu",
				ScriptRuntime.name(cx, scope,
						"optionMenu"), cx);
		// Fourth window gets the shared menu.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(
				cx, scope, "win4"), "optionMenu",
				ScriptRuntime.name(cx, scope,
						"optionMenu"), cx);
		// Fifth window gets the shared menu. Every window named here must already exist in the
		// scope, or the property write fails before setMenu runs.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(
				cx, scope, "win5"), "optionMenu",
				ScriptRuntime.name(cx, scope,
						"optionMenu"), cx);

		// OptionMenu.setMenu(optionMenu);
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.getObjectProp(
																						ScriptRuntime
																								.name(
																										cx,
																										scope,
																										"Titanium"),
																						"",
																						cx,
																						scope),
																		"Android",
																		cx,
																		scope),
														"OptionMenu",
														cx, scope),
												"setMenu", cx, scope),
								ScriptRuntime
										.lastStoredScriptable(cx),
								ScriptRuntime.name(cx, scope,
										"optionMenu"), cx, scope);

		// setTimeout(<handler 6>, 1000);
		Object[] timeoutArgs = new Object[2];
		// Id 6 makes call() run onTimeout, the delayed first open of win1.
		appinit timeoutHandler = new appinit(scope,
				cx, 6);
		// Links the timer handler to the script instance like the menu handlers.
		timeoutHandler.parentScript = script;
		// The callback comes first in the argument array and the delay second, matching
		// setTimeout(fn, delay).
		timeoutArgs[0] = timeoutHandler;
		// The shared static delay of 1000.
		timeoutArgs[1] = timeoutDelay;
		// callName looks up setTimeout by name in the scope and calls it with the two-element
		// array. Its return value becomes the result of the whole script.
		result = OptRuntime.callName(timeoutArgs,
				"setTimeout", cx, scope);

		// Returns setTimeout's result, or Undefined had that call returned it.
		return result;

	}

	/**
	 * Click handler for menu1: logs one info line, then opens win1 with fullscreen true. This is
	 * the only menu handler that passes fullscreen instead of navBarHidden.
	 */
	private static Object onMenuHome(appinit script,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Same context as passed in; the alias only keeps the body's naming in line with scope1.
		Context cx1 = cx;
		// Names are resolved in the scope the handler was created in, not in the scope the caller
		// passes. That way win1 is found even when the event system invokes the handler with a
		// different scope.
		Scriptable scope1 = script
				.getParentScope();
		// Never reassigned; the handler always returns Undefined and ignores the value returned by
		// open.
		Object result = Undefined.instance;

		// Titanium.API.info('Menu Home called');
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(
																		cx1,
																		scope1,
																		"Titanium"),
														"API", cx1,
														scope1),
										"info", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						"Menu Home called", cx1, scope1);

		// win1.open({fullscreen: true});
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(cx1, scope1,
														"win1"),
										"open", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						ScriptRuntime
								.newObjectLiteral(
										new Object[]
										{
											"fullscreen"
										},
										new Object[]
										{
											Boolean.TRUE
										},
										new int[]
										{
											0
										},
										cx1, scope1), cx1, scope1);
		// Undefined goes back to the event system for every click.
		return result;

	}

	/**
	 * Click handler for menu2: logs an info line, then opens win2 with navBarHidden true. It looks
	 * up win2 through the handler's own parent scope.
	 */
	private static Object onMenuCatalog(appinit script,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Alias of the caller's context.
		Context cx1 = cx;
		// Uses the handler's parent scope, set when runScript created it, so win2 resolves to the
		// binding seen by the main script.
		Scriptable scope1 = script
				.getParentScope();
		// Never reassigned, so this handler always returns Undefined.
		Object result = Undefined.instance;

		// Titanium.API.info('Menu Brows Catalog called');
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(
																		cx1,
																		scope1,
																		"Titanium"),
														"API", cx1,
														scope1),
										"info", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						"Menu Brows Catalog called", cx1, scope1);

		// win2.open({navBarHidden: true});
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(cx1, scope1,
														"win2"),
										"open", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						ScriptRuntime
								.newObjectLiteral(
										new Object[]
										{
											"navBarHidden"
										},
										new Object[]
										{
											Boolean.TRUE
										},
										new int[]
										{
											0
										},
										cx1, scope1), cx1, scope1);
		// Ignores open's return value.
		return result;

	}

	/**
	 * Click handler for menu3: logs, then opens win3 with navBarHidden true, by the same steps as
	 * the catalog handler.
	 */
	private static Object onMenuRecommend(
			appinit script, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		// Alias of the caller's context.
		Context cx1 = cx;
		// Parent scope from construction; without it the lookup of win3 would depend on the
		// caller's scope.
		Scriptable scope1 = script
				.getParentScope();
		// Always returned unchanged.
		Object result = Undefined.instance;

		// Titanium.API.info('Menu Recommendations called');
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(
																		cx1,
																		scope1,
																		"Titanium"),
														"API", cx1,
														scope1),
										"info", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						"Menu Recommendations called", cx1, scope1);

		// win3.open({navBarHidden: true});
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(cx1, scope1,
														"win3"),
										"open", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						ScriptRuntime
								.newObjectLiteral(
										new Object[]
										{
											"navBarHidden"
										},
										new Object[]
										{
											Boolean.TRUE
										},
										new int[]
										{
											0
										},
										cx1, scope1), cx1, scope1);
		// Undefined for every call.
		return result;

	}

	/**
	 * Click handler for menu4: logs, then opens win4 with navBarHidden true.
	 */
	private static Object onMenuBookmarks(
			appinit script, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		// Alias of the caller's context.
		Context cx1 = cx;
		// Resolves win4 through the handler's own parent scope.
		Scriptable scope1 = script
				.getParentScope();
		// Left as Undefined.
		Object result = Undefined.instance;

		// Titanium.API.info('Menu Bookmarks called');
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(
																		cx1,
																		scope1,
																		"Titanium"),
														"API", cx1,
														scope1),
										"info", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						"Menu Bookmarks called", cx1, scope1);

		// win4.open({navBarHidden: true});
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(cx1, scope1,
														"win4"),
										"open", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						ScriptRuntime
								.newObjectLiteral(
										new Object[]
										{
											"navBarHidden"
										},
										new Object[]
										{
											Boolean.TRUE
										},
										new int[]
										{
											0
										},
										cx1, scope1), cx1, scope1);
		// Undefined for every call.
		return result;

	}

	/**
	 * Click handler for menu5: logs, then opens win5 with navBarHidden true.
	 */
	private static Object onMenuMore(appinit script,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Alias of the caller's context.
		Context cx1 = cx;
		// Resolves win5 through the handler's own parent scope.
		Scriptable scope1 = script
				.getParentScope();
		// Left as Undefined.
		Object result = Undefined.instance;

		// Titanium.API.info('Menu More called');
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.getObjectProp(
														ScriptRuntime
																.name(
																		cx1,
																		scope1,
																		"Titanium"),
														"API", cx1,
														scope1),
										"info", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						"Menu More called", cx1, scope1);

		// win5.open({navBarHidden: true});
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(cx1, scope1,
														"win5"),
										"open", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						ScriptRuntime
								.newObjectLiteral(
										new Object[]
										{
											"navBarHidden"
										},
										new Object[]
										{
											Boolean.TRUE
										},
										new int[]
										{
											0
										},
										cx1, scope1), cx1, scope1);
		// Undefined for every call.
		return result;

	}

	/**
	 * Timer callback: opens win1 with navBarHidden true and logs nothing. A later click on menu1
	 * reopens win1 through onMenuHome, this time with fullscreen true.
	 */
	private static Object onTimeout(appinit script,
			Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Alias of the caller's context.
		Context cx1 = cx;
		// Parent scope from construction, so win1 resolves even though the timer invokes the
		// callback outside the main script's call.
		Scriptable scope1 = script
				.getParentScope();
		// Left as Undefined.
		Object result = Undefined.instance;

		// win1.open({navBarHidden: true});
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime
												.name(cx1, scope1,
														"win1"),
										"open", cx1, scope1),
						ScriptRuntime
								.lastStoredScriptable(cx1),
						ScriptRuntime
								.newObjectLiteral(
										new Object[]
										{
											"navBarHidden"
										},
										new Object[]
										{
											Boolean.TRUE
										},
										new int[]
										{
											0
										},
										cx1, scope1), cx1, scope1);
		// The timer receives Undefined.
		return result;

	}

	/**
	 * Main-script instance used by main(); functionId 0 makes call() run runScript. It does not
	 * call initScriptFunction, so this constructor sets no parent scope.
	 */
	public appinit() { functionId = 0; }

	/**
	 * Handler constructor: the id is stored first, so call() and the metadata methods answer for
	 * that handler. The scope becomes the handler's parent scope.
	 */
	public appinit(Scriptable scope, Context cx,int id)
	{
		functionId = id;
		// Ids 2–6 each have their own init method, and every other id, 1 included, goes to
		// initFunction1. All six do the same thing, so the id affects only dispatch and metadata,
		// not setup.
		switch (id) {
			case 2: { initFunction2(cx, scope); break; }
			case 3: { initFunction3(cx, scope); break; }
			case 4: { initFunction4(cx, scope); break; }
			case 5: { initFunction5(cx, scope); break; }
			case 6: { initFunction6(cx, scope); break; }
			default: { initFunction1(cx, scope); break; }
		}
	}

	/**
	 * initScriptFunction sets this function's parent scope to the given scope and its prototype
	 * from that scope. The handler bodies later read that parent scope through getParentScope.
	 */
	private final void initFunction1(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Same setup as initFunction1, for id 2.
	 */
	private final void initFunction2(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Same setup, for id 3.
	 */
	private final void initFunction3(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Same setup, for id 4.
	 */
	private final void initFunction4(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Same setup, for id 5.
	 */
	private final void initFunction5(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Same setup, for id 6 (the timer callback).
	 */
	private final void initFunction6(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Entry point: hands a fresh main-script instance (functionId 0) and the command-line
	 * arguments to TiScriptRunner.
	 */
	public static void main(final String args[]) { TiScriptRunner.main(new appinit(), args); }
	/**
	 * Single entry for the main script and all handlers. The runtime invokes it for event
	 * callbacks, for the timer and through exec().
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
			Object[] args)
	{
		// When no top-level call is active on this context, doTopCall sets one up and calls back
		// into this method. The switch below then always runs inside an active top call.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Dispatch by id: 1–5 are the menu handlers and 6 is the timer. Id 0, and any id without a
		// case, runs the main script body.
		switch (functionId) {
			case 1: { return onMenuHome(this, cx, scope, thisObj, args); }
			case 2: { return onMenuCatalog(this, cx, scope, thisObj, args); }
			case 3: { return onMenuRecommend(this, cx, scope, thisObj, args); }
			case 4: { return onMenuBookmarks(this, cx, scope, thisObj, args); }
			case 5: { return onMenuMore(this, cx, scope, thisObj, args); }
			case 6: { return onTimeout(this, cx, scope, thisObj, args); }
			default: { return runScript(this, cx, scope, thisObj, args); }
		}
	}

	/**
	 * Runs the script with the scope acting as both scope and this, and with null args; runScript
	 * does not read args.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope) { return call(cx, scope, scope, null); }
	@Override
	public String getEncodedSource() {
		switch (functionId) {
			case 1: { return "".substring(306, 391); }
			case 2: { return "".substring(563, 659); }
			case 3: { return "".substring(846, 944); }
			case 4: { return "".substring(1125, 1217); }
			case 5: { return "".substring(1383, 1470); }
			case 6: { return "".substring(1866, 1908); }
			default: { return "".substring(0, 1916); }
		}
	}
	/**
	 * Every id, and any id without a case, yields the same name, so all instances report one name.
	 */
	@Override
	public String getFunctionName() {
		switch (functionId) {
			case 0: { return ""; }
			case 1: { return ""; }
			case 2: { return ""; }
			case 3: { return ""; }
			case 4: { return ""; }
			case 5: { return ""; }
			case 6: { return ""; }
		}
		return "";
	}
	@Override
	public int getLanguageVersion() { return 0; }
	/**
	 * The main script (id 0, and any unknown id) declares six variables, matching the six names
	 * from getParamOrVarName. initScript uses that count to declare them; handlers report none.
	 */
	@Override
	public int getParamAndVarCount() { 
		switch (functionId) {
			case 0: { return 6; }
			case 1: { return 0; }
			case 2: { return 0; }
			case 3: { return 0; }
			case 4: { return 0; }
			case 5: { return 0; }
			case 6: { return 0; }
		}
		return 6;
	}
	/**
	 * No instance takes parameters; whatever arguments a handler is called with go unread by its
	 * body.
	 */
	@Override
	public int getParamCount() { 
		switch (functionId) {
			case 0: { return 0; }
			case 1: { return 0; }
			case 2: { return 0; }
			case 3: { return 0; }
			case 4: { return 0; }
			case 5: { return 0; }
			case 6: { return 0; }
		}
		return 0;
	}
	/**
	 * Every path returns false, so no variable is constant. For ids 1–6 the empty inner switch
	 * falls through to the final return, and for id 0 an index above 5 does the same.
	 */
	@Override
	public boolean getParamOrVarConst(int index) { 
		switch (functionId) {
			// Indexes 0–5 cover the six variables counted by getParamAndVarCount for the main
			// script.
			case 0: { switch(index) {
				case 0: return false;
				case 1: return false;
				case 2: return false;
				case 3: return false;
				case 4: return false;
				case 5: return false;
			} }
			// Handlers declare no variables, so any index falls through to the final false.
			case 1: { switch(index) {
			} }
			case 2: { switch(index) {
			} }
			case 3: { switch(index) {
			} }
			case 4: { switch(index) {
			} }
			case 5: { switch(index) {
			} }
			case 6: { switch(index) {
			} }
		}
		return false;
	}
	/**
	 * Maps a variable index to its name for the main script. Handlers (ids 1–6) return null
	 * because they declare none.
	 */
	@Override
	public String getParamOrVarName(int index) { 
		switch (functionId) {
			case 1: { return null; }
			case 2: { return null; }
			case 3: { return null; }
			case 4: { return null; }
			case 5: { return null; }
			case 6: { return null; }
			// Main script and unknown ids. Index 1–5 give menu1–menu5 (for example index 3 gives
			// "menu3"), and index 0 or any other index gives "optionMenu". Together these are the
			// six names initScript declares.
			default: { switch(index) {
				case 1: return "menu1";
				case 2: return "menu2";
				case 3: return "menu3";
				case 4: return "menu4";
				case 5: return "menu5";
				default: return "optionMenu";
			} }
		}
	}
}
