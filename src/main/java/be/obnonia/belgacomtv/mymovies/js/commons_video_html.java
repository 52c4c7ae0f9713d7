/*
 * Runs the video window's page script as a Rhino function object, and supplies the three event
 * listeners that script registers. The id field picks which body runs: id 0 is the page script,
 * and ids 1 to 3 are the focus, Android search and orientation listeners. The page script logs a
 * start message and includes shared scripts for the platform. It then binds win to the current
 * window and trailerOpened to false, allows four orientations, opens win.videoUrl through
 * P21.MoviePlayer, and registers one new instance per listener. call dispatches on id, and so do
 * the getters that describe each body's parameters and variables. The listeners share state with
 * the script only through the names win and trailerOpened in the scope where they were created.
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
 * Compiled form of the video page script. Id 0 is the script itself,
 * ids 1 to 3 are the event listeners it registers.
 */
public class commons_video_html extends NativeFunction implements Script {
	/**
	 * Selects the body that call runs and the metadata that the getters return: 0 for the page
	 * script, 1 to 3 for the listeners, set once by a constructor.
	 */
	private int id;
	private java.lang.Object [] regexps;
	private commons_video_html parentScript;

	/**
	 * These are compared with the event's orientation through ScriptRuntime.eq, which is
	 * JavaScript loose equality, so a numeric orientation of 3 from the event matches
	 * ORIENTATION_LANDSCAPE_LEFT by value.
	 */
	private static java.lang.Integer ORIENTATION_UPSIDE_PORTRAIT = new java.lang.Integer(2);
	private static java.lang.Integer ORIENTATION_LANDSCAPE_LEFT = new java.lang.Integer(3);
	private static java.lang.Integer ORIENTATION_LANDSCAPE_RIGHT = new java.lang.Integer(4);

	private static java.lang.Object runScript(commons_video_html _this_Function, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] __initArgs) {
		// Initialization
		ScriptRuntime.initScript(_this_Function, thisObj, __cx, __scope, false);

		// Log the start of the video context
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "API", __cx, __scope), "debug", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "video.js - Starting context for video", __cx, __scope);

		// Include the common scripts; paths differ between Android and other platforms
		if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "Platform", __cx, __scope), "name", __cx, __scope), "android")) {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "Ti"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "../commons/P21.js", __cx, __scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "Ti"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "../commons/P21.Log.js", __cx, __scope);
		} else {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "Ti"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/commons/P21.js", __cx, __scope);
			// On Android this branch loads /winMenu.js where the other branch loads P21.Log.js.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "Ti"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/winMenu.js", __cx, __scope);
		}
		// These calls resolve the global P21, so they must follow the Ti.include calls above; an
		// unbound name makes ScriptRuntime.name throw.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "P21"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/commons/initvars.js", __cx, __scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "P21"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/commons/webservices.js", __cx, __scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "P21"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/commons/P21.Resources.js", __cx, __scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "P21"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/commons/P21.MoviePlayer.js", __cx, __scope);

		// var win = current window; var trailerOpened = false;
		ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "currentWindow", __cx, __scope), __cx, __scope, "win");
		// trailerOpened is the flag that closeTrailer reads and resets through the same scope.
		ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "trailerOpened"), Boolean.FALSE, __cx, __scope, "trailerOpened");

		// Allow all four orientations
		ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __scope, "win"), "orientationModes", OptRuntime.newArrayLiteral(new java.lang.Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "PORTRAIT", __cx, __scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "UPSIDE_PORTRAIT", __cx, __scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "LANDSCAPE_LEFT", __cx, __scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "LANDSCAPE_RIGHT", __cx, __scope)}, null, 0, __cx, __scope), __cx);

		// Open the movie given by the window
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "P21"), "MoviePlayer", __cx, __scope), "openMovie", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "win"), "videoUrl", __cx, __scope), __cx, __scope);

		// Focus listener
		Callable focusAdd = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "win"), "addEventListener", __cx, __scope);
		// lastStoredScriptable returns the this object saved by the most recent
		// getPropFunctionAndThis, so it is read right away, before constructing the listener runs
		// any other lookup.
		Scriptable focusThis = ScriptRuntime.lastStoredScriptable(__cx);
		// The scope passed here becomes the listener's parent scope, which is how the listener
		// later finds win, trailerOpened and P21.
		commons_video_html focusListener = new commons_video_html(__scope, __cx, 1);
		focusListener.parentScript = _this_Function;
		OptRuntime.call2(focusAdd, focusThis, "focus", focusListener, __cx, __scope);

		// Search listener, Android only
		if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(__cx, __scope, "P21"), "isAndroid", __cx, __scope))) {
			// This uses the same lookup, capture-this, then construct order as the focus listener;
			// it runs only when P21.isAndroid() is truthy.
			Callable searchAdd = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "win"), "addEventListener", __cx, __scope);
			Scriptable searchThis = ScriptRuntime.lastStoredScriptable(__cx);
			commons_video_html searchListener = new commons_video_html(__scope, __cx, 2);
			searchListener.parentScript = _this_Function;
			OptRuntime.call2(searchAdd, searchThis, "android:search", searchListener, __cx, __scope);
		}

		// Orientation change listener
		Callable orientationAdd = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "Gesture", __cx, __scope), "addEventListener", __cx, __scope);
		Scriptable orientationThis = ScriptRuntime.lastStoredScriptable(__cx);
		commons_video_html orientationListener = new commons_video_html(__scope, __cx, 3);
		orientationListener.parentScript = _this_Function;
		// The script's result is whatever Ti.Gesture.addEventListener returns.
		return OptRuntime.call2(orientationAdd, orientationThis, "orientationchange", orientationListener, __cx, __scope);
	}

	// On focus: on Android, close the window if a trailer was opened
	private static java.lang.Object closeTrailer(commons_video_html _this_Function, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args) {
		// Names are resolved in the scope captured at construction, not in the __scope the event
		// system calls with, so the listener sees the script's own win and trailerOpened.
		Scriptable parentScope = _this_Function.getParentScope();

		// On non-Android platforms, or while trailerOpened is falsy, a focus event does nothing.
		if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(__cx, parentScope, "P21"), "isAndroid", __cx, parentScope)) && ScriptRuntime.toBoolean(ScriptRuntime.name(__cx, parentScope, "trailerOpened"))) {
			// The flag is cleared before closing, so a later focus event will not close the window
			// again unless something sets trailerOpened back to true.
			ScriptRuntime.setName(ScriptRuntime.bind(__cx, parentScope, "trailerOpened"), Boolean.FALSE, __cx, parentScope, "trailerOpened");
			OptRuntime.callProp0(ScriptRuntime.name(__cx, parentScope, "win"), "close", __cx, parentScope);
		}
		return Undefined.instance;
	}

	// On Android search: close the window and open the catalog
	private static java.lang.Object openCatalog(commons_video_html _this_Function, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = _this_Function.getParentScope();

		OptRuntime.callProp0(ScriptRuntime.name(__cx, parentScope, "win"), "close", __cx, parentScope);
		// After the window closes, the app-wide event openWindow is fired with the object {window:
		// "catalog"}.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, parentScope, "Ti"), "App", __cx, parentScope), "fireEvent", __cx, parentScope), ScriptRuntime.lastStoredScriptable(__cx), "openWindow", ScriptRuntime.newObjectLiteral(new Object[]{"window"}, new Object[]{"catalog"}, new int[]{0}, __cx, parentScope), __cx, parentScope);

		return Undefined.instance;
	}

	// On orientation change: show or hide the player controls while the movie player is shown
	private static java.lang.Object onOrientationChange(commons_video_html _this_Function, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = _this_Function.getParentScope();
		// padArguments makes args[0] readable when the listener is called with no arguments, in
		// which case e is undefined.
		Object e = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

		// Nothing happens, not even logging, unless P21._MoviePlayer.getCurrentWindowName() equals
		// "moviePlayer". Example: orientation 3 is neither 1 nor ORIENTATION_UPSIDE_PORTRAIT and
		// equals ORIENTATION_LANDSCAPE_LEFT, so it takes the landscape path. Orientation 1 takes
		// the portrait branch. Orientation 5 passes the first test but fails the landscape test,
		// so nothing is done.
		if(ScriptRuntime.eq(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, parentScope, "P21"), "_MoviePlayer", __cx, parentScope), "getCurrentWindowName", __cx, parentScope), "moviePlayer")) {
			// Not portrait
			if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", __cx, parentScope), OptRuntime.oneObj) && !ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", __cx, parentScope), ORIENTATION_UPSIDE_PORTRAIT)) {
				// Landscape
				if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", __cx, parentScope), ORIENTATION_LANDSCAPE_LEFT) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "orientation", __cx, parentScope), ORIENTATION_LANDSCAPE_RIGHT)) {
					if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, parentScope, "P21"), "Log", __cx, parentScope), "isDebugEnabled", __cx, parentScope))) {
						OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, parentScope, "P21"), "Log", __cx, parentScope), "info", __cx, parentScope), ScriptRuntime.lastStoredScriptable(__cx), "video_html.js - changing orientation to horizontal", __cx, parentScope);
					}
					// The controls are hidden only on iOS; on other platforms this branch only
					// logs.
					if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(__cx, parentScope, "P21"), "isIOS", __cx, parentScope))) {
						OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, parentScope, "P21"), "MoviePlayer", __cx, parentScope), "hideIphoneControlContainer", __cx, parentScope);
					}
				}
			} else {
				// Portrait
				if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, parentScope, "P21"), "Log", __cx, parentScope), "isDebugEnabled", __cx, parentScope))) {
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, parentScope, "P21"), "Log", __cx, parentScope), "info", __cx, parentScope), ScriptRuntime.lastStoredScriptable(__cx), "video_html.js - changing orientation to vertical", __cx, parentScope);
				}
				// The portrait branch shows the iOS controls that the landscape branch hides.
				if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(__cx, parentScope, "P21"), "isIOS", __cx, parentScope))) {
					OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, parentScope, "P21"), "MoviePlayer", __cx, parentScope), "showIphoneControlContainer", __cx, parentScope);
				}
			}
		}
		return Undefined.instance;
	}


	/*
	 * constructor
	 */
	public commons_video_html() {
		// This constructor builds the page script itself; it does not call initScriptFunction,
		// unlike the listener constructor.
		this.id = 0;
	}


	/**
	 * @param scope scope of the function
	 * @param cx    current context
	 * @param fnid  id of the function to create
	 */
	public commons_video_html(Scriptable scope, Context cx, int fnid) {
		this.id = fnid;

		// fnid 1, and any value other than 2 or 3, takes the default branch; all three init
		// methods make the same initScriptFunction call.
		switch(fnid) {
			case 2:  initSearchListener(cx, scope); break;
			case 3:  initOrientationListener(cx, scope); break;
			default: initFocusListener(cx, scope); break;
		}
	}


	private final void initFocusListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}


	private final void initSearchListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}


	private final void initOrientationListener(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}


	/**
	 * Main function
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		// Hands a fresh id-0 instance, the page script, to TiScriptRunner.main together with the
		// command-line arguments.
		TiScriptRunner.main(new commons_video_html(), args);
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see org.mozilla.javascript.Callable#call(org.mozilla.javascript.Context,
	 * org.mozilla.javascript.Scriptable, org.mozilla.javascript.Scriptable,
	 * java.lang.Object[])
	 */
	@Override
	public final Object call(final Context cx, final Scriptable scope,
			final Scriptable thisObj, final Object[] args) {
		// Without an active top call, doTopCall sets one up and calls back into this method, which
		// then reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// Any id other than 1 to 3, including 0, runs the page script.
		switch (id) {
			case 1:  return closeTrailer(this, cx, scope, thisObj, args);
			case 2:  return openCatalog(this, cx, scope, thisObj, args);
			case 3:  return onOrientationChange(this, cx, scope, thisObj, args);
		  default: return runScript(this, cx, scope, thisObj, args);
		}
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see org.mozilla.javascript.Script#exec(org.mozilla.javascript.Context,
	 * org.mozilla.javascript.Scriptable)
	 */
	@Override
	public final Object exec(final Context cx, final Scriptable scope) {
		// Running as a script uses the scope as this and passes null arguments; runScript does not
		// read its __initArgs.
		return call(cx, scope, scope, null);
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see org.mozilla.javascript.BaseFunction#getEncodedSource()
	 */
	@Override
	public String getEncodedSource() {
		switch (id) {
			case 1:  return ""
				.substring(698, 783);
			case 2:  return ""
				.substring(853, 936);
			case 3:  return ""
				.substring(996, 1586);
		  default:
				return ""
				.substring(0, 1590);
		}
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see org.mozilla.javascript.BaseFunction#getFunctionName()
	 */
	@Override
	public String getFunctionName() {
		switch (id) {
		  // Every id reports an empty name, so the script and all listeners are anonymous
		  // functions.
		  default: return "";
		}
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see org.mozilla.javascript.BaseFunction#getLanguageVersion()
	 */
 	@Override
	public int getLanguageVersion() {
		  return 0;
 	}


	// CHECKSTYLE:OFF
	/*
	 * (non-Javadoc)
	 *
	 * @see org.mozilla.javascript.BaseFunction#getParamAndVarCount()
	 */
	@Override
	public int getParamAndVarCount() {
		// These counts must agree with getParamOrVarName: id 3 has e and currentWindowName, the
		// script has win and trailerOpened, and ids 1 and 2 have none.
		switch (id) {
			case 1:  return 0;
			case 2:  return 0;
			case 3:  return 2;
		  default: return 2;
		}
	}
	// CHECKSTYLE:ON


	/*
	 * (non-Javadoc)
	 *
	 * @see org.mozilla.javascript.BaseFunction#getParamCount()
	 */
	@Override
	public int getParamCount() {
		switch (id) {
			case 1:  return 0;
			case 2:  return 0;
			// Only the orientation listener declares a parameter, e, which is the args[0] that
			// onOrientationChange reads.
			case 3:  return 1;
		  default: return 0;
		}
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see org.mozilla.javascript.NativeFunction#getParamOrVarConst(int)
	 */
	@Override
	public boolean getParamOrVarConst(int index) {
		// Every id and index falls through to a default that returns this false value, so no
		// parameter or variable is marked constant.
		boolean __const_flag = false;

		switch (id) {
			case 1:
		  case 2:
		  switch (index) {
		    default: return __const_flag;
		  }
			case 3:
		  switch (index) {
		  default: return __const_flag;
		}
		  default:
			  	switch (index) {
			  	default: return __const_flag;
			  	}
		}
	}


	/*
	 * (non-Javadoc)
	 *
	 * @see org.mozilla.javascript.NativeFunction#getParamOrVarName(int)
	 */
	@Override
	public String getParamOrVarName(int index) {
		switch (id) {
			case 1:
			case 2:
				// The focus and search listeners declare no parameters or variables, so there is
				// no name to return.
				return null;
			case 3:
			switch (index) {
		    case 1: return "currentWindowName";
		    // Every index except 1 maps to e, so index 0 gives the event parameter.
		    default: return "e";
		  }
			default:
				switch (index) {
				case 1: return "trailerOpened";
				// For the page script, index 0 and any index other than 1 give win.
				default: return "win";
				}
		}
	}

}
