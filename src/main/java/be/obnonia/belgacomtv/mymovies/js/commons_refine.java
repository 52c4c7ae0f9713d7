/*
 * Builds a refine screen in the current Titanium window when run as a script: it loads shared
 * JavaScript helpers, adds a header on Android, adds the category and genesView views, limits
 * orientation to portrait and registers focus and blur listeners. One Java class stands for three
 * JavaScript functions, chosen by the id field: 0 runs the top-level script, 1 handles focus and 2
 * handles blur. The call method dispatches on id once a top call is active; otherwise it goes
 * through ScriptRuntime.doTopCall first. Both handlers read and write the script-level variable
 * focused through their parent scope, so the script must run before either listener fires.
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
 * A Rhino function that is also a Script, so the same class can be executed as a whole script or
 * invoked as an event callback.
 */
public class commons_refine extends NativeFunction implements Script
{
    private Object[] constants;
    /**
     * Chooses the behaviour of call: 1 runs the focus handler, 2 the blur handler, and 0 or any
     * other value runs the top-level script.
     */
    private int id;
    // Script instance that created this nested function
    private commons_refine owner;

    /**
     * Runs the top-level script. initScript first declares the script variables listed by
     * getParamOrVarName in the given scope, so the later setName calls bind to them.
     */
    private static Object runScript(commons_refine function,Context cx,Scriptable s,Scriptable thisObj,Object[] args) {
        ScriptRuntime.initScript(function, thisObj, cx, s, false);
        Object result = Undefined.instance;
// On Android P21.js is included by absolute path. On other platforms it is included by relative
// path, together with P21.Log.js.
if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "Platform", cx, s), "name", cx, s), "android")) {
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "Ti"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.js", cx, s);
} else {
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "Ti"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.js", cx, s);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "Ti"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.Log.js", cx, s);
}
// These includes call P21.include, which is looked up on a global P21, so P21 must already be
// defined when they run.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "P21"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "/commons/initvars.js", cx, s);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "P21"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "/commons/webservices.js", cx, s);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "P21"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Resources.js", cx, s);
// The header is only included and labelled when P21.isAndroid() is truthy. headerLabel is read
// after /header.js is included and gets the value returned by L("refine").
if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, s, "P21"), "isAndroid", cx, s))) {
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "P21"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "/header.js", cx, s);
ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, s, "headerLabel"), "text", OptRuntime.callName(new Object[] {
  "refine"
}, "L", cx, s), cx);
}
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, s, "P21"), "include", cx, s), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Refine.js", cx, s);
// Starting at false means the first focus event always runs updateRefineView.
ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "focused"), Boolean.valueOf(false), cx, s, "focused");
ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "categoriesView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "P21"), "Refine", cx, s), "getCategoryView", cx, s), cx, s, "categoriesView");
// lastStoredScriptable returns the receiver found by the getPropFunctionAndThis call just before
// it. Java evaluates arguments left to right, so the receiver is taken before the name lookup for
// categoriesView runs.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "currentWindow", cx, s), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, s, "categoriesView"), cx, s);
// The window is restricted to the two portrait modes: normal and upside down.
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "currentWindow", cx, s), "orientationModes", OptRuntime.newArrayLiteral(new Object[] {
  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "PORTRAIT", cx, s),
  ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "UPSIDE_PORTRAIT", cx, s)
}, null, 0, cx, s), cx);
ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "genesView"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "P21"), "Refine", cx, s), "getGenesListView", cx, s), cx, s, "genesView");
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "currentWindow", cx, s), "add", cx, s), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, s, "genesView"), cx, s);
// The listener function and its receiver are stored in locals so the handler can be built before
// call2 runs, without another lookup replacing the stored receiver.
Callable focusAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "currentWindow", cx, s), "addEventListener", cx, s);
Scriptable focusThis = ScriptRuntime.lastStoredScriptable(cx);
// The handler is created with id 1 and the script scope s as its parent scope. That scope is where
// the handler later resolves focused and P21.
commons_refine focusHandler = new commons_refine(s, cx, 1);
focusHandler.owner = function;
OptRuntime.call2(focusAddListener, focusThis, "focus", focusHandler, cx, s);
Callable blurAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "Ti"), "UI", cx, s), "currentWindow", cx, s), "addEventListener", cx, s);
Scriptable blurThis = ScriptRuntime.lastStoredScriptable(cx);
commons_refine blurHandler = new commons_refine(s, cx, 2);
blurHandler.owner = function;
// The script returns whatever the last addEventListener call returns.
result = OptRuntime.call2(blurAddListener, blurThis, "blur", blurHandler, cx, s);
return result;
    }

    /**
     * Ignores the scope it is given and uses the function's parent scope, so focused refers to the
     * script variable. It sets focused to true before calling updateRefineView, so repeated focus
     * events without a blur in between do nothing.
     */
    private static Object anonymousFocus(commons_refine function,Context cx,Scriptable s,Scriptable thisObj,Object[] args) {
        s = function.getParentScope();
        Object result = Undefined.instance;
if (! ScriptRuntime.toBoolean(ScriptRuntime.name(cx, s, "focused"))) {
ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "focused"), Boolean.valueOf(true), cx, s, "focused");
if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "P21"), "Log", cx, s), "isDebugEnabled", cx, s))) {
  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "P21"), "Log", cx, s), "debug", cx, s), ScriptRuntime.lastStoredScriptable(cx), "Focus event received in refine view", cx, s);
}
OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "P21"), "Refine", cx, s), "updateRefineView", cx, s);
}
return result;
    }

    /**
     * Logs the event whenever debug is enabled, then clears focused so the next focus event
     * refreshes the view again.
     */
    private static Object anonymousBlur(commons_refine function,Context cx,Scriptable s,Scriptable thisObj,Object[] args) {
        s = function.getParentScope();
        Object result = Undefined.instance;
if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "P21"), "Log", cx, s), "isDebugEnabled", cx, s))) {
  OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, s, "P21"), "Log", cx, s), "debug", cx, s), ScriptRuntime.lastStoredScriptable(cx), "refine.js - blur event", cx, s);
}
if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, s, "focused"))) {
ScriptRuntime.setName(ScriptRuntime.bind(cx, s, "focused"), Boolean.valueOf(false), cx, s, "focused");
}
return result;
    }

    /**
     * Leaves initScriptFunction uncalled; id 0 makes call run the script path.
     */
    public commons_refine() {
        id = 0;
    }

    /**
     * Any id other than 2 uses init1. Both init methods do the same thing: set up the function
     * with scope s.
     */
    public commons_refine(Scriptable s, Context cx, int id) {
        this.id = id;
        switch (id) {
            case 1:
                init1(cx, s);
                break;
            case 2:
                init2(cx, s);
                break;
            default:
                init1(cx, s);
        };
    }

    private final void init1(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    private final void init2(Context cx, Scriptable s) {
        initScriptFunction(cx, s);
    }

    /**
     * Hands a new script instance, with id 0, to Titanium's script runner along with the
     * command-line arguments.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new commons_refine(), args);
    }

    @Override
    public final Object call(Context cx,Scriptable s,Scriptable thisObj,Object[] args) {
        Object result = Undefined.instance;
        if(ScriptRuntime.hasTopCall(cx)) {
        switch (id) {
            case 1:
                result = anonymousFocus(this,cx,s,thisObj,args);
                break;
            case 2:
                result = anonymousBlur(this,cx,s,thisObj,args);
                break;
            default:
                result = runScript(this,cx,s,thisObj,args);
        };
    } else {
            result = ScriptRuntime.doTopCall(this,cx,s,thisObj,args);
        }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable s) {
        // Uses the scope as this and passes null arguments; runScript does not read args.
        return call(cx, s, s, null);
    }

    @Override
    public String getEncodedSource()
    {
        String result = "";
        switch (id) {
            case 1:
                result = ""
                        .substring(789, 962);
                break;
            case 2:
                result = ""
                        .substring(1018, 1138);
                break;
            default:
                result = ""
                        .substring(0, 1142);
                break;
        };
        return result;
    }

    @Override
    public String getFunctionName()
    {
        String result = "";
        switch (id) {
            default:
                result = "";
                break;
        };
        return result;
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        int result = 0;
        switch (id) {
            case 1:
                result = 0;
                break;
            case 2:
                result = 0;
                break;
            default:
                result = 3;
                break;
        };
        return result;
    }

    @Override
    public int getParamCount()
    {
        int result = 0;
        switch (id) {
            default:
                result = 0;
                break;
        };
        return result;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        boolean result = false;
        switch (id) {
            case 1:
                result = false;
                break;
            case 2:
                result = false;
                break;
            default:
                switch (index) {
                    default:
                        result = false;
                        break;
                };
                break;
        };
        return result;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        String result = "";
        switch (id) {
            case 1:
                result = null;
                break;
            case 2:
                result = null;
                break;
            default:
                switch (index) {
                    case 1:
                        result = "categoriesView";
                        break;
                    case 2:
                        result = "genesView";
                        break;
                    default:
                        result = "focused";
                        break;
                };
                break;
        };
        return result;
    }
}
