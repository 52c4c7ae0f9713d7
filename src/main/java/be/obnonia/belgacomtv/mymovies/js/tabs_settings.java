/*
 * Sets up a settings screen for a Titanium app on the Rhino runtime, and registers event handlers
 * for it. A top-level body, chosen by functionId 0, loads shared scripts for the current platform.
 * It then creates a settings view through P21.Settings, adds the view to the current window, and
 * binds win and settings in the scope. Up to three handlers are instances of this same class with
 * ids 1 to 3, and call dispatches on that id. Handlers resolve P21 and win through the parent
 * scope they were built with, so they depend on the top-level body having run first.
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
 * One class plays two roles: the runnable script and each event handler it registers. The role is
 * fixed by functionId when the instance is constructed.
 */
public class tabs_settings extends NativeFunction implements Script
{
    // Function ids; id 0 is the top-level script
    private static final int Id_updateOnFocus = 1,
        Id_hideKeyboardOnBlur = 2,
        Id_closeWindowOnTabBlur = 3;

    /**
     * Set by runScript on each handler to the script instance that registered it.
     */
    private tabs_settings declaringFunction;
    private Object[] regExpLiterals;
    /**
     * Id 0 selects the top-level body in call, getParamAndVarCount and getParamOrVarName; ids 1 to
     * 3 select the handlers.
     */
    private int functionId;

    /**
     * Used by main; leaves functionId at 0 and skips initScriptFunction, so this instance runs the
     * top-level body.
     */
    public tabs_settings()
    {
        functionId = 0;
    }

    private static Object runScript(tabs_settings fn,
                                    Context cx, Scriptable scope,
                                    Scriptable thisObj, Object[] args)
    {
        // Declares the script's top-level variables in the scope before any statement runs, so the
        // later bind calls for win and settings find them.
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "name", cx, scope), "android"))
        {
            // getPropFunctionAndThis returns only the function and stores its this value on the
            // context. lastStoredScriptable must read that value at once, before another lookup
            // replaces it.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.js", cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.Log.js", cx, scope);
        }
        else
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.js", cx, scope);
        }
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/initvars.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/webservices.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Resources.js", cx, scope);
        // headerLabel is resolved by name only after header.js has run, so the include must come
        // before the assignment. Its text becomes L('home_settings').
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isAndroid", cx, scope)))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/header.js", cx, scope);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerLabel"), "text", OptRuntime.callName(new Object[] {"home_settings"}, "L", cx, scope), cx);
        }
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Settings.js", cx, scope);
        // bind finds the scope that holds the declared win variable, and setName assigns the
        // current window to it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "settings"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Settings", cx, scope), "createSettingsView", cx, scope), cx, scope, "settings");
        // Ti.UI.currentWindow is read again here rather than through win; it is the object just
        // stored in win.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "settings"), cx, scope);
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "addEventListener", cx, scope);
        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
        // The handler takes the current scope as its parent. When it runs, it swaps its incoming
        // scope for that parent so P21 and win resolve here.
        tabs_settings listener = new tabs_settings(scope, cx, Id_updateOnFocus);
        listener.declaringFunction = fn;
        // Each focus of the window refreshes the view through updateSettingsView.
        OptRuntime.call2(addEventListener, listenerThis, "focus", listener, cx, scope);
        addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
        listenerThis = ScriptRuntime.lastStoredScriptable(cx);
        listener = new tabs_settings(scope, cx, Id_hideKeyboardOnBlur);
        listener.declaringFunction = fn;
        // The value returned by this registration is what the script returns, unless the iOS
        // branch below overwrites it.
        Object result = OptRuntime.call2(addEventListener, listenerThis, "blur", listener, cx, scope);
        // Only on iOS, blurring the current tab closes win. On that path result comes from this
        // last registration.
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isIOS", cx, scope)))
        {
            addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentTab", cx, scope), "addEventListener", cx, scope);
            listenerThis = ScriptRuntime.lastStoredScriptable(cx);
            listener = new tabs_settings(scope, cx, Id_closeWindowOnTabBlur);
            listener.declaringFunction = fn;
            result = OptRuntime.call2(addEventListener, listenerThis, "blur", listener, cx, scope);
        }
        return result;
    }

    private static Object updateOnFocus(tabs_settings fn,
                                        Context cx, Scriptable scope,
                                        Scriptable thisObj, Object[] args)
    {
        // Replaces the caller's scope with the scope captured at construction, so names resolve
        // against the script's globals.
        scope = fn.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Settings", cx, scope), "updateSettingsView", cx, scope);
        return Undefined.instance;
    }

    private static Object hideKeyboardOnBlur(tabs_settings fn,
                                             Context cx, Scriptable scope,
                                             Scriptable thisObj, Object[] args)
    {
        scope = fn.getParentScope();
        // When the flag is truthy, it is cleared before hideKeyboard runs. Repeated blur events
        // therefore hide the keyboard once, until something sets the flag true again.
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Settings", cx, scope), "getHideKeyboard", cx, scope)))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Settings", cx, scope), "setHideKeyboard", cx, scope), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scope);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Settings", cx, scope), "hideKeyboard", cx, scope);
        }
        return Undefined.instance;
    }

    private static Object closeWindowOnTabBlur(tabs_settings fn,
                                               Context cx, Scriptable scope,
                                               Scriptable thisObj, Object[] args)
    {
        scope = fn.getParentScope();
        // win is the name bound by runScript; the handler only runs if the iOS tab listener was
        // registered.
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "win"), "close", cx, scope);
        return Undefined.instance;
    }

    /**
     * Hands a top-level instance, together with the command-line arguments, to TiScriptRunner.
     */
    public static void main(String[] args)
    {
        Script script = new tabs_settings();
        TiScriptRunner.main(script, args);
    }

    /**
     * Handler constructor. initScriptFunction attaches the instance to scope as its parent, which
     * the handlers later read back through getParentScope.
     */
    public tabs_settings(Scriptable scope, Context cx, int functionId)
    {
        this.functionId = functionId;
        initScriptFunction(cx, scope);
    }

    @Override
    public Object call(Context cx, Scriptable scope, Scriptable thisObj,
                       Object[] args)
    {
        // With no top-level call active, doTopCall sets one up and calls back into this method, so
        // the switch always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }

        switch (functionId) {
            case Id_updateOnFocus:
                return updateOnFocus(this, cx, scope, thisObj, args);
            case Id_hideKeyboardOnBlur:
                return hideKeyboardOnBlur(this, cx, scope, thisObj, args);
            case Id_closeWindowOnTabBlur:
                return closeWindowOnTabBlur(this, cx, scope, thisObj, args);
            default:
                return runScript(this, cx, scope, thisObj, args);
        }
    }

    @Override
    public Object exec(Context cx, Scriptable scope)
    {
        // Dispatches through call with the scope as this and null arguments. runScript and the
        // handlers shown never read args.
        return call(cx, scope, scope, null);
    }

    @Override
    public int getParamAndVarCount()
    {
        return getParamAndVarCount(functionId);
    }

    /**
     * The top level has 2 slots, win and settings; hideKeyboardOnBlur has 1, named hideKeyboard;
     * the other handlers have none. These counts line up with the names from getParamOrVarName.
     */
    private static int getParamAndVarCount(int id)
    {
        switch (id) {
            case Id_updateOnFocus:
                return 0;
            case Id_hideKeyboardOnBlur:
                return 1;
            case Id_closeWindowOnTabBlur:
                return 0;
            default:
                return 2;
        }
    }

    @Override
    public int getParamCount()
    {
        return getParamCount(functionId);
    }

    /**
     * Every id, including the top level, declares no parameters.
     */
    private static int getParamCount(int id)
    {
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // For the top level, index 1 maps to settings and any other index maps to win, covering
        // the two slots counted by getParamAndVarCount.
        switch (functionId) {
            case Id_updateOnFocus:
                return null;
            case Id_hideKeyboardOnBlur:
                return "hideKeyboard";
            case Id_closeWindowOnTabBlur:
                return null;
            default:
                return index == 1 ? "settings" : "win";
        }
    }

    @Override
    public String getEncodedSource()
    {
        return getEncodedSource(functionId);
    }

    private static String getEncodedSource(int id)
    {
        switch (id) {
            case Id_updateOnFocus:
                return ""
            .substring(617, 665);
            case Id_hideKeyboardOnBlur:
                return ""
            .substring(701, 857);
            case Id_closeWindowOnTabBlur:
                return ""
            .substring(930, 954);
            default:
                return ""
            .substring(0, 960);
        }
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public String getFunctionName()
    {
        return "";
    }
}
