/*
 * Runs a Titanium genre-details screen script on the Rhino runtime, and the same class also serves
 * as that screen's three event handlers. The role is chosen by functionId: 0 runs the screen setup
 * in runScript, while 1, 2 and 3 are handler instances that runScript creates and registers for
 * window focus, window close and device orientation change. Setup loads shared scripts through
 * Ti.include and P21.include, binds win, titleLength and orientation in the script scope, and
 * builds the view through P21.GenreDetail. The handlers resolve P21 from their parent scope and
 * coordinate through P21.GenreDetail's current-window-name and orientation getters and setters.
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

public class commons_genre_details extends NativeFunction implements Script {

	/**
	 * Title length threshold: runScript left-aligns the header label only when 18 < titleLength,
	 * so a 20-character title qualifies and an 18-character one does not.
	 */
	private static Integer titleLengthLimit = new Integer(18);
	/**
	 * Left offset given to headerLabel when the window title is longer than the threshold above.
	 */
	private static Integer headerLabelLeft = new Integer(90);
	/**
	 * Compared with event.orientation in onOrientationChange; this value or 1 selects the vertical
	 * layout.
	 */
	private static Integer upsidePortraitOrientation = new Integer(2);
	/**
	 * Compared with event.orientation; this value or the next one selects the horizontal layout.
	 */
	private static Integer landscapeLeftOrientation = new Integer(3);
	/**
	 * Second value that selects the horizontal layout in onOrientationChange.
	 */
	private static Integer landscapeRightOrientation = new Integer(4);
	private commons_genre_details declaringScript;
	private Object [] regExps;
	/**
	 * 0 for the top-level script and 1 to 3 for the handlers; call and every metadata getter
	 * switch on it.
	 */
	private int functionId;
	
	/**
	 * Top-level setup. initScript first declares the script's variables in scope, and then each
	 * include is evaluated in order, so later steps can rely on names that earlier files define.
	 * Returns the result of the last addEventListener call, which is the orientation listener on
	 * iOS and the close listener elsewhere.
	 */
	private static Object runScript(commons_genre_details fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(fn, thisObj, context, scope, false);
		Object undefinedValue;
		Object value;
		undefinedValue = Undefined.instance;
		value = undefinedValue;
		// The platform name is compared with loose equality. Non-Android platforms load P21 and
		// its logger by paths relative to this script, and Android loads only P21 from the root
		// path. P21 must exist before any P21.include below.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "name", context, scope), "android"))
			{
			// Each do/while(true) with a trailing break runs its body exactly once.
			do {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "../commons/P21.js", context, scope);
				break;
			} while (true);
			do {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "../commons/P21.Log.js", context, scope);
				break;
			} while (true);
		}
		else
			{
			do {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.js", context, scope);
				break;
			} while (true);
		}
		// These shared files are loaded through P21.include, so resolving P21 by name would throw
		// a reference error if neither branch above had defined it.
		do {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/initvars.js", context, scope);
			break;
		} while (true);
		do {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/webservices.js", context, scope);
			break;
		} while (true);
		do {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.Resources.js", context, scope);
			break;
		} while (true);
		// win is bound in the script scope, where the Android header code below reads its title.
		value = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), value, context, scope, "win");

		// Windows on platforms other than Android accept all four orientations; on Android the
		// header is built instead.
		if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(context, scope, "P21"), "isAndroid", context, scope)))
		{
			do {
				value = OptRuntime.newArrayLiteral(new Object [] {
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "PORTRAIT", context, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "UPSIDE_PORTRAIT", context, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "LANDSCAPE_LEFT", context, scope),
									ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "LANDSCAPE_RIGHT", context, scope)},
								null, 0, context, scope);
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "win"), "orientationModes", value, context);

				break;
			} while (true);
		}
		else
		{
			do {
				// header.js must leave a headerLabel name in scope, because the lines below look
				// it up by name and the lookup would throw if it were missing.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/header.js", context, scope);
				break;
			} while (true);
			do {
				value = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "title", context, scope), "length", context, scope);
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "titleLength"), value, context, scope, "titleLength");
				value = ScriptRuntime.name(context, scope, "titleLength");
				// cmp_LT(18, titleLength) is true only for titles of 19 or more characters; a
				// 25-character title moves the label to left 90 with left alignment.
				if (ScriptRuntime.cmp_LT(titleLengthLimit, value))
				{
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "headerLabel"), "left", headerLabelLeft, context);
					ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "headerLabel"), "textAlign", "left", context);									

				}
				// The text is set whatever the length, so short titles keep whatever left and
				// textAlign header.js gave the label.
				ScriptRuntime.setObjectProp(ScriptRuntime.name(context, scope, "headerLabel"), "text", ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "title", context, scope), context);
				break;
			} while (true);
		}
		do {
			// The GenreDetail and TableView helpers must be loaded before the P21.GenreDetail
			// calls that follow.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.Refine.js", context, scope);
			break;
		} while (true);				
		do {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.GenreDetail.js", context, scope);
			break;
		} while (true);
		do {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.TableView.js", context, scope);
			break;
		} while (true);
		do {
			// Caches the current layout orientation in the scope's orientation variable;
			// onWindowFocus refreshes it on each focus.
			value = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "P21"), "GenreDetail", context, scope), "getGenreDetailOrientation", context, scope);
			ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "orientation"), value, context, scope, "orientation");
			break;
		} while (true);
		do {
			// Resets the rated flag to false before the view is built.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "P21"), "GenreDetail", context, scope), "setMovieRated", context, scope), ScriptRuntime.lastStoredScriptable(context), Boolean.FALSE, context, scope);
			break;
		} while (true);
		do {
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "P21"), "GenreDetail", context, scope), "createGenreDetailsView", context, scope);
			break;
		} while (true);
		do {
			// lastStoredScriptable must be read right after getPropFunctionAndThis, because it
			// holds the this-object of that lookup and any later lookup overwrites it. Each
			// handler is a new instance with its own functionId, and the setup scope passed in
			// becomes its parent scope.
			Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope), "addEventListener", context, scope);
			Scriptable focusListenerThis = ScriptRuntime.lastStoredScriptable(context);
			commons_genre_details focusHandler;
			focusHandler = new commons_genre_details(scope, context, 1);
			focusHandler.declaringScript = fn;
			value = OptRuntime.call2(addFocusListener, focusListenerThis, "focus", focusHandler, context, scope);
			break;
		} while (true);
		do {
			Callable addCloseListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope), "addEventListener", context, scope);
			Scriptable closeListenerThis = ScriptRuntime.lastStoredScriptable(context);
			commons_genre_details closeHandler;
			closeHandler = new commons_genre_details(scope, context, 2);
			closeHandler.declaringScript = fn;
			value = OptRuntime.call2(addCloseListener, closeListenerThis, "close", closeHandler, context, scope);
			break;
		} while (true);
		// Only iOS registers an orientationchange listener here; elsewhere the layout is
		// re-applied in onWindowFocus.
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(context, scope, "P21"), "isIOS", context, scope))) {
			do {
				Callable addOrientationListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Gesture", context, scope), "addEventListener", context, scope);
				Scriptable orientationListenerThis = ScriptRuntime.lastStoredScriptable(context);
				commons_genre_details orientationHandler;
				orientationHandler = new commons_genre_details(scope, context, 3);
				orientationHandler.declaringScript = fn;
				value = OptRuntime.call2(addOrientationListener, orientationListenerThis, "orientationchange", orientationHandler, context, scope);
				break;
			} while (true);
		}
		return value;		
	}
	/**
	 * Marks genre_details as the current window, which onOrientationChange checks before acting,
	 * and then re-applies the stored orientation. Any value other than "vertical", including
	 * undefined, is normalized to "horizontal" and redrawn with updateHorizontalView, while
	 * "vertical" redraws with updateResultsListView. Takes no arguments and returns undefined.
	 */
	private static Object onWindowFocus(commons_genre_details fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Scriptable parentScope;
		Object value;
		// Names resolve in the scope captured at construction, not in the scope the event caller
		// passes.
		parentScope = fn.getParentScope();
		value = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "setCurrentWindowName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "genre_details", context, parentScope);
		value = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "getGenreDetailOrientation", context, parentScope);
		// Rebinds the shared orientation variable in the setup scope, not a local copy.
		ScriptRuntime.setName(ScriptRuntime.bind(context, parentScope, "orientation"), value, context, parentScope, "orientation");
		value = ScriptRuntime.name(context, parentScope, "orientation");
		if (!ScriptRuntime.eq(value, "vertical"))
			{
			do {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "setGenreDetailOrientation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "horizontal", context, parentScope);
				break;
			} while (true);
			do {
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "updateHorizontalView", context, parentScope);
				break;
			} while (true);
		}
		else
			{
			do {
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "setGenreDetailOrientation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "vertical", context, parentScope);
				break;
			} while (true);
			do {
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "updateResultsListView", context, parentScope);
				break;
			} while (true);
		}
		return Undefined.instance;
	}
	/**
	 * Logs the close event's source when P21.Log debug output is enabled, and otherwise does
	 * nothing; returns undefined in both cases.
	 */
	private static Object onWindowClose(commons_genre_details fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object event;
		Scriptable parentScope;
		Object value;
		parentScope = fn.getParentScope();
		// padArguments fills missing arguments with undefined, so index 0 can be read even when
		// the event is not passed.
		value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		event = value;
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Log", context, parentScope), "isDebugEnabled", context, parentScope)))
			{
			value = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Log", context, parentScope), "debug", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "genre_detail.js - Received close event", ScriptRuntime.getObjectProp(event, "source", context, parentScope), context, parentScope);
		}
		return Undefined.instance;
	}

	/**
	 * Does nothing unless P21.GenreDetail reports genre_details as the current window, so
	 * orientation changes seen while another window is current do not redraw this view.
	 * Orientation 1 or 2 selects vertical and 3 or 4 selects horizontal; other values are ignored.
	 */
	private static Object onOrientationChange(commons_genre_details fn, Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object genreDetailOrientation;
		Object event;
		Scriptable parentScope;
		Object value;
		parentScope = fn.getParentScope();
		// Same padding as in onWindowClose, so event is undefined rather than out of range when no
		// argument arrives.
		value = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
		event = value;
		value = Undefined.instance;
		if (ScriptRuntime.eq(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "getCurrentWindowName", context, parentScope), "genre_details"))
			{
			genreDetailOrientation = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "getGenreDetailOrientation", context, parentScope);
			// eq is JavaScript loose equality, so a string "1" or "2" would match here too.
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", context, parentScope), OptRuntime.oneObj) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", context, parentScope), upsidePortraitOrientation))
			{
				// The view is redrawn only when the stored orientation differs. For example, event
				// 1 while "horizontal" is stored sets "vertical" and calls updateResultsListView,
				// and a second 1 afterwards changes nothing.
				if (!ScriptRuntime.eq(genreDetailOrientation, "vertical"))
				{
					// The info message is logged only when debug output is enabled.
					if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Log", context, parentScope), "isDebugEnabled", context, parentScope)))
					{
						value = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Log", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "genre_details.js - changing orientation to vertical", context, parentScope);
					}
					value = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "setGenreDetailOrientation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "vertical", context, parentScope);
					value = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "updateResultsListView", context, parentScope);
				}
			}
			else
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", context, parentScope), landscapeLeftOrientation) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", context, parentScope), landscapeRightOrientation))
			{
				// For example, event 3 while "vertical" is stored sets "horizontal" and calls
				// updateHorizontalView, and a following 4 does nothing.
				if (!ScriptRuntime.eq(genreDetailOrientation, "horizontal"))
				{
					if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Log", context, parentScope), "isDebugEnabled", context, parentScope)))
					{
						value = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Log", context, parentScope), "info", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "genre_details.js - changing orientation to horizontal", context, parentScope);
					}
					value = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "setGenreDetailOrientation", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "horizontal", context, parentScope);
					value = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "GenreDetail", context, parentScope), "updateHorizontalView", context, parentScope);
				}

			}
		}
		return Undefined.instance;
	}
	/**
	 * Used by main for the top-level script: functionId 0 reaches the default branch in call and
	 * in the getters.
	 */
	public commons_genre_details()
	{
		functionId = 0;
	}
	// id selects which compiled function this instance runs when called
	public commons_genre_details(Scriptable scope, Context cx, int id)
	{
		functionId = id;
		// Ids other than 2 and 3, including 1, take the default branch. All three init methods
		// make the same initScriptFunction call, which records scope as this function's parent
		// scope for later name lookups.
		switch (id) {
			default:
			initFocusListener(cx, scope);
			break;
			case 2:
			initCloseListener(cx, scope);
			break;
			case 3:
			initOrientationListener(cx, scope);
			break;
		}
	}
	private final void initFocusListener(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}
	private final void initCloseListener(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}
	private final void initOrientationListener(Context context, Scriptable scope)
	{
		initScriptFunction(context, scope);
	}
	/**
	 * Entry point that runs the top-level script through TiScriptRunner with a functionId 0
	 * instance.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new commons_genre_details(), args);
	}
	/**
	 * Without an active top call, doTopCall sets one up and calls back into this method. After
	 * that, functionId selects the body, and 0 or any unlisted id runs the setup script.
	 */
	public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!ScriptRuntime.hasTopCall(context))
			return ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
		switch (functionId) {
			default:
			return runScript(this, context, scope, thisObj, args);
			case 2:
			return onWindowClose(this, context, scope, thisObj, args);
			case 3:
			return onOrientationChange(this, context, scope, thisObj, args);
			case 1:
			return onWindowFocus(this, context, scope, thisObj, args);
		}
	}
	/**
	 * Runs the setup script with scope serving as both scope and this; args is null, which
	 * runScript never reads.
	 */
	public final Object exec(Context context, Scriptable scope)
	{
		return call(context, scope, scope, null);
	}
	public String getEncodedSource()
	{
		switch (functionId) {
			default:
			return "".substring(0, 2455);
			case 2:
			return "".substring(1460, 1583);
			case 3:
			return "".substring(1661, 2449);
			case 1:
			return "".substring(1018, 1403);
		}
	}
	/**
	 * All four functions are anonymous, so the name is empty for every id.
	 */
	public String getFunctionName()
	{
		switch (functionId) {
			default:
			return "";
		}
	}
	public int getLanguageVersion()
	{
		return 0;
	}
	/**
	 * These counts match getParamOrVarName: the setup has win, titleLength and orientation; close
	 * has e; orientation change has e, currentWindowName and orientation; focus has none.
	 */
	public int getParamAndVarCount()
	{
		switch (functionId) {
			default:
			return 3;
			case 2:
			return 1;
			case 3:
			return 3;
			case 1:
			return 0;
		}
	}
	/**
	 * Only the close and orientation handlers declare a parameter, the event e.
	 */
	public int getParamCount()
	{
		switch (functionId) {
			default:
			return 0;
			case 2:
			return 1;
			case 3:
			return 1;
			case 1:
			return 0;
		}
	}
	/**
	 * No parameter or variable is const for any id, because every path reaches return false.
	 */
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId) {
			default:
			switch (index) {
				default:
				break;
			}
			break;
			case 3:
			switch (index) {
				default:
				break;
			}
			break;
			case 1:
			switch (index) {
				default:
				break;
			}
			break;
		}
		return false;
	}
	/**
	 * Indexes outside the listed cases fall to default, so index 0 gives win for the setup script
	 * and e for the orientation handler. The close handler returns e for every index, and the
	 * focus handler returns null.
	 */
	public String getParamOrVarName(int index)
	{
		switch (functionId) {
			default:
			switch (index) {
				default:
				return "win";
				case 1:
				return "titleLength";
				case 2:
				return "orientation";
			}
			case 3:
			switch (index) {
				default:
				return "e";
				case 1:
				return "currentWindowName";
				case 2:
				return "orientation";
			}
			case 2:
			return "e";
			case 1:
			return null;
		}
	}
}
