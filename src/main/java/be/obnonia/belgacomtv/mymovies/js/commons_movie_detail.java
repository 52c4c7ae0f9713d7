/*
 * Builds the movie detail window as a Rhino script: one class is both the top-level script and
 * four JavaScript function bodies. The functionId field decides which body call() runs: 0 runs the
 * setup in runScript, and 1–4 run the orientation-mode setter, the search handler, the focus
 * handler and the orientation-change handler. runScript loads the shared P21 modules, then creates
 * handler instances and registers them as event listeners. The handlers share the "focused" flag
 * and the P21.MovieDetail and P21._MovieDetail state held in the enclosing scope. They look names
 * up through their parent scope, so they must be built with the setup scope.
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
 * Main script for the initialisation of MovieDetail window
 */
public class commons_movie_detail extends NativeFunction implements Script
{
	/**
	 * Compared with win.title.length to choose the header label layout, together with the two
	 * headerLabel offsets below.
	 */
	private static Integer titleLengthLimit = new Integer(17);
	/**
	 * Matched numerically against event.orientation in onOrientationChange, together with
	 * OptRuntime.oneObj and the two landscape values.
	 */
	private static Integer upsidePortraitOrientation = new Integer(2);
	private static Integer landscapeLeftOrientation = new Integer(3);
	private static Integer landscapeRightOrientation = new Integer(4);
	/**
	 * Left and right offsets given to headerLabel only when the title is long enough to need left
	 * alignment.
	 */
	private static Integer headerLabelLeft = new Integer(90);
	private static Integer headerLabelRight = new Integer(5);

	/**
	 * Set on every handler instance to the top-level script that created it.
	 */
	private commons_movie_detail enclosingScript;
	private Object[] regExps;
	/**
	 * Selects the body that call() runs and the metadata that the getters report: 0 is the
	 * top-level script, and 1–4 are the nested functions.
	 */
	private int functionId;

	/**
	 * Runs the top-level setup. It must load P21 before any P21.include call, and it must set
	 * P21.MovieDetail defaults before createMovieDetailView and before the listeners are
	 * registered.
	 */
	private static Object runScript(commons_movie_detail script,
			Context cx,
			Scriptable scope,
			Scriptable thisObj,
			Object[] args)
	{
		Object JSR = Undefined.instance;
		Callable fn;
		Scriptable fnThis;
		commons_movie_detail handler;

		// Rhino requires this before the script body runs, to set up top-level declarations in
		// scope.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);

		// Reads Ti.Platform.name to choose how the first commons are included.
		JSR = ScriptRuntime.name(cx, scope, "Ti");
		JSR = ScriptRuntime.getObjectProp(JSR, "Platform", cx, scope);
		JSR = ScriptRuntime.getObjectProp(JSR, "name", cx, scope); // the platform name
		// other platforms include the commons relative to this script, together with the logger
		if (!ScriptRuntime.eq(JSR,"android"))
		{
			JSR = ScriptRuntime.name(cx, scope, "Ti");
			fn = ScriptRuntime.getPropFunctionAndThis(JSR, "include", cx, scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			JSR = OptRuntime.call1(fn, fnThis,"../commons/P21.js", cx, scope);

			JSR = ScriptRuntime.name(cx, scope, "Ti");
			fn = ScriptRuntime.getPropFunctionAndThis(JSR, "include", cx, scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);

			JSR = OptRuntime.call1(fn, fnThis,"../commons/P21.Log.js", cx, scope);
		} else {
			// On Android, only P21.js is included, with an absolute path.
			JSR = ScriptRuntime.name(cx, scope, "Ti");
			fn = ScriptRuntime.getPropFunctionAndThis(JSR, "include", cx, scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);

			JSR = OptRuntime.call1(fn, fnThis,"/commons/P21.js", cx, scope);
		}

		// These three includes go through P21.include, so P21 must already be defined by the
		// include above.
		JSR = ScriptRuntime.name(cx, scope, "P21");
		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "include", cx, scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		JSR = OptRuntime.call1(fn, fnThis,"/commons/initvars.js", cx, scope);

		JSR = ScriptRuntime.name(cx, scope, "P21");
		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "include", cx, scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		JSR = OptRuntime.call1(fn, fnThis,"/commons/webservices.js", cx, scope);

		JSR = ScriptRuntime.name(cx, scope, "P21");
		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "include", cx, scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		JSR = OptRuntime.call1(fn, fnThis,"/commons/P21.Resources.js", cx, scope);

			// Writes the debug message only when P21.Log reports that debug is enabled.
			JSR = ScriptRuntime.name(cx, scope, "P21");
			JSR = ScriptRuntime.getObjectProp(JSR, "Log", cx, scope);
			JSR = OptRuntime.callProp0(JSR,"isDebugEnabled", cx, scope);
			if(ScriptRuntime.toBoolean(JSR))
			{
				JSR = ScriptRuntime.name(cx, scope, "P21");
				JSR = ScriptRuntime.getObjectProp(JSR, "Log", cx, scope);
				fn = ScriptRuntime.getPropFunctionAndThis(JSR, "debug", cx, scope);
				fnThis = ScriptRuntime.lastStoredScriptable(cx);

				JSR = OptRuntime.call1(fn, fnThis,"movie_detail.js - Starting context for movie detail", cx, scope);
			}

		// Builds the id-1 function (setOrientationModes) and calls it at once with no arguments,
		// so the window's orientation modes are set during setup and never registered as a
		// listener.
		handler = new commons_movie_detail(scope, cx, 1);
		handler.enclosingScript = script;
		fn = ScriptRuntime.getValueFunctionAndThis(handler,cx);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		JSR = OptRuntime.call0(fn, fnThis, cx, scope);

		// The header label and the search listener are set up only when P21.isAndroid() is truthy.
		JSR = ScriptRuntime.name(cx, scope, "P21");
		JSR = OptRuntime.callProp0(JSR,"isAndroid", cx, scope);
		if(ScriptRuntime.toBoolean(JSR))
		{
			JSR = ScriptRuntime.name(cx, scope, "P21");
			fn = ScriptRuntime.getPropFunctionAndThis(JSR, "include", cx, scope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			JSR = OptRuntime.call1(fn, fnThis,"/header.js", cx, scope);

			JSR = ScriptRuntime.name(cx, scope, "win");
			JSR = ScriptRuntime.getObjectProp(JSR, "title", cx, scope); // get the name of the title
			JSR = ScriptRuntime.getObjectProp(JSR, "length", cx, scope); //get the length of the title
			// Stores the title length as the script variable titleLength, so that it can be read
			// back by name.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleLength"),JSR,cx,scope,"titleLength");

			JSR = ScriptRuntime.name(cx, scope, "titleLength");//titleLength
			// cmp_LE(17, length) is true when the title has at least 17 characters. For example, a
			// 20-character title gets left alignment with offsets 90 and 5, while a 10-character
			// title keeps the label's default layout.
			if (ScriptRuntime.cmp_LE(titleLengthLimit, JSR))
				{
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerLabel"),"left", headerLabelLeft,cx);
					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerLabel"),"right", headerLabelRight,cx);

					ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerLabel"),"textAlign","left",cx);
				}
			// Sets the label text in every case, whatever its length.
			ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerLabel"),"text", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"),"title", cx, scope),cx);

			 JSR = ScriptRuntime.name(cx, scope, "win");
			 fn = ScriptRuntime.getPropFunctionAndThis(JSR, "addEventListener", cx, scope);

			 fnThis = ScriptRuntime.lastStoredScriptable(cx);

			 // The id-2 function (openCatalogWindow) is run when the window fires android:search.
			 handler = new commons_movie_detail(scope, cx, 2);
					 handler.enclosingScript = script;

			 JSR = OptRuntime.call2(fn, fnThis,"android:search", handler, cx, scope);
		}

		// focused starts false, so the first focus event always rebuilds the view in
		// onWindowFocus.
		Scriptable focusedScope = ScriptRuntime.bind(cx, scope, "focused");//focused
		JSR = ScriptRuntime.setName(focusedScope,Boolean.valueOf(false),cx,scope,"focused");

        JSR = ScriptRuntime.name(cx, scope, "P21");
		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "include", cx, scope);//include function
		fnThis = ScriptRuntime.lastStoredScriptable(cx);

		JSR = OptRuntime.call1(fn, fnThis,"/commons/P21.MovieDetail.js", cx, scope);

		JSR = ScriptRuntime.name(cx, scope, "P21");
		JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, scope);
		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setMovieDetailOrientation", cx, scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);

		// Starts as vertical. The focus handler sets the real orientation from the window size
		// later.
		JSR = OptRuntime.call1(fn, fnThis,"vertical", cx, scope); // set default orientation

		JSR = ScriptRuntime.name(cx, scope, "P21");
		JSR = ScriptRuntime.getObjectProp(JSR, "_MovieDetail", cx, scope);
		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setMoviePlayerRatingChanged", cx, scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);

		// Resets the player rating state to false and 0. onWindowFocus reads element 0 of the
		// getter's result and its flag to decide whether to reload.
		JSR = OptRuntime.call2(fn, fnThis,Boolean.valueOf(false),OptRuntime.zeroObj, cx, scope); // set default setMoviePlayerRatingChanged

		JSR = ScriptRuntime.name(cx, scope, "P21");
		JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, scope);
		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "createMovieDetailView", cx, scope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);

		// createMovieDetailView receives the current window's movieData property.
		JSR = ScriptRuntime.name(cx, scope, "Ti");
		JSR = ScriptRuntime.getObjectProp(JSR, "UI", cx, scope);
		JSR = ScriptRuntime.getObjectProp(JSR, "currentWindow", cx, scope); // getwindow
		JSR = ScriptRuntime.getObjectProp(JSR, "movieData", cx, scope);

		JSR = OptRuntime.call1(fn, fnThis, JSR, cx, scope); // execute

		JSR = ScriptRuntime.name(cx, scope, "Ti");
		JSR = ScriptRuntime.getObjectProp(JSR, "UI", cx, scope);
		JSR = ScriptRuntime.getObjectProp(JSR, "currentWindow", cx, scope); // getwindow

		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "addEventListener", cx, scope);  // prepare add event to currentwindow
		fnThis = ScriptRuntime.lastStoredScriptable(cx);

		// The id-3 function (onWindowFocus) runs on each focus of the current window.
		handler = new commons_movie_detail(scope, cx, 3);
		handler.enclosingScript = script;
		JSR = OptRuntime.call2(fn, fnThis,"focus", handler, cx, scope);

		JSR = ScriptRuntime.name(cx, scope, "Ti");
		JSR = ScriptRuntime.getObjectProp(JSR, "Gesture", cx, scope); // Gesture
		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "addEventListener", cx, scope); // prepare add Gesture event
		fnThis = ScriptRuntime.lastStoredScriptable(cx);

		// The id-4 function (onOrientationChange) runs on each Ti.Gesture orientationchange event.
		handler = new commons_movie_detail(scope, cx, 4);
		handler.enclosingScript = script;
		JSR = OptRuntime.call2(fn, fnThis,"orientationchange", handler, cx, scope);

		// Returns the result of the last addEventListener call.
		return JSR;
	}

	/**
	 * Body of function id 1. It reads Ti through the parent scope, not the scope argument, so it
	 * depends on the scope given at construction.
	 */
	private static Object setOrientationModes(commons_movie_detail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object JSR = Undefined.instance;

		Scriptable pscope = function.getParentScope();
		JSR = ScriptRuntime.name(cx, pscope, "Ti");
		JSR = ScriptRuntime.getObjectProp(JSR, "UI", cx, pscope);
		JSR = ScriptRuntime.getObjectProp(JSR, "currentWindow", cx, pscope);

		// Assigns a four-element array to currentWindow.orientationModes, in this order: PORTRAIT,
		// UPSIDE_PORTRAIT, LANDSCAPE_LEFT and LANDSCAPE_RIGHT.
		ScriptRuntime.setObjectProp(JSR, "orientationModes", OptRuntime.newArrayLiteral( new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, pscope, "Ti"),"UI", cx, pscope),"PORTRAIT", cx, pscope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, pscope, "Ti"),"UI", cx, pscope),"UPSIDE_PORTRAIT", cx, pscope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, pscope, "Ti"),"UI", cx, pscope),"LANDSCAPE_LEFT", cx, pscope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, pscope, "Ti"),"UI", cx, pscope),"LANDSCAPE_RIGHT", cx, pscope)}, null, 0, cx, pscope), cx);
		return Undefined.instance;
	}

	/**
	 * Body of function id 2. It ignores its arguments and fires an app-level openWindow event
	 * asking for the catalog window.
	 */
	private static Object openCatalogWindow(commons_movie_detail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object JSR = Undefined.instance;

		Scriptable pscope = function.getParentScope();

		JSR = ScriptRuntime.name(cx, pscope, "Ti");
		JSR = ScriptRuntime.getObjectProp(JSR, "App", cx, pscope);
		Callable fn = ScriptRuntime.getPropFunctionAndThis(JSR, "fireEvent", cx, pscope);
		Scriptable fnThis = ScriptRuntime.lastStoredScriptable(cx);

		// Builds the object literal {window: "catalog"}. The 0 in the int array marks window as a
		// plain value property, not a getter or setter.
		JSR = ScriptRuntime.newObjectLiteral(new Object[] {"window"}, new Object[] {"catalog"}, new int[] {0}, cx, pscope);
		JSR = OptRuntime.call2(fn, fnThis, "openWindow", JSR, cx, pscope);

		return Undefined.instance;
	}

	/**
	 * Body of function id 3. It marks the current window as movie_detail, which
	 * onOrientationChange checks before acting, and it rebuilds the view when needed.
	 */
	private static Object onWindowFocus(commons_movie_detail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object JSR = Undefined.instance;
		Callable fn;
		Scriptable fnThis;

		Scriptable pscope = function.getParentScope();

		JSR = ScriptRuntime.name(cx, pscope, "P21");
		JSR = ScriptRuntime.getObjectProp(JSR, "_MovieDetail", cx, pscope);
		fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setCurrentWindowName", cx, pscope);
		fnThis = ScriptRuntime.lastStoredScriptable(cx);
		JSR = OptRuntime.call1(fn, fnThis,"movie_detail", cx, pscope);

		JSR = ScriptRuntime.name(cx, pscope, "P21");
		JSR = ScriptRuntime.getObjectProp(JSR, "_MovieDetail", cx, pscope);
		JSR = OptRuntime.callProp0(JSR, "getMoviePlayerRatingChanged", cx, pscope);

		// Takes element 0 of the rating-changed state and reads its flag, which can force a
		// rebuild after the first focus.
		JSR = ScriptRuntime.getObjectElem(JSR, OptRuntime.zeroObj, cx, pscope);
		JSR = ScriptRuntime.getObjectProp(JSR, "flag", cx, pscope);

		// rebuild the view on the first focus, or when the rating changed in the player
		Object focused = ScriptRuntime.name(cx, pscope, "focused");
		// Rebuilds when this is the first focus (focused is false) or when the flag is truthy. Any
		// later focus with a falsy flag does nothing.
		if(!ScriptRuntime.toBoolean(focused) || ScriptRuntime.toBoolean(JSR))
		{
			Scriptable focusedScope = ScriptRuntime.bind(cx, pscope, "focused");//focused
			JSR = ScriptRuntime.setName(focusedScope,Boolean.valueOf(true),cx,pscope,"focused");

		 // When width is not less than height, it uses horizontal. For example, 800×480 gives
		 // horizontal, 480×800 gives vertical, and a square window gives horizontal.
		 if (!ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, pscope, "win"), "width", cx, pscope),ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, pscope, "win"), "height", cx, pscope)))
		 {
			JSR = ScriptRuntime.name(cx, pscope, "P21");
			JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, pscope);
			fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setMovieDetailOrientation", cx, pscope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			JSR = OptRuntime.call1(fn, fnThis,"horizontal", cx, pscope);
		 }
		 else
		 {
			JSR = ScriptRuntime.name(cx, pscope, "P21");
			JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, pscope);
			fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setMovieDetailOrientation", cx, pscope);
			fnThis = ScriptRuntime.lastStoredScriptable(cx);
			JSR = OptRuntime.call1(fn, fnThis,"vertical", cx, pscope);
		 }

		 // Clears the movie_rated and movie_bookmarked app properties before the view is reloaded.
		 JSR = ScriptRuntime.name(cx, pscope, "Ti");
		 JSR = ScriptRuntime.getObjectProp(JSR, "App", cx, pscope);
		 JSR = ScriptRuntime.getObjectProp(JSR, "Properties", cx, pscope);
		 fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setBool", cx, pscope);
		 fnThis = ScriptRuntime.lastStoredScriptable(cx);
		 JSR = OptRuntime.call2(fn, fnThis,"movie_rated",Boolean.valueOf(false), cx, pscope);

		 JSR = ScriptRuntime.name(cx, pscope, "Ti");
		 JSR = ScriptRuntime.getObjectProp(JSR, "App", cx, pscope);
		 JSR = ScriptRuntime.getObjectProp(JSR, "Properties", cx, pscope);
		 fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setBool", cx, pscope);
		 fnThis = ScriptRuntime.lastStoredScriptable(cx);

		 JSR = OptRuntime.call2(fn, fnThis,"movie_bookmarked", Boolean.valueOf(false), cx, pscope);

		 JSR = ScriptRuntime.name(cx, pscope, "P21");
		 JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, pscope);
		 JSR = OptRuntime.callProp0(JSR,"reloadMovieDetailView", cx, pscope);


		}

		return Undefined.instance;
	}

	/**
	 * Body of function id 4. It reads its event from the first argument. If no argument is passed,
	 * padArguments fills the slot with undefined.
	 */
	private static Object onOrientationChange(commons_movie_detail function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object JSR = Undefined.instance;
		Callable fn;
		Scriptable fnThis;

		Scriptable pscope = function.getParentScope();

		Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

		JSR = ScriptRuntime.name(cx, pscope, "P21");
		JSR = ScriptRuntime.getObjectProp(JSR, "_MovieDetail", cx, pscope);
		JSR = OptRuntime.callProp0(JSR, "getCurrentWindowName", cx, pscope);

		// Acts only when the window name set in onWindowFocus is movie_detail. Otherwise the event
		// is ignored.
		if (ScriptRuntime.eq(JSR,"movie_detail"))
		{
			JSR = ScriptRuntime.name(cx, pscope, "P21");
			JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, pscope);
			JSR = OptRuntime.callProp0(JSR, "getMovieDetailOrientation", cx, pscope);
			// Compared below, so that a switch happens only when the orientation actually changes.
			// For example, orientation 2 while already vertical does nothing.
			Object current_orientation = JSR;

			// portrait orientations are 1 and 2, landscape ones 3 and 4
			if ((ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", cx, pscope),OptRuntime.oneObj) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", cx, pscope),upsidePortraitOrientation)) && !ScriptRuntime.eq(current_orientation,"vertical"))
			{
				// Genre set orientation

					JSR = ScriptRuntime.name(cx, pscope, "P21");
					JSR = ScriptRuntime.getObjectProp(JSR, "Log", cx, pscope);
					JSR = OptRuntime.callProp0(JSR,"isDebugEnabled", cx, pscope);
					if(ScriptRuntime.toBoolean(JSR))
					{
						JSR = ScriptRuntime.name(cx, pscope, "P21");
						JSR = ScriptRuntime.getObjectProp(JSR, "Log", cx, pscope);
						fn = ScriptRuntime.getPropFunctionAndThis(JSR, "debug", cx, pscope);
						fnThis = ScriptRuntime.lastStoredScriptable(cx);

						JSR = OptRuntime.call1(fn, fnThis,"movie_detail.js - changing orientation to vertical", cx, pscope);
						}

					// Sets the genre orientation first, then the movie detail orientation, and
					// then reloads the view with the new layout.
					JSR = ScriptRuntime.name(cx, pscope, "P21");
					JSR = ScriptRuntime.getObjectProp(JSR, "_MovieDetail", cx, pscope);
					fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setGenreDetailOrientation", cx, pscope);
					fnThis = ScriptRuntime.lastStoredScriptable(cx);
					JSR = OptRuntime.call1(fn, fnThis,"vertical", cx, pscope);

					// MovieDetail set orientation
					JSR = ScriptRuntime.name(cx, pscope, "P21");
					JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, pscope);
					fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setMovieDetailOrientation", cx, pscope);
					fnThis = ScriptRuntime.lastStoredScriptable(cx);
					JSR = OptRuntime.call1(fn, fnThis,"vertical", cx, pscope);

					JSR = ScriptRuntime.name(cx, pscope, "P21");
					JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, pscope);
					JSR = OptRuntime.callProp0(JSR,"reloadMovieDetailView", cx, pscope);

			} else if ((ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", cx, pscope),landscapeLeftOrientation) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", cx, pscope),landscapeRightOrientation)) && !ScriptRuntime.eq(current_orientation,"horizontal")) {

					JSR = ScriptRuntime.name(cx, pscope, "P21");
					JSR = ScriptRuntime.getObjectProp(JSR, "Log", cx, pscope);
					JSR = OptRuntime.callProp0(JSR,"isDebugEnabled", cx, pscope);
					if(ScriptRuntime.toBoolean(JSR))
					{
						JSR = ScriptRuntime.name(cx, pscope, "P21");
						JSR = ScriptRuntime.getObjectProp(JSR, "Log", cx, pscope);
						fn = ScriptRuntime.getPropFunctionAndThis(JSR, "debug", cx, pscope);
						fnThis = ScriptRuntime.lastStoredScriptable(cx);

						JSR = OptRuntime.call1(fn, fnThis,"movie_detail.js - changing orientation to horizontal", cx, pscope);
						}

					JSR = ScriptRuntime.name(cx, pscope, "P21");
					JSR = ScriptRuntime.getObjectProp(JSR, "_MovieDetail", cx, pscope);
					fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setGenreDetailOrientation", cx, pscope);
					fnThis = ScriptRuntime.lastStoredScriptable(cx);
					JSR = OptRuntime.call1(fn, fnThis,"horizontal", cx, pscope);

					// MovieDetail set orientation
					JSR = ScriptRuntime.name(cx, pscope, "P21");
					JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, pscope);
					fn = ScriptRuntime.getPropFunctionAndThis(JSR, "setMovieDetailOrientation", cx, pscope);
					fnThis = ScriptRuntime.lastStoredScriptable(cx);
					JSR = OptRuntime.call1(fn, fnThis,"horizontal", cx, pscope);

					JSR = ScriptRuntime.name(cx, pscope, "P21");
					JSR = ScriptRuntime.getObjectProp(JSR, "MovieDetail", cx, pscope);
					JSR = OptRuntime.callProp0(JSR,"reloadMovieDetailView", cx, pscope);
			}
		}

		return Undefined.instance;
	}

	/**
	 * Used for the top-level script. Id 0 sends call() to runScript.
	 */
	public commons_movie_detail()
	{
		this.functionId = 0;
	}

	/**
	 * Used for the nested functions. Ids 2–4 each take a named init step, and every other id, 1
	 * included, goes to initWindowSetup. Every branch calls initScriptFunction, which gives the
	 * function its parent scope for the later getParentScope lookups.
	 */
	public commons_movie_detail(Scriptable scope, Context cx, int functionId)
	{
		this.functionId = functionId;
		switch (functionId) {
		case 2:
			initSearchHandler(cx, scope);
			break;
		case 3:
			initFocusHandler(cx, scope);
			break;
		case 4:
			initOrientationHandler(cx, scope);
			break;
		default:
			initWindowSetup(cx, scope);
			break;
		}
	}

	private final void initWindowSetup(Context cx, Scriptable scope)
        {initScriptFunction(cx, scope);
    }

	private final void initSearchHandler(Context cx, Scriptable scope)
        {initScriptFunction(cx, scope);
    }

	private final void initFocusHandler(Context cx, Scriptable scope)
        {initScriptFunction(cx, scope);
    }

	private final void initOrientationHandler(Context cx, Scriptable scope)
        {initScriptFunction(cx, scope);
    }

	/**
	 * Hands a new top-level instance to TiScriptRunner along with the command-line arguments.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new commons_movie_detail(), args);
	}

	/**
	 * Entry point for both the script and the handlers. The first call with no top call active
	 * goes through doTopCall, which sets up the top call and calls back in, and only then is the
	 * body chosen by functionId.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result;
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			switch (this.functionId) {
			case 1:
				result = setOrientationModes(this, cx, scope, thisObj, args);
				break;
			case 2:
				result = openCatalogWindow(this, cx, scope, thisObj, args);
				break;
			case 3:
				result = onWindowFocus(this, cx, scope, thisObj, args);
				break;
			case 4:
				result = onOrientationChange(this, cx, scope, thisObj, args);
				break;
			default:
				result = runScript(this, cx, scope, thisObj, args);
			}
		}
		return result;
	}

	/**
	 * Runs the top-level script with the scope as its this object and with no arguments. runScript
	 * does not read args.
	 */
	@Override
	public final Object exec(Context context, Scriptable scope) {
		return call(context, scope, scope, null);
	}

	@Override
	public String getEncodedSource()
	{
		String str;
		switch (this.functionId) {
		case 1:
			str = "".substring(402, 575);
			break;
		case 2:
			str = "".substring(864, 930);
			break;
		case 3:
			str = "".substring(1255, 1807);
			break;
		case 4:
			str = "".substring(1865, 2780);
			break;
		default:
			str = "".substring(0,2784);
		}
		return str;
	}

	/**
	 * Returns an empty name for every id, so each function is anonymous.
	 */
	@Override
    public String getFunctionName()
	{
		String str;
		switch (this.functionId) {
		default:
			str = "";
		}
		return str;
	}

	/**
	 * Returns 0, Rhino's default language version.
	 */
	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Reports each body's count of parameters and local variables. For example, id 4 has one
	 * parameter (e) and two locals, for 3 in all, and the script has titleLength and focused, for
	 * 2.
	 */
	@Override
    public int getParamAndVarCount()
	{
		int i;
		switch (this.functionId) {
		case 1:
			i = 1;
			break;
		case 2:
			i = 0;
			break;
		case 3:
			i = 1;
			break;
		case 4:
			i = 3;
			break;
		default:
			i = 2;
		}
		return i;
	}

	/**
	 * Only id 4 takes a parameter, the event object. Every other id reports 0.
	 */
	@Override
    public int getParamCount()
	{
		int i;
		switch (this.functionId) {
		case 1:
			i = 0;
			break;
		case 2:
			i = 0;
			break;
		case 3:
			i = 0;
			break;
		case 4:
			i = 1;
			break;
		default:
			i = 0;
		}
		return i;
	}

	/**
	 * result is never assigned, so this returns false for every id and index: no parameter or
	 * variable is reported as const.
	 */
	@Override
    public boolean getParamOrVarConst(int index)
	{
		boolean result = false;
		switch (this.functionId) {
		case 1:
		case 2:
		case 3:
		default:
			switch (index) {
			case -1:
			case 0:
			case 1:
			default:
				break;
			}
		case 4:
			switch (index) {
			case -1:
			case 0:
			case 1:
			case 2:
			default:
				break;
			}
			break;
		}
		return result;
	}

	/**
	 * Gives the names matching getParamAndVarCount. Ids 1 and 3 return a single name for any
	 * index, id 2 has none and returns null, and ids 4 and 0 choose by index.
	 */
	@Override
    public String getParamOrVarName(int index)
	{
		String str;
		switch (this.functionId)
		{
		case 1:
			str = "win";
			break;
		case 2:
			str = null;
			break;
		case 3:
			str = "ratingChanged";
			break;
		case 4:
			switch (index) {
			case -1:
			case 0:
			default:
				str = "e";
				break;
			case 1:
				str = "currentWindowName";
				break;
			case 2:
				str = "orientation";
			}
			break;
		default:
			switch (index) {
			case -1:
			case 0:
			default:
				str = "titleLength";
				break;
			case 1:
				str = "focused";
			}
		}
		return str;
	}
}
