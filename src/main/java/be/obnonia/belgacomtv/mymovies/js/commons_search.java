/*
 * Runs a search screen as a Rhino script on the Titanium platform, and the one class serves as
 * three functions chosen by id. Id 0 is the script body, id 1 the back-button click handler and id
 * 2 the window focus handler. The body loads the P21 helper scripts, binds win and searchResults
 * in the scope, builds a header on non-iPhone devices and registers both handlers. The handlers
 * take the body's scope as parent and read Ti, P21 and win from it when an event fires, so the
 * body must have bound win first.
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

public class commons_search extends NativeFunction implements Script
{
	/**
	 * Set on each listener to the script instance that created it.
	 */
	private commons_search owner;
	private Object[] regExps;
	/**
	 * Role selector: 1 and 2 are the handlers, any other value runs the script body in call.
	 */
	private int id;
	/**
	 * Left offset and width of the header back button, boxed once and reused on every run.
	 */
	private static Integer backButtonLeft = new Integer(10);
	private static Integer backButtonWidth = new Integer(65);
	private static Object runScript(commons_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs)
	{
		// Declares the script's top-level variables (win and searchResults, per getParamOrVarName)
		// in the scope before any statement runs.
		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		Object result = Undefined.instance;

		// Loose equality against "android": Android includes P21.js by absolute path, any other
		// platform uses relative paths and also includes P21.Log.js.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "name", cx, scope), "android")) {
			// lastStoredScriptable returns the this-object found by the getPropFunctionAndThis
			// just before it, so it must be read before any other lookup.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.js", cx, scope);
		} else {			
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.js", cx, scope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.Log.js", cx, scope);
		}

	    // Needs P21.Log from the includes above, or the property lookup fails.
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "search.js - Starting context for search", cx, scope);

	    // Include order matters: P21.Search must be loaded before createResultsListView is called
	    // below.
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/initvars.js", cx, scope);
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/webservices.js", cx, scope);
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Resources.js", cx, scope);
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Search.js", cx, scope);
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.TableView.js", cx, scope);

	    // Bind win to the current window and log its search value
	    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Log", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("search.js - Starting context for search - win.search: ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "search", cx, scope)), cx, scope);
	    
	    // ScriptRuntime.name throws a ReferenceError if iPhone is not defined in the scope; a
	    // falsy value takes the header branch.
	    if (!(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "iPhone")))) {
		    // headerLabel, headerBackBtn and headerView are looked up by name after this include,
		    // so header.js must define them.
		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/header.js", cx, scope);
		
		    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerLabel"), "text", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "title", cx, scope), cx);
		    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerBackBtn"), "left", backButtonLeft, cx);
		    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerBackBtn"), "width", backButtonWidth, cx);
		    // The button title comes from calling the scope's L function with "back".
		    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerBackBtn"), "title", OptRuntime.callName(new Object[] {
		                "back"
		            }, "L", cx, scope), cx);

		    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "headerView"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "headerBackBtn"), cx, scope);
		    
		    // The function and its this-object are captured together so the listener can be built
		    // before the call.
		    Callable addClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "headerBackBtn"), "addEventListener", cx, scope);
		    Scriptable backButton = ScriptRuntime.lastStoredScriptable(cx);
		    // Id 1 makes this instance the back handler; its parent scope becomes this script's
		    // scope.
		    commons_search clickListener = new commons_search(scope, cx, 1);
	        clickListener.owner = self;
		    
		    OptRuntime.call2(addClickListener, backButton, "click", clickListener, cx, scope);		    
	    }
	    
	    // searchResults = P21.Search.createResultsListView(win.search), then the view is added to
	    // win.
	    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "searchResults"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Search", cx, scope), "createResultsListView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "search", cx, scope), cx, scope), cx, scope, "searchResults");
	    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "searchResults"), cx, scope);
	    
	    // Looks up Ti.UI.currentWindow again instead of using the bound win.
	    Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "addEventListener", cx, scope);
	    Scriptable window = ScriptRuntime.lastStoredScriptable(cx);
	    commons_search focusListener = new commons_search(scope, cx, 2);
	    focusListener.owner = self;
	    
	    // The script's result is whatever addEventListener returns.
	    result = OptRuntime.call2(addFocusListener, window, "focus", focusListener, cx, scope);
		return result;
	}

	/**
	 * Fires the app-wide "backHandler" event with an object {w: win}; names are resolved in the
	 * parent scope, not in the call scope.
	 */
	private static Object backHandler(final commons_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs)
	{
		Scriptable parentScope = self.getParentScope();
		// The 0 in the int array marks w as a plain data property, not a getter or setter.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "backHandler", ScriptRuntime.newObjectLiteral(new Object[] {
		            "w"
		        },new Object[] {
			        ScriptRuntime.name(cx, parentScope, "win")
			    }, new int[] {
			        0
			    }, cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * On each focus, refreshes the results list with the window's current search value, so a
	 * changed win.search appears without rebuilding the view.
	 */
	private static Object focusHandler(final commons_search self, Context cx, Scriptable scope, Scriptable thisObj, Object[] inArgs)
	{
		Scriptable parentScope = self.getParentScope();
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Search", cx, parentScope), "updateResultsListView", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "search", cx, parentScope), cx, parentScope);
		return Undefined.instance;
	}

	/**
	 * Used only by main; no scope is attached, so the script's scope comes from exec or call.
	 */
	public commons_search() { id = 0; }
	/**
	 * Any id other than 2, including 0, takes initDefault.
	 */
	public commons_search(Scriptable scope, Context cx, int id) {
		this.id = id;
		switch (id) {
			case 1: initDefault(cx, scope); break;
			case 2: initAlternate(cx, scope); break;
			default: initDefault(cx, scope); break;
		}
	}

	/**
	 * Both init paths call initScriptFunction alone, which gives the function its parent scope and
	 * prototype.
	 */
	private final void initDefault(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	private final void initAlternate(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Hands the script object to the Titanium runner, which executes it.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new commons_search(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// With no top call yet, doTopCall sets one up and comes back here. For example, exec calls
		// call, which goes through doTopCall and then runScript, while a click later reaches
		// backHandler because id is 1.
		return !ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) :
			(id == 1) ? backHandler(this, cx, scope, thisObj, args) :
				(id == 2) ? focusHandler(this, cx, scope, thisObj, args) :
				runScript(this, cx, scope, thisObj, args);
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with the scope as both scope and this, and with no arguments.
		return call(cx, scope, scope, null);
	}

	public String getEncodedSource()
	{
		return (id == 1 ? ("".substring(822, 880)) :
                (id == 2 ? ("".substring(1042, 1105)) :
                        "".substring(0, 1109)));
	}

	public String getFunctionName()
	{
		return (id == 1 ? ("") :
			(id == 2 ? ("") :
			""));
	}

	public int getLanguageVersion()
	{
		return 0;
	}

	public int getParamAndVarCount()
	{
		// Only the script body declares variables (two); the handlers declare none.
		return (id == 1 ? (0) :
			(id == 2 ? (0) :
			2));
	}

	public int getParamCount()
	{
		// No role takes parameters.
		return (id == 1 ? (0) :
			(id == 2 ? (0) :
			0));
	}

	public boolean getParamOrVarConst(int index)
	{
		return (id == 1 ? (false) :
			(id == 2 ? (false) :
			(false)));
	}

	public String getParamOrVarName(int index)
	{
		// For the script body, index 1 is searchResults and any other index is win; the handlers
		// have no names.
		return (id == 1 ? (null) :
			(id == 2 ? (null) :
			(index == 1 ? ("searchResults") :
			("win"))));
	}
}
