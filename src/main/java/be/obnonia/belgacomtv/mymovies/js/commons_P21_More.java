/*
 * Builds the "More" screen module for a Titanium app running on Rhino, with one NativeFunction
 * class standing for the top-level script and six script functions, picked by functionId. Running
 * the script (id 0) calls the module function (id 1). That function starts an empty tableData,
 * sets up the Android header, declares the nested functions in its activation scope, and returns
 * an object holding createListView and updateListView, which is stored as P21.More. The nested
 * functions share listView, tableData, lblMyProfile and lblSettings through that activation.
 * Because the row rebuild ends by calling setData on listView, createListView must run before
 * updateListView.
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
 * Each instance is one script function, and functionId decides which static body call runs and
 * which metadata the getters report: 0 is the script, 1 the module, 2 the back-button click, 3
 * createListView, 4 the row click, 5 updateTableRows and 6 updateListView.
 */
public class commons_P21_More extends NativeFunction implements Script {

	/**
	 * Boxed pixel sizes handed to Titanium property objects; the back button is 75 wide and placed
	 * 10 from the left, and both are set on Android only.
	 */
	private static Integer BACK_BUTTON_WIDTH = new Integer(75);

	private static Integer BACK_BUTTON_LEFT = new Integer(10);

	/**
	 * Row height of 40 for both rows; createListView also reuses it as the table's top offset when
	 * iPhone is falsy.
	 */
	private static Integer ROW_HEIGHT = new Integer(40);

	/**
	 * Icons are 30 by 30, and both labels reuse this value as their height of 30.
	 */
	private static Integer ICON_SIZE = new Integer(30);

	/**
	 * Top of both icons and of the settings label, 4.
	 */
	private static Integer TOP_OFFSET = new Integer(4);

	private static Integer ICON_LEFT = new Integer(5);

	/**
	 * Top of the profile label only, 7, so the two labels sit at different heights inside rows of
	 * equal 40 height.
	 */
	private static Integer LABEL_TOP = new Integer(7);

	/**
	 * Labels start at x 50, right of the icon, which spans 5 to 35.
	 */
	private static Integer LABEL_LEFT = new Integer(50);

	/**
	 * Runs in a fresh activation scope whose slots are the seven names that getParamOrVarName
	 * lists for id 1. That scope outlives the call because the nested functions keep it as their
	 * parent, which is how they share listView and tableData.
	 */
	private static Object moduleBody(commons_P21_More function, Context context,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable activation = ScriptRuntime.createFunctionActivation(function,
				function.getParentScope(), args);
		// Entering the activation is paired with the exit in finally, so the context's activation
		// stack stays balanced even when a UI call throws.
		ScriptRuntime.enterActivationFunction(context, activation);

		try {
			// Each nested function gets the activation as its parent scope and the script instance
			// as enclosing. initFunction declares it under its function name in the activation,
			// which is how the returned object finds createListView and updateListView, and how
			// updateListView finds updateTableRows.
			commons_P21_More createListViewFunction = new commons_P21_More(activation, context, 3);
			createListViewFunction.enclosing = function.enclosing;
			OptRuntime.initFunction(createListViewFunction, 1, activation, context);
			commons_P21_More updateTableRowsFunction = new commons_P21_More(activation, context, 5);
			updateTableRowsFunction.enclosing = function.enclosing;
			OptRuntime.initFunction(updateTableRowsFunction, 1, activation, context);
			commons_P21_More updateListViewFunction = new commons_P21_More(activation, context, 6);
			updateListViewFunction.enclosing = function.enclosing;
			OptRuntime.initFunction(updateListViewFunction, 1, activation, context);
			// tableData starts as an empty array before any row is built, because updateTableRows
			// only pushes to it.
			ScriptRuntime.setName(
					ScriptRuntime.bind(context, activation, "tableData"),
					OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, activation),
					context, activation, "tableData");
			// Only on Android is the header set up here: the label and back-button texts come from
			// L with the keys shown, and the button is sized, placed, added to headerView and
			// given click handler id 2.
			if (ScriptRuntime.toBoolean(
					OptRuntime.callProp0(
							ScriptRuntime.name(context, activation, "P21"),
							"isAndroid", context, activation))) {
				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(context, activation, "headerLabel"),
						"text",
						OptRuntime.callName(new Object[] { "more" }, "L",
								context, activation), context);
				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(context, activation, "headerBackBtn"),
						"title",
						OptRuntime.callName(new Object[] { "home_home" }, "L",
								context, activation), context);
				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(context, activation, "headerBackBtn"),
						"width", BACK_BUTTON_WIDTH, context);
				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(context, activation, "headerBackBtn"),
						"left", BACK_BUTTON_LEFT, context);
				// lastStoredScriptable returns the object that getPropFunctionAndThis just read
				// add from, so it has to be taken right after that lookup and before any other
				// lookup stores a new one.
				OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.name(context, activation, "headerView"),
								"add", context, activation),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.name(context, activation, "headerBackBtn"),
						context, activation);
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(context, activation, "headerBackBtn"),
						"addEventListener", context, activation);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(context);
				// Handler id 2 ignores the click event and fires openWindow for the home window.
				commons_P21_More backClickHandler = new commons_P21_More(activation, context, 2);
				backClickHandler.enclosing = function.enclosing;
				OptRuntime.call2(addEventListener, listenerTarget, "click",
						backClickHandler, context, activation);
			}

			// Only createListView and updateListView are exposed; updateTableRows stays reachable
			// only through the shared activation.
			return ScriptRuntime.newObjectLiteral(
					new Object[] { "createListView", "updateListView" },
					new Object[] {
							ScriptRuntime.name(context, activation, "createListView"),
							ScriptRuntime.name(context, activation, "updateListView") },
					new int[] { 0, 0 }, context, activation);
		} finally {
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Has no parameters or locals, so it resolves Ti from its parent scope, the module activation,
	 * without making an activation of its own; it fires the app-level openWindow event with window
	 * set to home and returns undefined.
	 */
	private static Object openHomeWindow(commons_P21_More function, Context context,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		OptRuntime.call2(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(context, parentScope, "Ti"),
								"App", context, parentScope),
						"fireEvent", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), "openWindow",
				ScriptRuntime.newObjectLiteral(new Object[] { "window" },
						new Object[] { "home" }, new int[] { 0 }, context,
						parentScope), context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Creates the shared table view lazily and returns it only on the first call; later calls, or
	 * any call once listView already holds a truthy value, return undefined, so callers must keep
	 * the first result.
	 */
	private static Object createListView(commons_P21_More function,
			Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable activation = ScriptRuntime.createFunctionActivation(function,
				function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(context, activation);

		Object result;
		try {
			// the list view is only created once
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation,
					"listView"))) {
				// bind finds the listView slot in the module activation, because this call's own
				// activation has no slots, so the assignment lands in shared state; top is 0 when
				// iPhone is truthy and 40 otherwise.
				ScriptRuntime.setName(
						ScriptRuntime.bind(context, activation, "listView"),
						OptRuntime.call1(
								ScriptRuntime.getPropFunctionAndThis(
										ScriptRuntime.getObjectProp(
												ScriptRuntime.name(context, activation, "Ti"),
												"UI", context, activation),
										"createTableView", context, activation),
								ScriptRuntime.lastStoredScriptable(context),
								ScriptRuntime.newObjectLiteral(
										new Object[] { "backgroundColor", "top" },
										new Object[] {
												ScriptRuntime.name(context, activation, "_whiteColors"),
												ScriptRuntime.toBoolean(ScriptRuntime.name(context, activation, "iPhone"))
														? (Object) OptRuntime.zeroObj
														: ROW_HEIGHT },
										new int[] { 0, 0 }, context, activation),
								context, activation),
						context, activation, "listView");
				Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(context, activation, "listView"),
						"addEventListener", context, activation);
				Scriptable listenerTarget = ScriptRuntime.lastStoredScriptable(context);
				// Row clicks go to handler id 4, registered only together with the new view, so
				// repeated calls never stack listeners.
				commons_P21_More rowClickHandler = new commons_P21_More(activation, context, 4);
				rowClickHandler.enclosing = function.enclosing;
				OptRuntime.call2(addEventListener, listenerTarget, "click",
						rowClickHandler, context, activation);
				result = ScriptRuntime.name(context, activation, "listView");
			} else {
				result = Undefined.instance;
			}
		} finally {
			ScriptRuntime.exitActivationFunction(context);
		}
		return result;
	}

	/**
	 * Builds a window for the clicked row. The settings window is the default and switches to the
	 * profile window only when the row's clickName loosely equals myProfile, so any other row, or
	 * a row without clickName, opens settings.
	 */
	private static Object onRowClick(commons_P21_More function, Context context,
			Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		// padArguments fills a missing event with undefined, and reading row from undefined then
		// throws a TypeError, so the handler expects the click event as its first argument.
		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		// The window is created with the settings values first; the profile branch overwrites url,
		// title, call and name afterwards, leaving barColor, backButtonTitle, comeForm and
		// neverBeenOpened the same for both.
		Object newWindow = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(context, parentScope, "Ti"),
								"UI", context, parentScope),
						"createWindow", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "title", "url", "barColor",
								"backButtonTitle", "call", "comeForm",
								"neverBeenOpened", "name" },
						new Object[] {
								OptRuntime.callName(new Object[] { "home_settings" }, "L",
										context, parentScope),
								"settings.js",
								ScriptRuntime.name(context, parentScope, "_barColors"),
								OptRuntime.callName(new Object[] { "more" }, "L",
										context, parentScope),
								"settings", "more", Boolean.TRUE, "settings" },
						new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, context, parentScope),
				context, parentScope);
		Object clickName = ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(event, "row", context, parentScope),
				"clickName", context, parentScope);
		if (ScriptRuntime.eq(clickName, "myProfile")) {
			ScriptRuntime.setObjectProp(newWindow, "url", "my_profile.js", context);
			ScriptRuntime.setObjectProp(newWindow, "title",
					OptRuntime.callName(new Object[] { "home_my_profile" }, "L",
							context, parentScope), context);
			ScriptRuntime.setObjectProp(newWindow, "call", "myProfile", context);
			ScriptRuntime.setObjectProp(newWindow, "name", "my_profile", context);
		}

		// On anything that is not iOS, the window is handed to the app through an addWindowToStack
		// event; on iOS the current tab opens it with animation.
		if (!ScriptRuntime.toBoolean(
				OptRuntime.callProp0(
						ScriptRuntime.name(context, parentScope, "P21"),
						"isIOS", context, parentScope))) {
			OptRuntime.call2(
					ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
									ScriptRuntime.name(context, parentScope, "Ti"),
									"App", context, parentScope),
							"fireEvent", context, parentScope),
					ScriptRuntime.lastStoredScriptable(context),
					"addWindowToStack",
					ScriptRuntime.newObjectLiteral(new Object[] { "window" },
							new Object[] { newWindow }, new int[] { 0 },
							context, parentScope),
					context, parentScope);
		} else {
			OptRuntime.call2(
					ScriptRuntime.getPropFunctionAndThis(
							ScriptRuntime.getObjectProp(
									ScriptRuntime.getObjectProp(
											ScriptRuntime.name(context, parentScope, "Ti"),
											"UI", context, parentScope),
									"currentTab", context, parentScope),
							"open", context, parentScope),
					ScriptRuntime.lastStoredScriptable(context),
					newWindow,
					ScriptRuntime.newObjectLiteral(new Object[] { "animated" },
							new Object[] { Boolean.TRUE }, new int[] { 0 },
							context, parentScope),
					context, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Appends two rows, profile then settings, to the shared tableData and hands the whole array
	 * to listView.setData. It does not clear tableData first, so only the reset in updateListView
	 * keeps a rebuild at two rows, and listView must already exist from createListView.
	 */
	private static Object updateTableRows(commons_P21_More function,
			Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		// clickName on the row is what onRowClick reads to pick the window; hasChild and focusable
		// are true on both rows.
		Object myProfileRow = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(context, parentScope, "Ti"),
								"UI", context, parentScope),
						"createTableViewRow", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "height", "hasChild", "clickName", "focusable" },
						new Object[] { ROW_HEIGHT, Boolean.TRUE, "myProfile", Boolean.TRUE },
						new int[] { 0, 0, 0, 0 }, context, parentScope),
				context, parentScope);
		// The icon is 30 by 30 at top 4 and left 5, and its URL comes from
		// P21.ImageUtils.getImageResourceUrl with the image path.
		Object imgMyProfile = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(context, parentScope, "Ti"),
								"UI", context, parentScope),
						"createImageView", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "image", "height", "width", "top", "left" },
						new Object[] {
								OptRuntime.call1(
										ScriptRuntime.getPropFunctionAndThis(
												ScriptRuntime.getObjectProp(
														ScriptRuntime.name(context, parentScope, "P21"),
														"ImageUtils", context, parentScope),
												"getImageResourceUrl", context, parentScope),
										ScriptRuntime.lastStoredScriptable(context),
										"/tab_profile.png", context, parentScope),
								ICON_SIZE, ICON_SIZE, TOP_OFFSET, ICON_LEFT },
						new int[] { 0, 0, 0, 0, 0 }, context, parentScope),
				context, parentScope);
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(myProfileRow, "add", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), imgMyProfile,
				context, parentScope);
		// The label goes into the module's lblMyProfile slot instead of a local, so updateListView
		// can change its text later.
		ScriptRuntime.setName(
				ScriptRuntime.bind(context, parentScope, "lblMyProfile"),
				OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.getObjectProp(
										ScriptRuntime.name(context, parentScope, "Ti"),
										"UI", context, parentScope),
								"createLabel", context, parentScope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(
								new Object[] { "text", "color", "font", "top", "left", "height" },
								new Object[] {
										OptRuntime.callName(new Object[] { "home_my_profile" }, "L",
												context, parentScope),
										ScriptRuntime.name(context, parentScope, "_blackColors"),
										ScriptRuntime.name(context, parentScope, "_rowTitleFont"),
										LABEL_TOP, LABEL_LEFT, ICON_SIZE },
								new int[] { 0, 0, 0, 0, 0, 0 }, context, parentScope),
						context, parentScope),
				context, parentScope, "lblMyProfile");
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(myProfileRow, "add", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.name(context, parentScope, "lblMyProfile"),
				context, parentScope);
		// Push order sets display order, so the profile row is shown above settings.
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(context, parentScope, "tableData"),
						"push", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				myProfileRow, context, parentScope);

		Object settingsRow = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(context, parentScope, "Ti"),
								"UI", context, parentScope),
						"createTableViewRow", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "height", "hasChild", "clickName", "focusable" },
						new Object[] { ROW_HEIGHT, Boolean.TRUE, "settings", Boolean.TRUE },
						new int[] { 0, 0, 0, 0 }, context, parentScope),
				context, parentScope);
		Object imgSettings = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(context, parentScope, "Ti"),
								"UI", context, parentScope),
						"createImageView", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.newObjectLiteral(
						new Object[] { "image", "height", "width", "top", "left" },
						new Object[] {
								OptRuntime.call1(
										ScriptRuntime.getPropFunctionAndThis(
												ScriptRuntime.getObjectProp(
														ScriptRuntime.name(context, parentScope, "P21"),
														"ImageUtils", context, parentScope),
												"getImageResourceUrl", context, parentScope),
										ScriptRuntime.lastStoredScriptable(context),
										"/tab_settings.png", context, parentScope),
								ICON_SIZE, ICON_SIZE, TOP_OFFSET, ICON_LEFT },
						new int[] { 0, 0, 0, 0, 0 }, context, parentScope),
				context, parentScope);
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(settingsRow, "add", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), imgSettings,
				context, parentScope);
		// Built like the profile label, but this one's top is 4 instead of 7.
		ScriptRuntime.setName(
				ScriptRuntime.bind(context, parentScope, "lblSettings"),
				OptRuntime.call1(
						ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.getObjectProp(
										ScriptRuntime.name(context, parentScope, "Ti"),
										"UI", context, parentScope),
								"createLabel", context, parentScope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.newObjectLiteral(
								new Object[] { "text", "color", "font", "top", "left", "height" },
								new Object[] {
										OptRuntime.callName(new Object[] { "home_settings" }, "L",
												context, parentScope),
										ScriptRuntime.name(context, parentScope, "_blackColors"),
										ScriptRuntime.name(context, parentScope, "_rowTitleFont"),
										TOP_OFFSET, LABEL_LEFT, ICON_SIZE },
								new int[] { 0, 0, 0, 0, 0, 0 }, context, parentScope),
						context, parentScope),
				context, parentScope, "lblSettings");
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(settingsRow, "add", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.name(context, parentScope, "lblSettings"),
				context, parentScope);
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(context, parentScope, "tableData"),
						"push", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				settingsRow, context, parentScope);

		// setData gives the table every row currently held in tableData.
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(context, parentScope, "listView"),
						"setData", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.name(context, parentScope, "tableData"),
				context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Refreshes texts only when P21.Resources.reloadResourcesIfNeeded returns a truthy value, then
	 * always rebuilds the rows from an empty tableData.
	 */
	private static Object updateListView(commons_P21_More function,
			Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		if (ScriptRuntime.toBoolean(
				OptRuntime.callProp0(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(context, parentScope, "P21"),
								"Resources", context, parentScope),
						"reloadResourcesIfNeeded", context, parentScope))) {
			// Outside iOS it retitles the header label and back button set up by the module body;
			// on iOS it retitles win instead.
			if (!ScriptRuntime.toBoolean(
					OptRuntime.callProp0(
							ScriptRuntime.name(context, parentScope, "P21"),
							"isIOS", context, parentScope))) {
				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(context, parentScope, "headerBackBtn"),
						"title",
						OptRuntime.callName(new Object[] { "home_home" }, "L",
								context, parentScope), context);
				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(context, parentScope, "headerLabel"),
						"text",
						OptRuntime.callName(new Object[] { "more" }, "L",
								context, parentScope), context);
			} else {
				ScriptRuntime.setObjectProp(
						ScriptRuntime.name(context, parentScope, "win"),
						"title",
						OptRuntime.callName(new Object[] { "more" }, "L",
								context, parentScope), context);
			}

			// The labels must already exist from an earlier updateTableRows call whenever a reload
			// is reported, because their text is set here before the rebuild below makes fresh
			// ones.
			ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, parentScope, "lblMyProfile"),
					"text",
					OptRuntime.callName(new Object[] { "home_my_profile" }, "L",
							context, parentScope), context);
			ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, parentScope, "lblSettings"),
					"text",
					OptRuntime.callName(new Object[] { "home_settings" }, "L",
							context, parentScope), context);
		}

		// Resetting tableData before updateTableRows keeps each rebuild at exactly two rows
		// instead of appending two more each time.
		ScriptRuntime.setName(
				ScriptRuntime.bind(context, parentScope, "tableData"),
				OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0,
						context, parentScope),
				context, parentScope, "tableData");
		// updateTableRows is found by name through the module activation, the parent scope both
		// functions share.
		OptRuntime.callName0("updateTableRows", context, parentScope);
		return Undefined.instance;
	}

	/**
	 * Top-level body: after initScript sets up the scope, it creates the module function (id 1)
	 * with this script as enclosing, calls it with no arguments, and stores the returned object as
	 * P21.More, so P21 must already exist in scope.
	 */
	private static Object runScript(commons_P21_More function, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
		ScriptRuntime.initScript(function, thisObj, context, scope, false);
		Object target = ScriptRuntime.name(context, scope, "P21");
		commons_P21_More moduleFunction = new commons_P21_More(scope, context, 1);
		moduleFunction.enclosing = function;

		return ScriptRuntime.setObjectProp(target, "More", OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(moduleFunction, context), ScriptRuntime.lastStoredScriptable(context), context, scope), context);
	}

	/**
	 * Id 0 is the top-level script and makes no initScriptFunction call, since it is run through
	 * exec or main.
	 */
	public commons_P21_More() {
		this.functionId = 0;
	}

	/**
	 * Ids 2 to 6 run their matching init method and any other id, 1 included, falls to
	 * initFunction1; all six init methods make the same initScriptFunction call.
	 */
	public commons_P21_More(Scriptable scope, Context context, int functionId) {
		this.functionId = functionId;
		switch (functionId) {
		case 2:
			initFunction2(context, scope);
			break;
		case 3:
			initFunction3(context, scope);
			break;
		case 4:
			initFunction4(context, scope);
			break;
		case 5:
			initFunction5(context, scope);
			break;
		case 6:
			initFunction6(context, scope);
			break;
		default:
			initFunction1(context, scope);
			break;
		}
	}

	private final void initFunction1(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction2(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction3(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction4(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction5(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction6(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	/**
	 * Runs the top-level script (id 0) through TiScriptRunner.
	 */
	public static void main(String[] args) {
		TiScriptRunner.main(new commons_P21_More(), args);
	}

	/**
	 * Without a top call in progress, doTopCall sets one up and calls back in; otherwise
	 * functionId picks the body, with 0 and any unlisted id running the top-level script.
	 */
	@Override
	public final Object call(Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		return !ScriptRuntime.hasTopCall(context) ? ScriptRuntime.doTopCall(this,
				context, scope, thisObj, args) : (this.functionId == 1 ? moduleBody(
				this, context, scope, thisObj, args)
				: (this.functionId == 2 ? openHomeWindow(this, context, scope, thisObj,
						args)
						: (this.functionId == 3 ? createListView(this, context,
								scope, thisObj, args)
								: (this.functionId == 4 ? onRowClick(this, context,
										scope, thisObj, args)
										: (this.functionId == 5 ? updateTableRows(
												this, context, scope, thisObj, args)
												: (this.functionId == 6 ? updateListView(
														this, context, scope, thisObj,
														args)
														: runScript(this, context,
																scope, thisObj,
																args)))))));
	}

	@Override
	public final Object exec(Context context, Scriptable scope) {
		// Runs the script with scope serving as both scope and this, and with null arguments.
		return this.call(context, scope, scope, null);
	}

	@Override
	public String getEncodedSource() {
		return this.functionId == 1 ? ""
				.substring(
						15,
						2738)
				: (this.functionId == 2 ? ""
						.substring(
								321,
								384)
						: (this.functionId == 3 ? ""
								.substring(
										390,
										1152)
								: (this.functionId == 4 ? ""
										.substring(
												569,
												1134)
										: (this.functionId == 5 ? ""
												.substring(
														1154,
														2289)
												: (this.functionId == 6 ? ""
														.substring(
																2291,
																2663)
														: ""
																.substring(
																		0,
																		2744))))));

	}

	/**
	 * Only ids 3, 5 and 6 have names, matching the three functions declared in the module
	 * activation; both click handlers are anonymous.
	 */
	@Override
	public String getFunctionName() {
		return this.functionId == 1 ? "" : (this.functionId == 2 ? ""
				: (this.functionId == 3 ? "createListView" : (this.functionId == 4 ? ""
						: (this.functionId == 5 ? "updateTableRows"
								: (this.functionId == 6 ? "updateListView" : "")))));
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Slot counts per function are 7 for the module (its shared variables and nested functions), 2
	 * for the row click handler (e and newWindow), 4 for updateTableRows and 1 for updateListView.
	 */
	@Override
	public int getParamAndVarCount() {
		return this.functionId == 1 ? 7 : (this.functionId == 2 ? 0
				: (this.functionId == 3 ? 0 : (this.functionId == 4 ? 2
						: (this.functionId == 5 ? 4
								: (this.functionId == 6 ? 1 : 0)))));
	}

	/**
	 * Only the row click handler takes a parameter, its event.
	 */
	@Override
	public int getParamCount() {
		return this.functionId == 1 ? 0 : (this.functionId == 2 ? 0
				: (this.functionId == 3 ? 0 : (this.functionId == 4 ? 1
						: (this.functionId == 5 ? 0 : (this.functionId == 6 ? 0
								: 0)))));
	}

	/**
	 * Every branch returns false, so no slot is constant for any function.
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		if (this.functionId == 1) {
			switch (index) {
			default:
				return false;
			}
		} else if (this.functionId == 4) {
			switch (index) {
			default:
				return false;
			}
		} else if (this.functionId == 5) {
			switch (index) {
			default:
				return false;
			}
		}

		return false;
	}

	/**
	 * Slot names by index; indexes out of range fall back to the first name of that function.
	 */
	@Override
	public String getParamOrVarName(int index) {
		if (this.functionId == 1) {
			switch (index) {
			case 0:
				return "listView";
			case 1:
				return "tableData";
			case 2:
				return "lblMyProfile";
			case 3:
				return "lblSettings";
			case 4:
				return "createListView";
			case 5:
				return "updateTableRows";
			case 6:
				return "updateListView";
			default:
				return "listView";
			}
		} else if (this.functionId == 4) {
			switch (index) {
			case 0:
				return "e";
			case 1:
				return "newWindow";
			default:
				return "e";
			}
		} else if (this.functionId == 5) {
			switch (index) {
			case 0:
				return "myProfileRow";
			case 1:
				return "imgMyProfile";
			case 2:
				return "settingsRow";
			case 3:
				return "imgSettings";
			default:
				return "myProfileRow";
			}
		} else {
			return this.functionId == 6 ? "resourcesReloaded" : null;
		}
	}

	/**
	 * The top-level script instance, passed from runScript to the module function and from it to
	 * every nested function.
	 */
	private commons_P21_More enclosing;
	private Object[] regExps;
	/**
	 * Set only by the constructors and never changed afterwards, so an instance always runs the
	 * same body.
	 */
	private int functionId;
}
