/*
 * Runs a catalog tab's script in Rhino under Titanium, with one class serving as both the
 * top-level script and three nested JavaScript functions, chosen by the id field. The top-level
 * body logs a message, includes shared scripts along a path that depends on the platform name,
 * then builds and calls the setup function. The setup function declares "focused" as false in a
 * fresh activation scope and registers focus and blur handlers on "win". Both handlers take that
 * activation as their parent scope, so they share "focused". Focus builds and updates the catalog
 * views only on the first focus or after a language change, and blur hides the keyboard when the
 * catalog asks for it.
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
 * Each instance holds one body. The call method dispatches on id, and the parameter and name
 * getters report metadata for the same id.
 */
public class tabs_catalog extends NativeFunction implements Script
{

    /** Function tabs_catalog outer */
    private tabs_catalog outer;

    /** RegExp Literals pseudo-variables */
    private Object[] regExps;

    /** Function id */
    private int id;

    /**
     * Body for id 0 and for any id that call does not match. initScript must run first so the
     * script's declarations are bound in scope before Ti and P21 are read.
     */
    private static Object runScript(tabs_catalog tabs_catalog, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(tabs_catalog, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        // getPropFunctionAndThis stores the receiver as a side effect. lastStoredScriptable must
        // be read straight after it, before any other lookup, so that debug runs with Ti.API as
        // this. The same pairing holds for every call below.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API",  cx, scope), "debug", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "catalog.js - Starting context for catalog", cx, scope);
        // Uses JavaScript loose equality. Any platform whose name is not "android" takes the
        // relative paths and also loads the log script, while android loads only P21.js from an
        // absolute path.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform",  cx, scope), "name",  cx, scope), "android"))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.js", cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.Log.js", cx, scope);
        }
        else
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.js", cx, scope);
        }
        // From here on, includes go through P21.include, so the name P21 must resolve in scope by
        // this point or ScriptRuntime.name throws a ReferenceError.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/initvars.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/webservices.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Resources.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.DateTime.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Catalog.js", cx, scope);
        // Id 1 falls to the default constructor branch. The script scope becomes the function's
        // parent, so its activation chains to top-level names.
        tabs_catalog setupFunction = new tabs_catalog(scope, cx, 1);
        setupFunction.outer = tabs_catalog;
        // The setup function is called with no arguments. Its undefined return becomes the
        // script's result.
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(setupFunction, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope);
    }

    /**
     * Every name lookup here goes through the new activation. That activation is parented to the
     * setup function's scope, so "win" resolves from the script's scope chain unless declared
     * locally.
     */
    private static Object onFocusSetup(tabs_catalog tabs_catalog, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(tabs_catalog, tabs_catalog.getParentScope(), args);
        // Enter and exit must be paired. The finally block runs exitActivationFunction even if
        // addEventListener throws, keeping the context's activation stack balanced.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // "focused" is declared in the activation by way of getParamOrVarName, so bind finds
            // it there and false is stored in the activation rather than in a global.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "focused"), Boolean.FALSE, cx, activation, "focused");
            Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "addEventListener", cx, activation);
            Scriptable focusTarget = ScriptRuntime.lastStoredScriptable(cx);
            // The handler's parent scope is this activation. onFocus and onBlur read it back
            // through getParentScope as parentScope.
            tabs_catalog focusHandler = new tabs_catalog(activation, cx, 2);
            focusHandler.outer = tabs_catalog.outer;
            OptRuntime.call2(addFocusListener, focusTarget, "focus", focusHandler, cx, activation);
            Callable addBlurListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "addEventListener", cx, activation);
            Scriptable blurTarget = ScriptRuntime.lastStoredScriptable(cx);
            // The blur handler also closes over the activation but does not read "focused".
            tabs_catalog blurHandler = new tabs_catalog(activation, cx, 3);
            blurHandler.outer = tabs_catalog.outer;
            OptRuntime.call2(addBlurListener, blurTarget, "blur", blurHandler, cx, activation);
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
        return Undefined.instance;
    }

    /**
     * Reads and writes "focused" in parentScope, the activation made by onFocusSetup, so the flag
     * persists from one focus event to the next.
     */
    private static Object onFocus(tabs_catalog tabs_catalog, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = tabs_catalog.getParentScope();
        Object[] eventArgs = args;
        // Pads the arguments with undefined so that index 0 exists. For example, a call with zero
        // arguments yields a one-element array holding undefined.
        if (args.length < 1)
        {
            eventArgs = ScriptRuntime.padArguments(args, 1);
        }
        Object event = eventArgs[0];
        Object result = Undefined.instance;
        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "currentWindow", cx, parentScope);
        // Fetched on every focus event, including those the test below skips.
        Object languageChanged = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Catalog", cx, parentScope), "getCatalogLanguageChanged", cx, parentScope);
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope), "isDebugEnabled", cx, parentScope)))
        {
            // ScriptRuntime.add concatenates the prefix with the current flag, logging "...double
            // focus event: true" on a repeat focus.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope), "debug", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("catalog.js - focus event - double focus event: ", ScriptRuntime.name(cx, parentScope, "focused")), cx, parentScope);
        }
        // The first focus (focused false) rebuilds. A later focus with focused true rebuilds only
        // if getCatalogLanguageChanged returns something truthy, and otherwise nothing happens.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "focused")) || ScriptRuntime.toBoolean(languageChanged))
        {
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope), "isDebugEnabled", cx, parentScope)))
            {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope), "debug", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "catalog.js - focus event - updateCatalog", cx, parentScope);
            }
            // Set before the four catalog calls, so the flag stays true even if one of them
            // throws.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "focused"), Boolean.TRUE, cx, parentScope, "focused");
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Catalog", cx, parentScope), "createHeaderView", cx, parentScope);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Catalog", cx, parentScope), "createSearchBarView", cx, parentScope);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Catalog", cx, parentScope), "createCatalogView", cx, parentScope);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Catalog", cx, parentScope), "updateCatalog", cx, parentScope);
        }
        return result;
    }

    /**
     * Resets the flag with setHideKeyboard(false) before calling hideKeyboard. A later blur with
     * no new request then skips the call.
     */
    private static Object onBlur(tabs_catalog tabs_catalog, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = tabs_catalog.getParentScope();
        Object result = Undefined.instance;
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Catalog", cx, parentScope), "getHideKeyboard", cx, parentScope)))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Catalog", cx, parentScope), "setHideKeyboard", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, parentScope);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Catalog", cx, parentScope), "hideKeyboard", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Gives id 0, the top-level script that main runs. Unlike the other constructor, it calls no
     * init method.
     */
    public tabs_catalog()
    {
        id = 0;
    }

    /**
     * Ids 2 and 3 select the handler init methods, and every other id, including 1, takes the
     * default branch. All three init methods make the same initScriptFunction call.
     */
    public tabs_catalog(Scriptable scope, Context cx, int id)
    {
        this.id = id;
        switch (id)
        {
            case 2:
                initFocusFunction(cx, scope);
                break;
            case 3:
                initBlurFunction(cx, scope);
                break;
            default:
                initSetupFunction(cx, scope);
        }
    }

    private final void initSetupFunction(Context cx, Scriptable scope)
    {
        // onFocusSetup
        initScriptFunction(cx, scope);
    }

    private final void initFocusFunction(Context cx, Scriptable scope)
    {
        // onFocus
        initScriptFunction(cx, scope);
    }

    private final void initBlurFunction(Context cx, Scriptable scope)
    {
        // onBlur
        initScriptFunction(cx, scope);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // With no active top call, doTopCall sets one up and calls back into this method, so the
        // switch below then runs inside it.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(id)
        {
            case 1: // onFocusSetup
                return onFocusSetup(this, cx, scope, thisObj, args);
            case 2: // onFocus
                return onFocus(this, cx, scope, thisObj, args);
            case 3: // onBlur
                return onBlur(this, cx, scope, thisObj, args);
            default: // top-level script
                return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script with the scope as this and a null argument array, which runScript does
        // not read.
        return call(cx, scope, scope, null);
    }

    @Override
    public int getParamCount()
    {
        // Only onFocus declares a parameter (e). Ids 0, 1 and 3 and any unknown id report 0.
        switch(id)
        {
            case 0: // top-level script
                return 0;
            case 1: // onFocusSetup
                return 0;
            case 2: // onFocus
                return 1;
        }
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Counts cover parameters plus locals. onFocus has e, win and languageChanged, giving 3,
        // while setup and blur have one slot each.
        switch(id)
        {
            case 0: // top-level script
                return 0;
            case 1: // onFocusSetup
                return 1;
            case 2: // onFocus
                return 3;
            case 3: // onBlur
                return 1;
        }
        return 0;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // Ids 1 and 3 ignore the index because each has a single slot. For id 2, index 0 or any
        // index above 2 gives "e". Id 0 and unknown ids return null.
        switch(id)
        {
            case 1: // onFocusSetup
                return "focused";
            case 2: // onFocus
                {
                    switch(index)
                    {
                        case 1: return "win";
                        case 2: return "languageChanged";
                        default: return "e";
                    }
                }
            case 3: // onBlur
                return "hideKeyboard";
        }
        return null;
    }

    @Override
    public String getEncodedSource()
    {
        switch(id)
        {
            case 1: // onFocusSetup
                return "".substring(443, 1225);
            case 2: // onFocus
                return "".substring(496, 1031);
            case 3: // onBlur
                return "".substring(1067, 1220);
        }
        return "".substring(0, 1231);
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version.
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // No parameter or variable of any id is declared const.
        switch(id)
        {
            case 2: // onFocus
                {
                    switch(index)
                    {
                        default: return false;
                    }
                }
        }
        return false;
    }

    @Override
    public String getFunctionName()
    {
        // Every id reports the same empty name.
        return "";
    }

    public static void main(String[] args)
    {
        // Runs a top-level instance (id 0) through TiScriptRunner with the command-line arguments.
        TiScriptRunner.main(new tabs_catalog(), args);
    }

}
