/*
 * Runs a Titanium screen script on Rhino: the instance with functionId 0 executes the top-level
 * script, which loads shared script libraries by platform, binds win and genes in the scope and
 * adds genes to the current window. It then registers a second instance with functionId 1 as that
 * window's focus listener. call picks the body by functionId once a Rhino top call is active, and
 * exec runs the top-level body with the scope as its this. The metadata overrides report
 * per-function variable counts and names, which must match the two names the script binds.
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

public class commons_genre extends NativeFunction implements Script {

    /**
     * Set only on the focus-handler instance, to the script instance that created it;
     * onFocusHandler resolves names through its parent scope, not through this field.
     */
    private commons_genre enclosing;
    private Object[] reserved;
    // 0 = top-level script, 1 = focus listener
    private int functionId;

    /**
     * Top-level body: every name lookup goes through the given scope, and each method call reads
     * its receiver from lastStoredScriptable right after getPropFunctionAndThis stores it.
     */
    private static Object runScript(commons_genre function,
                                    Context context, Scriptable scope, Scriptable thisObj,
                                    Object[] args) {
        // initScript declares this function's variables (win and genes, as reported by
        // getParamAndVarCount and getParamOrVarName) in the scope before any statement runs, so
        // the setName calls below find existing bindings.
        ScriptRuntime.initScript(function, thisObj, context, scope, false);
        Object result = Undefined.instance;

        // Platform name other than "android": include with relative paths
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "Platform", context, scope), "name", context, scope), "android")) {
            // Any platform name other than "android" loads the libraries by relative path and also
            // loads the logging library.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "../commons/P21.js", context, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "../commons/P21.Log.js", context, scope);
        } else {
            // On "android" the absolute path is used and the logging library is not loaded.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.js", context, scope);
        }

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "API", context, scope), "debug", context, scope), ScriptRuntime.lastStoredScriptable(context), "genre.js - Starting context for genre", context, scope);

        // From here on includes go through P21.include, so P21.js must already have been loaded by
        // one of the branches above or the P21 lookup fails.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/initvars.js", context, scope);


        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/webservices.js", context, scope);

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.Resources.js", context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.DateTime.js", context, scope);
        // win = Ti.UI.currentWindow
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope), context, scope, "win");

        // toBoolean applies JavaScript truthiness to whatever isAndroid returns, so only a truthy
        // result loads the header.
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(context, scope, "P21"), "isAndroid", context, scope))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/header.js", context, scope);
        }

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.Genre.js", context, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "P21"), "include", context, scope), ScriptRuntime.lastStoredScriptable(context), "/commons/P21.TableView.js", context, scope);

        // Orientation is set before createResultsListView builds genes and is set again at the end
        // of the script.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "P21"), "Genre", context, scope), "setGenreDetailOrientation", context, scope), ScriptRuntime.lastStoredScriptable(context), "vertical", context, scope);

        // genes = Genre.createResultsListView()
        ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "genes"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "P21"), "Genre", context, scope), "createResultsListView", context, scope), context, scope, "genes");

        // currentWindow.add(genes)
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope), "add", context, scope), ScriptRuntime.lastStoredScriptable(context), ScriptRuntime.name(context, scope, "genes"), context, scope);

        // currentWindow.addEventListener('focus', <handler>)
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "currentWindow", context, scope), "addEventListener", context, scope);
        // Must be read right after getPropFunctionAndThis, because the next property lookup
        // overwrites the stored receiver and addEventListener would then run on the wrong object.
        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(context);
        // Id 1 makes call dispatch to onFocusHandler; the constructor also makes the current scope
        // this handler's parent scope, which the handler uses for its lookups.
        commons_genre focusHandler = new commons_genre(scope, context, 1);
        focusHandler.enclosing = function;
        OptRuntime.call2(addEventListener, listenerThis, "focus", focusHandler, context, scope);
        // The result of this second setGenreDetailOrientation call becomes the script's return
        // value.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "P21"), "Genre", context, scope), "setGenreDetailOrientation", context, scope), ScriptRuntime.lastStoredScriptable(context), "vertical", context, scope);
    }

    /**
     * On each focus event, marks the current window as "genre" and then refreshes the results
     * list; the event arguments are ignored.
     */
    private static Object onFocusHandler(commons_genre function, Context context,
                                         Scriptable scope, Scriptable thisObj, Object[] args) {
        // The parent scope is the script scope captured at construction, so P21 resolves there
        // even when the event passes a different call scope.
        Scriptable parentScope = function.getParentScope();

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Genre", context, parentScope), "setCurrentWindowName", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "genre", context, parentScope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Genre", context, parentScope), "updateResultsListView", context, parentScope);

        return Undefined.instance;
    }


    /**
     * Used for the top-level script: functionId 0 and no initScriptFunction call, unlike the
     * handler constructor.
     */
    public commons_genre() {
        this.functionId = 0;
    }

    public commons_genre(Scriptable scope, Context context, int id) {
        this.functionId = id;
        this.initialize(context, scope);
    }

    private final void initialize(Context context, Scriptable scope) {
        this.initScriptFunction(context, scope);
    }

    /**
     * Hands a fresh top-level instance to TiScriptRunner as the program entry point.
     */
    public static void main(String[] args) {
        TiScriptRunner.main(new commons_genre(), args);
    }

    /**
     * With no top call active, doTopCall sets one up and calls back into call, which then takes
     * the switch below.
     */
    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object obj;
        if (!ScriptRuntime.hasTopCall(context)) {
            obj = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else {
            // Only id 1 selects the focus handler; any other id runs the top-level script.
            switch (functionId) {
                case 1:
                    obj = onFocusHandler(this, context, scope, thisObj, args);
                    break;
                default:
                    obj = runScript(this, context, scope, thisObj, args);
            }
        }

        return obj;
    }

    /**
     * Passes the scope as both scope and this with null args, which runScript does not read.
     */
    @Override
    public final Object exec(Context context, Scriptable scope) {
        return this.call(context, scope, scope, null);
    }

    @Override
    public String getEncodedSource() {
        String string;
        switch (functionId) {
            case 1:
                string = ""
                        .substring(773, 868);
                break;
            default:
                string = ""
                        .substring(0, 927);
                break;
        }

        return string;
    }

    @Override
    public String getFunctionName() {
        String string;
        switch (functionId) {
            default:
                string = "";
        }

        return string;
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * The script declares two variables (win and genes); the focus handler declares none.
     */
    @Override
    public int getParamAndVarCount() {
        byte count;
        switch (functionId) {
            case 1:
                count = 0;
                break;
            default:
                count = 2;
        }

        return count;
    }

    @Override
    public int getParamCount() {
        byte count;
        switch (functionId) {
            default:
                count = 0;
        }

        return count;
    }

    /**
     * Every index of either function reports non-constant.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        boolean isConst = false;
        switch (functionId) {
            case 1:
                isConst = false;
                break;
            default:
                switch (index) {
                    default:
                        isConst = false;
                }
        }

        return isConst;
    }

    /**
     * Index 1 maps to genes and any other index to win, so index 0 is win; the handler has no
     * variables and gets null.
     */
    @Override
    public String getParamOrVarName(int index) {
        String name;
        switch (functionId) {
            case 1:
                name = null;
                break;
            default:
                switch (index) {
                    case 1:
                        name = "genes";
                        break;
                    default:
                        name = "win";
                }
        }

        return name;
    }
}
