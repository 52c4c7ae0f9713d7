/*
 * Runs as a Rhino-compiled Titanium script that sets up the shared globals other screens read: the
 * current window, tab and tab group, platform flags, font and colour objects, service URLs and an
 * activity indicator added to the window. One class stands for four JavaScript functions, told
 * apart by functionId: 0 is the script body, 1 is urlStartSetter, 2 is _sphinxDefault.update and 3
 * is getBaseUrl. Every entry goes through call(), which switches on functionId. The body must
 * create urlStartSetter and _sphinxDefault before it calls update, because update reads
 * _sphinxDefault's fields and calls urlStartSetter by name. The nested functions keep their
 * results in globals of the script's scope: _urlImage, _urlAuthenticate, _urlBase and _urlStart.
 */
package be.obnonia.belgacomtv.mymovies.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * This is the Titanium equivalent of an init script.
 */
public class commons_initvars extends NativeFunction implements Script
{

	/**
	 * Boxed Integer constants are shared across calls and passed to Rhino, which treats them as
	 * JavaScript numbers. They supply the font sizes, the autocomplete limit, and the activity
	 * indicator's size (50) and zIndex (10).
	 */
	private static Integer intFive = new Integer(5);
	private static Integer intThirteen = new Integer(13);
	private static Integer intFifteen = new Integer(15);
	private static Integer intTwelve = new Integer(12);
	private static Integer intFourteen = new Integer(14);
	private static Integer intSixteen = new Integer(16);
	private static Integer intTwenty = new Integer(20);
	private static Integer intTwentyFive = new Integer(25);
	private static Integer intTwentyTwo = new Integer(22);
	private static Integer intEighteen = new Integer(18);
	private static Integer intFifty = new Integer(50);
	private static Integer intTen = new Integer(10);

	/**
	 * Body of the script (functionId 0). It declares the script's variables, runs the statements
	 * in source order, and returns the result of the final win.add call. Later globals depend on
	 * earlier ones: the platform flags choose font sizes, and _sphinxDefault.update fills in the
	 * URLs.
	 */
	private static Object runScript(commons_initvars self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares all 48 top-level names listed by getParamOrVarName in scope before any
		// statement runs, so each one exists as undefined until it is assigned below.
		ScriptRuntime.initScript(self, thisObj, context, scope, false);
		// Builds getBaseUrl (id 3) and registers it with initFunction type 1, which is a function
		// declaration. It is therefore bound in scope before the body's statements run, the same
		// way JavaScript hoists declarations.
		commons_initvars getBaseUrlFn = new commons_initvars(scope, context, 3);
		getBaseUrlFn.parentScript = self;
		OptRuntime.initFunction(getBaseUrlFn, 1, scope, context);

		Object result = Undefined.instance;
		// Labeled block holding the script's statements; result keeps Undefined unless the final
		// win.add call runs.
		line: {
			// Writes the load message only when P21.Log.isDebugEnabled() returns a truthy value.
			// The rest of the body runs either way.
			if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "P21"),
				"Log", context, scope), "isDebugEnabled", context, scope)))
			{
				// getPropFunctionAndThis stores the receiver (Ti.API) in the Context, and
				// lastStoredScriptable reads it back right away. Other property lookups must not
				// come between these two calls.
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "API",
						context, scope), "info", context, scope), ScriptRuntime.lastStoredScriptable(context),
					"initvars.js - loaded", context, scope);
			}
			// Both includes run before any of the globals below are assigned. Top-level code in
			// the included files therefore sees win, android, the fonts and the URLs still
			// undefined.
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope),
				ScriptRuntime.lastStoredScriptable(context), "/commons/P21.Alert.js", context, scope);
			OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope),
				ScriptRuntime.lastStoredScriptable(context), "/commons/P21.ImageUtils.js", context, scope);
			// win, tabGroup and tab are copied once from Ti.UI's current window, tab group and tab
			// at load time. They do not follow later changes.
			ScriptRuntime.setName(
				ScriptRuntime.bind(context, scope, "win"),
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow",
					context, scope), context, scope, "win");
			ScriptRuntime.setName(
				ScriptRuntime.bind(context, scope, "tabGroup"),
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentTabGroup",
					context, scope), context, scope, "tabGroup");
			ScriptRuntime.setName(
				ScriptRuntime.bind(context, scope, "tab"),
				ScriptRuntime.getObjectProp(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentTab",
					context, scope), context, scope, "tab");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "android"), Boolean.FALSE, context, scope, "android");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "iPhone"), Boolean.FALSE, context, scope, "iPhone");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "langResources"),
				OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, context, scope), context, scope, "langResources");
			// currentLanguage holds the "language" property as it was at load. The URL builders
			// read the property again on each call, so a later change reaches _urlStart but not
			// currentLanguage.
			ScriptRuntime.setName(
				ScriptRuntime.bind(context, scope, "currentLanguage"),
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties",
						context, scope), "getString", context, scope), ScriptRuntime.lastStoredScriptable(context), "language",
					context, scope), context, scope, "currentLanguage");
			// ScriptRuntime.eq is JavaScript loose equality (==) between the platform name and the
			// literal.
			if (ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context,
					scope), "name", context, scope), "android"))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "android"), Boolean.TRUE, context, scope, "android");
			}
			if (ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context,
					scope), "name", context, scope), "iPhone OS"))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "iPhone"), Boolean.TRUE, context, scope, "iPhone");
			}
			if (!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope), "Properties", context,
				scope), "getString", context, scope), ScriptRuntime.lastStoredScriptable(context), "envBaseUrl", context, scope)))
			{
			}
			// The URL globals start as empty strings. They stay that way only until the update
			// call at 119 overwrites them.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_sphinxProtocol"), "", context, scope, "_sphinxProtocol");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_sphinxHost"), "", context, scope, "_sphinxHost");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_sphinxJunction"), "", context, scope, "_sphinxJunction");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_urlImage"), "", context, scope, "_urlImage");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_urlAuthenticate"), "", context, scope, "_urlAuthenticate");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_urlBase"), "", context, scope, "_urlBase");
			// urlStartSetter must be bound before the update call at 119, because update calls it
			// by name. Moving that call above this point would make update fail on an undefined
			// name.
			Scriptable urlStartSetterRef = ScriptRuntime.bind(context, scope, "urlStartSetter");
			commons_initvars urlStartSetterFn = new commons_initvars(scope, context, 1);
			urlStartSetterFn.parentScript = self;
			ScriptRuntime.setName(urlStartSetterRef, urlStartSetterFn, context, scope, "urlStartSetter");
			Scriptable sphinxDefaultRef = ScriptRuntime.bind(context, scope, "_sphinxDefault");
			// keys and values are parallel arrays forming the object literal. Each 0 in the int
			// array marks a plain data property, not a getter or setter.
			Object[] keys = { "protocol", "host", "junction", "update" };
			Object[] values = new Object[4];
			values[0] = "https://";
			values[1] = "sso.service.example";
			values[2] = "filmcatalog";
			// update is function id 2. It becomes the object's "update" method, so inside it
			// _sphinxDefault is reached through the global name, not through thisObj.
			commons_initvars updateFn = new commons_initvars(scope, context, 2);
			updateFn.parentScript = self;
			values[3] = updateFn;
			ScriptRuntime.setName(sphinxDefaultRef, ScriptRuntime.newObjectLiteral(keys, values, new int[] { 0, 0, 0, 0 }, context,
				scope), context, scope, "_sphinxDefault");
			// First run of update. It fills _sphinxProtocol, _sphinxHost, _sphinxJunction,
			// _urlImage, _urlAuthenticate and _urlBase, then sets _urlStart through
			// urlStartSetter.
			OptRuntime.callProp0(ScriptRuntime.name(context, scope, "_sphinxDefault"), "update", context, scope);
			// _limitAutoComplete is the number 5.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_limitAutoComplete"), intFive, context, scope,
				"_limitAutoComplete");
			// Each font global is a fresh object literal with fontSize, fontFamily and, in most
			// cases, fontWeight, built once at load.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_regularFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily" }, new Object[] { intThirteen,
					"Helvetica Neue" }, new int[] { 0, 0 }, context, scope), context, scope, "_regularFont");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_largeFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { intFifteen,
					"Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_largeFont");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_smallFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily" }, new Object[] { intTwelve,
					"Helvetica Neue" }, new int[] { 0, 0 }, context, scope), context, scope, "_smallFont");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_smallFontBold"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
					intThirteen, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope,
				"_smallFontBold");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_backBtnFontBold"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
					intTwelve, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope,
				"_backBtnFontBold");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_boldFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
					intThirteen, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_boldFont");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_titleFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
					intFifteen, "Georgia", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_titleFont");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_titleUnderline"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
					intThirteen, "Georgia", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_titleUnderline");
			// _homeFont depends on the android flag: 16 on any platform where android is false, 14
			// on Android.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "android")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_homeFont"),
					ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
						intSixteen, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope,
					"_homeFont");
			}
			else
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_homeFont"),
					ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
						intFourteen, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope,
					"_homeFont");
			}
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_buttonFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
					intFourteen, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope,
				"_buttonFont");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_tableFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
					intTwenty, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_tableFont");
			// Colours are stored as hex strings.
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_colorTitle"), "#FFFFFF", context, scope, "_colorTitle");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_colorTxt"), "#CCCCCC", context, scope, "_colorTxt");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_genreDetailsFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
					intSixteen, "TimesNewRomanPSMT", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope,
				"_genreDetailsFont");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_genreSubTitle"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily" }, new Object[] { intThirteen, "ArialMT" },
					new int[] { 0, 0 }, context, scope), context, scope, "_genreSubTitle");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_genreSubTitleBold"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { intThirteen,
					"ArialMT", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_genreSubTitleBold");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_genreTable"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { intTwenty,
					"ArialMT", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_genreTable");
			// _homeBtn uses size 25 when android is false and 20 on Android.
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "android")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_homeBtn"),
					ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
						intTwentyFive, "ArialMT", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_homeBtn");
			}
			else
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_homeBtn"),
					ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
						intTwenty, "ArialMT", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_homeBtn");
			}
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_homeUpdate"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { intTwelve,
					"Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_homeUpdate");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_profileTitle"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { intFourteen,
					"ArialMT", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_profileTitle");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_profileRow"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily" }, new Object[] { intThirteen, "ArialMT" },
					new int[] { 0, 0 }, context, scope), context, scope, "_profileRow");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_skipBold"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] { intThirteen,
					"Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope, "_skipBold");
			if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "android")))
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_rowTitleFont"),
					ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
						intTwentyTwo, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope,
					"_rowTitleFont");
			}
			else
			{
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_rowTitleFont"),
					ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
						intTwentyTwo, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope,
					"_rowTitleFont");
			}
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_myProfileHeaderFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily" }, new Object[] { intSixteen,
					"Helvetica Neue" }, new int[] { 0, 0 }, context, scope), context, scope, "_myProfileHeaderFont");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_headerLabelFont"),
				ScriptRuntime.newObjectLiteral(new Object[] { "fontSize", "fontFamily", "fontWeight" }, new Object[] {
					intEighteen, "Helvetica Neue", "bold" }, new int[] { 0, 0, 0 }, context, scope), context, scope,
				"_headerLabelFont");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_blackColors"), "#000000", context, scope, "_blackColors");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_blueColors"), "#0066CC", context, scope, "_blueColors");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_whiteColors"), "#FFFFFF", context, scope, "_whiteColors");
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "_barColors"), "#000000", context, scope, "_barColors");
			// Creates one activity indicator at load: 50 by 50, white, zIndex 10. Other code
			// reaches it through the global actInd.
			ScriptRuntime.setName(
				ScriptRuntime.bind(context, scope, "actInd"),
				OptRuntime.call1(
					ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI",
						context, scope), "createActivityIndicator", context, scope), ScriptRuntime.lastStoredScriptable(context),
					ScriptRuntime.newObjectLiteral(new Object[] { "height", "width", "color", "zIndex" }, new Object[] { intFifty,
						intFifty, "white", intTen }, new int[] { 0, 0, 0, 0 }, context, scope), context, scope), context, scope, "actInd");
			// The BIG style is applied only when the iPhone flag was set by the platform check at
			// 87.
			if (ScriptRuntime.toBoolean(ScriptRuntime.name(context, scope, "iPhone")))
			{
				ScriptRuntime.setObjectProp(
					ScriptRuntime.name(context, scope, "actInd"),
					"style",
					ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(
							ScriptRuntime.getObjectProp(
								ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "iPhone",
								context, scope), "ActivityIndicatorStyle", context, scope), "BIG", context, scope), context);
			}
			// Adds the indicator to the current window. win.add's return value becomes the
			// script's result.
			result = OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "add", context, scope),
				ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "actInd"), context, scope);
		}
		return result;
	}

	/**
	 * Function id 1. It sets _urlStart to _urlBase followed by the current "language" property and
	 * a path suffix. The suffix depends on whether stored credentials exist. _urlBase must already
	 * be built, so update calls this last.
	 */
	private static Object urlStartSetter(commons_initvars self, Context context, Scriptable scope, Scriptable thisObj,
		Object[] args)
	{
		// Names are looked up in the scope the function was created in (the script scope), not the
		// caller's scope. This keeps _urlBase and _urlStart the same globals the body set up.
		Scriptable parentScope = self.getParentScope();
		Object result = Undefined.instance;
		// Takes the "/json/" branch only when both the "login" and "password" properties are falsy
		// (missing or empty). If either one is set, the "/ajson/" branch runs.
		if (!ScriptRuntime.toBoolean(OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App",
					context, parentScope), "Properties", context, parentScope), "getString", context, parentScope),
			ScriptRuntime.lastStoredScriptable(context), "login", context, parentScope))
			&& !ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App",
					context, parentScope), "Properties", context, parentScope), "getString", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), "password", context, parentScope)))
		{
			// Example: if _urlBase ends in "/jinni/" and language is "en", _urlStart becomes
			// _urlBase + "en/json/". ScriptRuntime.add concatenates the values as strings.
			ScriptRuntime.setName(
				ScriptRuntime.bind(context, parentScope, "_urlStart"),
				ScriptRuntime.add(
					ScriptRuntime.add(ScriptRuntime.name(context, parentScope, "_urlBase"), OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
							ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Properties", context,
							parentScope), "getString", context, parentScope), ScriptRuntime.lastStoredScriptable(context),
							"language", context, parentScope), context), "/json/"), context, parentScope, "_urlStart");
		}
		else
		{
			ScriptRuntime.setName(
				ScriptRuntime.bind(context, parentScope, "_urlStart"),
				ScriptRuntime.add(
					ScriptRuntime.add(ScriptRuntime.name(context, parentScope, "_urlBase"), OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
							ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Properties", context,
							parentScope), "getString", context, parentScope), ScriptRuntime.lastStoredScriptable(context),
							"language", context, parentScope), context), "/ajson/"), context, parentScope, "_urlStart");
		}
		return result;
	}

	/**
	 * Function id 2, stored as _sphinxDefault.update. It takes each of protocol, host and junction
	 * from its env* app property when that property is truthy, and otherwise from _sphinxDefault's
	 * field. It then rebuilds the three derived URLs and finally calls urlStartSetter so _urlStart
	 * matches the new _urlBase.
	 */
	private static Object sphinxDefaultUpdate(commons_initvars self, Context context, Scriptable scope, Scriptable thisObj,
		Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object result = Undefined.instance;
		ScriptRuntime.setName(
			ScriptRuntime.bind(context, parentScope, "_sphinxProtocol"),
			ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App",
					context, parentScope), "Properties", context, parentScope), "getString", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), "envProtocol", context, parentScope)) ? OptRuntime.call1(ScriptRuntime
				.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App",
						context, parentScope), "Properties", context, parentScope), "getString", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), "envProtocol", context, parentScope) : ScriptRuntime.getObjectProp(
				ScriptRuntime.name(context, parentScope, "_sphinxDefault"), "protocol", context, parentScope), context,
			parentScope, "_sphinxProtocol");
		// The host comes from the "envBaseUrl" property, not from a property named after the host,
		// and otherwise from _sphinxDefault.host.
		ScriptRuntime.setName(
			ScriptRuntime.bind(context, parentScope, "_sphinxHost"),
			ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App",
					context, parentScope), "Properties", context, parentScope), "getString", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), "envBaseUrl", context, parentScope)) ? OptRuntime.call1(ScriptRuntime
				.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App",
						context, parentScope), "Properties", context, parentScope), "getString", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), "envBaseUrl", context, parentScope) : ScriptRuntime.getObjectProp(
				ScriptRuntime.name(context, parentScope, "_sphinxDefault"), "host", context, parentScope), context, parentScope,
			"_sphinxHost");
		ScriptRuntime.setName(
			ScriptRuntime.bind(context, parentScope, "_sphinxJunction"),
			ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App",
					context, parentScope), "Properties", context, parentScope), "getString", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), "envJunction", context, parentScope)) ? OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App",
						context, parentScope), "Properties", context, parentScope), "getString", context, parentScope),
				ScriptRuntime.lastStoredScriptable(context), "envJunction", context, parentScope) : ScriptRuntime.getObjectProp(
				ScriptRuntime.name(context, parentScope, "_sphinxDefault"), "junction", context, parentScope), context,
			parentScope, "_sphinxJunction");
		ScriptRuntime.setName(
			ScriptRuntime.bind(context, parentScope, "_urlImage"),
			ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, parentScope,
				"_sphinxProtocol"), ScriptRuntime.name(context, parentScope, "_sphinxHost"), context), "/"), ScriptRuntime.name(
				context, parentScope, "_sphinxJunction"), context), "/jinni/"), context, parentScope, "_urlImage");
		// The authentication URL leaves out the junction: protocol + host + "/EAIWeb/appMobile/".
		ScriptRuntime.setName(
			ScriptRuntime.bind(context, parentScope, "_urlAuthenticate"),
			ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, parentScope, "_sphinxProtocol"),
				ScriptRuntime.name(context, parentScope, "_sphinxHost"), context), "/EAIWeb/appMobile/"), context, parentScope,
			"_urlAuthenticate");
		// _urlBase is built with the same formula as _urlImage, so both hold the same string after
		// each update.
		ScriptRuntime.setName(
			ScriptRuntime.bind(context, parentScope, "_urlBase"),
			ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.name(context, parentScope,
				"_sphinxProtocol"), ScriptRuntime.name(context, parentScope, "_sphinxHost"), context), "/"), ScriptRuntime.name(
				context, parentScope, "_sphinxJunction"), context), "/jinni/"), context, parentScope, "_urlBase");
		// urlStartSetter is called by name in the script scope. It must already be bound there, as
		// the body ensures at 107.
		OptRuntime.callName0("urlStartSetter", context, parentScope);
		return result;
	}

	/**
	 * Function id 3. It refreshes every URL from the current properties, then sets _urlStart again
	 * based on P21.hasProfile() rather than on login and password, and returns that string.
	 */
	private static Object getBaseUrl(commons_initvars self, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope = self.getParentScope();
		Object result;
		// update also sets _urlStart through urlStartSetter. The branch below then overwrites it,
		// so getBaseUrl's result depends only on hasProfile and the language.
		OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "_sphinxDefault"), "update", context, parentScope);
		// A falsy hasProfile() result selects "/json/"; a truthy one selects "/ajson/".
		if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(context, parentScope, "P21"), "hasProfile", context,
			parentScope)))
		{
			ScriptRuntime.setName(
				ScriptRuntime.bind(context, parentScope, "_urlStart"),
				ScriptRuntime.add(
					ScriptRuntime.add(ScriptRuntime.name(context, parentScope, "_urlBase"), OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
							ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Properties", context,
							parentScope), "getString", context, parentScope), ScriptRuntime.lastStoredScriptable(context),
							"language", context, parentScope), context), "/json/"), context, parentScope, "_urlStart");
			// Returns the global just assigned, so callers and later readers of _urlStart see the
			// same value.
			result = ScriptRuntime.name(context, parentScope, "_urlStart");
		}
		else
		{
			ScriptRuntime.setName(
				ScriptRuntime.bind(context, parentScope, "_urlStart"),
				ScriptRuntime.add(
					ScriptRuntime.add(ScriptRuntime.name(context, parentScope, "_urlBase"), OptRuntime.call1(ScriptRuntime
						.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
							ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Properties", context,
							parentScope), "getString", context, parentScope), ScriptRuntime.lastStoredScriptable(context),
							"language", context, parentScope), context), "/ajson/"), context, parentScope, "_urlStart");
			result = ScriptRuntime.name(context, parentScope, "_urlStart");
		}
		return result;
	}

	/**
	 * Builds the script-body instance (functionId 0), which main and Script.exec run.
	 */
	public commons_initvars()
	{
		functionId = 0;
	}

	// id selects which compiled function this instance represents (0 = script body)
	public commons_initvars(Scriptable scope, Context context, int id)
	{
		// The id picks the compiled function this instance runs in call(). Ids 2 and 3 have their
		// own init helpers, and any other id, including 1 and 0, goes to initUrlStartSetter. All
		// three helpers call initScriptFunction, which sets the parent scope that the nested
		// functions read through getParentScope.
		this.functionId = id;
		switch (id)
		{
			case 2:
				initSphinxDefaultUpdate(context, scope);
				break;
			case 3:
				initGetBaseUrl(context, scope);
				break;
			default:
				initUrlStartSetter(context, scope);
				break;
		}
	}

	/**
	 * Binds this function object to the given scope so getParentScope later returns it.
	 */
	private final void initUrlStartSetter(Context context, Scriptable scope)
	{
		this.initScriptFunction(context, scope);
	}

	/**
	 * The script-body instance that created this nested function. It is assigned right after each
	 * nested function is constructed.
	 */
	private commons_initvars parentScript;
	/**
	 * Selects which function call() and the metadata getters describe: 0 is the script body, 1 is
	 * urlStartSetter, 2 is update and 3 is getBaseUrl.
	 */
	private int functionId;

	private final void initSphinxDefaultUpdate(Context context, Scriptable scope)
	{
		this.initScriptFunction(context, scope);
	}

	private final void initGetBaseUrl(Context context, Scriptable scope)
	{
		this.initScriptFunction(context, scope);
	}

	/**
	 * Command-line entry point that hands a script-body instance to TiScriptRunner.
	 */
	public static void main(String args[])
	{
		TiScriptRunner.main(new commons_initvars(), args);
	}

	/**
	 * Central dispatcher for every function this class represents. If no top-level call is active,
	 * doTopCall sets one up and calls back into this method, which then reaches the switch.
	 */
	@Override
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result;
		if (!ScriptRuntime.hasTopCall(context))
		{
			result = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		}
		else
		{
			// Any functionId other than 1, 2 or 3 runs the script body.
			switch (functionId)
			{
				case 1:
					result = urlStartSetter(this, context, scope, thisObj, args);
					break;
				case 2:
					result = sphinxDefaultUpdate(this, context, scope, thisObj, args);
					break;
				case 3:
					result = getBaseUrl(this, context, scope, thisObj, args);
					break;
				default:
					result = runScript(this, context, scope, thisObj, args);
					break;
			}
		}
		return result;
	}

	/**
	 * Script entry: runs the body with scope as both the scope and the this object, and passes
	 * null arguments.
	 */
	@Override
	public final Object exec(Context context, Scriptable scope)
	{
		return call(context, scope, scope, null);
	}

	@Override
	public String getEncodedSource()
	{
		String source;
		switch (functionId)
		{
			case 1:
				source = ""
					.substring(707, 980);
				break;
			case 2:
				source = ""
					.substring(1091, 1781);
				break;
			case 3:
				source = ""
					.substring(1814, 2084);
				break;
			default:
				source = ""
					.substring(0, 4567);
				break;
		}
		return source;
	}

	/**
	 * Only getBaseUrl (id 3) reports a name, matching its registration as a declaration at 37. The
	 * other two functions are stored by assignment.
	 */
	@Override
	public String getFunctionName()
	{
		String name;
		switch (functionId)
		{
			case 1:
				name = "";
				break;
			case 2:
				name = "";
				break;
			case 3:
				name = "getBaseUrl";
				break;
			default:
				name = "";
				break;
		}
		return name;
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	/**
	 * The script body reports 48 variables, matching indexes 0 through 47 in getParamOrVarName.
	 * The nested functions have neither parameters nor local variables.
	 */
	@Override
	public int getParamAndVarCount()
	{
		int count;
		switch (functionId)
		{
			case 1:
				count = 0;
				break;
			case 2:
				count = 0;
				break;
			case 3:
				count = 0;
				break;
			default:
				count = 48;
				break;
		}
		return count;
	}

	/**
	 * None of the four functions declares parameters.
	 */
	@Override
	public int getParamCount()
	{
		switch (functionId)
		{
			default:
				return 0;
		}
	}

	/**
	 * Returns false for every function and index, so no declared name is const.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId)
		{
			case 1:
			case 2:
			case 3:
				break;
			default:
				switch (index)
				{
					default:
						return false;
				}
		}
		return false;
	}

	/**
	 * Maps the body's variable indexes to names in declaration order. Index 0 reaches the default
	 * and yields "win". The nested functions have no variables and return null.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
		String name;
		switch (functionId)
		{
			case 1:
				name = null;
				break;
			case 2:
				name = null;
				break;
			case 3:
				name = null;
				break;
			default:
				switch (index)
				{
					case 1:
						name = "tabGroup";
						break;
					case 2:
						name = "tab";
						break;
					case 3:
						name = "android";
						break;
					case 4:
						name = "iPhone";
						break;
					case 5:
						name = "langResources";
						break;
					case 6:
						name = "currentLanguage";
						break;
					case 7:
						name = "_sphinxProtocol";
						break;
					case 8:
						name = "_sphinxHost";
						break;
					case 9:
						name = "_sphinxJunction";
						break;
					case 10:
						name = "_urlImage";
						break;
					case 11:
						name = "_urlAuthenticate";
						break;
					case 12:
						name = "_urlBase";
						break;
					case 13:
						name = "_urlStart";
						break;
					case 14:
						name = "urlStartSetter";
						break;
					case 15:
						name = "_sphinxDefault";
						break;
					case 16:
						name = "getBaseUrl";
						break;
					case 17:
						name = "_limitAutoComplete";
						break;
					case 18:
						name = "_regularFont";
						break;
					case 19:
						name = "_largeFont";
						break;
					case 20:
						name = "_smallFont";
						break;
					case 21:
						name = "_smallFontBold";
						break;
					case 22:
						name = "_backBtnFontBold";
						break;
					case 23:
						name = "_boldFont";
						break;
					case 24:
						name = "_titleFont";
						break;
					case 25:
						name = "_titleUnderline";
						break;
					case 26:
						name = "_homeFont";
						break;
					case 27:
						name = "_buttonFont";
						break;
					case 28:
						name = "_tableFont";
						break;
					case 29:
						name = "_colorTitle";
						break;
					case 30:
						name = "_colorTxt";
						break;
					case 31:
						name = "_genreDetailsFont";
						break;
					case 32:
						name = "_genreSubTitle";
						break;
					case 33:
						name = "_genreSubTitleBold";
						break;
					case 34:
						name = "_genreTable";
						break;
					case 35:
						name = "_homeBtn";
						break;
					case 36:
						name = "_homeUpdate";
						break;
					case 37:
						name = "_profileTitle";
						break;
					case 38:
						name = "_profileRow";
						break;
					case 39:
						name = "_skipBold";
						break;
					case 40:
						name = "_rowTitleFont";
						break;
					case 41:
						name = "_myProfileHeaderFont";
						break;
					case 42:
						name = "_headerLabelFont";
						break;
					case 43:
						name = "_blackColors";
						break;
					case 44:
						name = "_blueColors";
						break;
					case 45:
						name = "_whiteColors";
						break;
					case 46:
						name = "_barColors";
						break;
					case 47:
						name = "actInd";
						break;
					default:
						name = "win";
						break;
				}
				break;
		}
		return name;
	}
}
