/*
 * Runs the JavaScript behind a recommend-me window as one Rhino NativeFunction subclass. A single
 * class stands for the top-level script and four nested anonymous functions, and functionId tells
 * them apart. The script (id 0) loads shared JavaScript files, sets the title or header and stores
 * "vertical" through P21.RecommendMe.setRecommendMeOrientation. It then runs function 1, which
 * binds win and registers the focus handler (id 2). The focus handler either shows an alert whose
 * click handler (id 3) opens a settings window, or redraws in the stored orientation. On iOS the
 * script also registers an orientationchange handler (id 4) that switches that stored value
 * between "vertical" and "horizontal".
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
 * Each instance is one callable JavaScript function. functionId picks which body call runs and
 * what the metadata getters report, and outer links each nested function back to the script
 * instance.
 */
public class tabs_recommend_me
    extends NativeFunction
    implements Script
{

/**
 * Body for id 0. P21.include is looked up by name right after the P21.js include, so that include
 * has to come first. P21.RecommendMe is loaded before its setRecommendMeOrientation call. Returns
 * the addEventListener result on iOS, otherwise whatever function 1 returned.
 */
private static Object script(tabs_recommend_me _tabs_recommend_me, Context cx, Scriptable scope,  Scriptable thisObj, Object[] args) {
    // Prepares scope for this script before any statement below looks up a name.
    ScriptRuntime.initScript(_tabs_recommend_me, thisObj, cx, scope, false);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "debug", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "recommend_me.js - Starting context for recommend me", cx, scope);
    // The platform is read from Ti.Platform.name because P21 is not loaded yet. Non-Android
    // platforms include P21.js and P21.Log.js by relative path, while Android includes only P21.js
    // by an absolute path.
    if ( !ScriptRuntime.eq( ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform",cx, scope) , "name",cx, scope) , "android" )) {
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.Log.js", cx, scope);
    }
    else {
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.js", cx, scope);
    }
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/initvars.js", cx, scope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/webservices.js", cx, scope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Resources.js", cx, scope);
    // Non-Android sets the window title from L called with "recommend_me" and allows all four
    // Ti.UI orientations. Android instead includes /header.js and puts that same text on
    // headerLabel.
    if ( !ScriptRuntime.toBoolean( OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isAndroid", cx, scope) )) {
        ScriptRuntime.setObjectProp( ScriptRuntime.name(cx, scope, "win"), "title", OptRuntime.callName(new Object[] { "recommend_me" }, "L", cx, scope), cx );
        ScriptRuntime.setObjectProp( ScriptRuntime.name(cx, scope, "win"), "orientationModes", OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI",cx, scope) , "PORTRAIT",cx, scope), ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI",cx, scope) , "UPSIDE_PORTRAIT",cx, scope), ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI",cx, scope) , "LANDSCAPE_LEFT",cx, scope), ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI",cx, scope) , "LANDSCAPE_RIGHT",cx, scope)}, null, 0, cx, scope), cx );
    }
    else {
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/header.js", cx, scope);
        ScriptRuntime.setObjectProp( ScriptRuntime.name(cx, scope, "headerLabel"), "text", OptRuntime.callName(new Object[] { "recommend_me" }, "L", cx, scope), cx );
    }
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.RecommendMe.js", cx, scope);
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.TableView.js", cx, scope);
    // "vertical" is stored on every run of the script, so the first focus event draws the results
    // list unless a rotation event changes the value first.
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "RecommendMe", cx, scope), "setRecommendMeOrientation", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "vertical", cx, scope);
    // Runs the window setup function right away
    tabs_recommend_me winFunction = new tabs_recommend_me(scope, cx, 1);
    // outer is the script instance; win hands this same reference on to the focus handler it
    // creates.
    winFunction.outer = _tabs_recommend_me;
    // getValueFunctionAndThis stores the this value that lastStoredScriptable reads back, so the
    // two calls must stay next to each other. Function 1 gets no arguments.
    Object result = OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(winFunction, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope);
    // The orientationchange listener is registered only when P21.isIOS is true; on other platforms
    // nothing in this file reacts to rotation.
    if ( ScriptRuntime.toBoolean( OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isIOS", cx, scope) )) {
        // getPropFunctionAndThis stores Ti.Gesture as the this value for the next line to read
        // back; any lookup placed between them would replace it.
        Callable addListener = ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Gesture",cx, scope) , "addEventListener",cx, scope);
        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
        // The id 4 handler gets the script scope as its parent, so its names resolve against the
        // script's scope rather than against an activation.
        tabs_recommend_me orientationHandler = new tabs_recommend_me(scope, cx, 4);
        orientationHandler.outer = _tabs_recommend_me;
        result = OptRuntime.call2(addListener, listenerThis, "orientationchange", orientationHandler, cx, scope);
    }
    return result;
}

/**
 * Function id 1. It makes an activation scope, so win is a local of this call, and binds win to
 * Ti.UI.currentWindow. It then builds the view with createRecommendMeView and registers the focus
 * handler. enterActivationFunction and exitActivationFunction must stay paired, and the finally
 * keeps them paired when a call throws.
 */
private static Object win(tabs_recommend_me _tabs_recommend_me, Context cx, Scriptable scope,  Scriptable thisObj, Object args[]) {
    Scriptable local = ScriptRuntime.createFunctionActivation(_tabs_recommend_me, _tabs_recommend_me.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, local);
    try {
        ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "win") ,  ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI",cx, local) , "currentWindow",cx, local) , cx, local, "win");
        // The message is built with JavaScript +, so a window with no name logs "recommend_me.js -
        // Current window undefined".
        if ( ScriptRuntime.toBoolean( OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "Log",cx, local) , "isDebugEnabled",cx, local) )) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "Log",cx, local) , "debug",cx, local), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("recommend_me.js - Current window ", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "win"), "name",cx, local)), cx, local);
        }
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "RecommendMe",cx, local) , "createRecommendMeView",cx, local);
        Callable addListener = ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.name(cx, local, "win"), "addEventListener",cx, local);
        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
        // The focus handler's parent scope is this activation, which is how it sees win. Its outer
        // skips this function and points straight at the script instance.
        tabs_recommend_me focusHandler = new tabs_recommend_me(local, cx, 2);
        focusHandler.outer = _tabs_recommend_me.outer;
        OptRuntime.call2(addListener, listenerThis, "focus", focusHandler, cx, local);
        return Undefined.instance;
    } finally {
        ScriptRuntime.exitActivationFunction(cx);
    }
}

/**
 * Function id 2, run on each focus of win. It records "recommendMe" as the current window name,
 * which orientationChange checks later. It then branches on P21.hasProfile: without a profile it
 * shows an alert leading to settings, and with one it redraws in the stored orientation.
 */
private static Object onWindowFocus(tabs_recommend_me _tabs_recommend_me, Context cx, Scriptable scope,  Scriptable thisObj, Object args[]) {
    Scriptable local = ScriptRuntime.createFunctionActivation(_tabs_recommend_me, _tabs_recommend_me.getParentScope(), args);
    ScriptRuntime.enterActivationFunction(cx, local);
    try {
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "RecommendMe",cx, local) , "setCurrentWindowName",cx, local), ScriptRuntime.lastStoredScriptable(cx), "recommendMe", cx, local);
        if ( ScriptRuntime.toBoolean( OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "Log",cx, local) , "isDebugEnabled",cx, local) )) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "Log",cx, local) , "debug",cx, local), ScriptRuntime.lastStoredScriptable(cx), "recommend_me.js - Focus event received", cx, local);
        }
        if ( !ScriptRuntime.toBoolean( OptRuntime.callProp0(ScriptRuntime.name(cx, local, "P21"), "hasProfile",cx, local) )) {
            // No profile: the right nav button is cleared. newWindow, buttons and alert are bound
            // in this activation, so the click handler created below can read newWindow later.
            ScriptRuntime.setObjectProp( ScriptRuntime.name(cx, local, "win"), "rightNavButton", null, cx );
            // navBarHidden is false when iPhone is truthy and true otherwise. backButtonTitle is L
            // of "more" on iOS and of "back" elsewhere. The window is only created here and is
            // opened later by the click handler.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "newWindow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "Ti"), "UI",cx, local) , "createWindow",cx, local), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"url", "title", "barColor", "backgroundColor", "backButtonTitle", "navBarHidden"}, new Object[] {"settings.js", OptRuntime.callName(new Object[] { "home_settings" }, "L", cx, local), ScriptRuntime.name(cx, local, "_barColors"), "#000", (ScriptRuntime.toBoolean( OptRuntime.callProp0(ScriptRuntime.name(cx, local, "P21"), "isIOS", cx, local) ) ? OptRuntime.callName(new Object[] { "more" }, "L", cx, local) : OptRuntime.callName(new Object[] { "back" }, "L", cx, local)), (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, local, "iPhone")) ? Boolean.FALSE : Boolean.TRUE)}, new int[] {0, 0, 0, 0, 0, 0}, cx, local), cx, local), cx, local, "newWindow");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "buttons"), OptRuntime.newArrayLiteral(new Object[] {OptRuntime.callName(new Object[] { "close" }, "L", cx, local)}, null, 0, cx, local), cx, local, "buttons");
            // The alert gets an empty title, the text from L of "need_authentification_msg", and
            // the single button from buttons.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "alert"), OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "Alert",cx, local) , "createAlert",cx, local), ScriptRuntime.lastStoredScriptable(cx), new Object[] { "", OptRuntime.callName(new Object[] { "need_authentification_msg" }, "L", cx, local), ScriptRuntime.name(cx, local, "buttons")}, cx, local), cx, local, "alert");
            // Each focus while the profile is missing builds and shows a new alert with its own
            // click listener.
            OptRuntime.callProp0(ScriptRuntime.name(cx, local, "alert"), "show",cx, local);
            Callable addListener = ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.name(cx, local, "alert"), "addEventListener",cx, local);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // This activation becomes the click handler's parent scope; onAlertClick finds
            // newWindow through it.
            tabs_recommend_me clickHandler = new tabs_recommend_me(local, cx, 3);
            clickHandler.outer = _tabs_recommend_me.outer;
            OptRuntime.call2(addListener, listenerThis, "click", clickHandler, cx, local);
        }
        else {
            // The check uses JavaScript loose equality, and any stored value other than "vertical"
            // is rewritten as "horizontal". For example, "horizontal" or undefined leads to
            // updateHorizontalView, and only "vertical" leads to updateResultsListView.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, local, "orientation"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "RecommendMe",cx, local) , "getRecommendMeOrientation",cx, local), cx, local, "orientation");
            if ( !ScriptRuntime.eq( ScriptRuntime.name(cx, local, "orientation"), "vertical" )) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "RecommendMe",cx, local) , "setRecommendMeOrientation",cx, local), ScriptRuntime.lastStoredScriptable(cx), "horizontal", cx, local);
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "RecommendMe",cx, local) , "updateHorizontalView",cx, local);
            }
            else {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "RecommendMe",cx, local) , "setRecommendMeOrientation",cx, local), ScriptRuntime.lastStoredScriptable(cx), "vertical", cx, local);
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, local, "P21"), "RecommendMe",cx, local) , "updateResultsListView",cx, local);
            }
        }
        return Undefined.instance;
    } finally {
        ScriptRuntime.exitActivationFunction(cx);
    }
}

/**
 * Function id 3, the alert click handler. It has no activation of its own and reads every name
 * from its parent scope, the focus call's activation. When the call passes no arguments,
 * padArguments supplies undefined for the event.
 */
private static Object onAlertClick(tabs_recommend_me _tabs_recommend_me, Context cx, Scriptable scope,  Scriptable thisObj, Object args[]) {
    Scriptable parentScope = _tabs_recommend_me.getParentScope();
    Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
    // Off iOS it fires the app-wide openWindow event with window "home". On iOS it sets tabs[4] of
    // tabGroup (the fifth tab) active and opens the newWindow from the focus handler in it,
    // animated.
    if ( !ScriptRuntime.toBoolean( OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "P21"), "isIOS", cx, parentScope) )) {
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App",cx, parentScope) , "fireEvent",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "openWindow", ScriptRuntime.newObjectLiteral(new Object[] {"window"}, new Object[] {"home"}, new int[] {0}, cx, parentScope), cx, parentScope);
    }
    else {
        ScriptRuntime.setObjectProp( ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabGroup"), "tabs",cx, parentScope) , FOUR,cx, parentScope), "active", Boolean.TRUE, cx );
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabGroup"), "tabs",cx, parentScope) , FOUR,cx, parentScope) , "open",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "newWindow"), ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE}, new int[] {0}, cx, parentScope), cx, parentScope);
    }
    return Undefined.instance;
}

/**
 * Function id 4, the iOS orientationchange handler. It acts only while getCurrentWindowName
 * returns "recommendMe", the value onWindowFocus sets, and then logs at info level with no debug
 * check. It compares e.orientation with the stored orientation and switches at most once per
 * event.
 */
private static Object orientationChange(tabs_recommend_me _tabs_recommend_me, Context cx, Scriptable scope,  Scriptable thisObj, Object args[]) {
    Scriptable parentScope = _tabs_recommend_me.getParentScope();
    Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
    if ( ScriptRuntime.eq(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "RecommendMe",cx, parentScope) , "getCurrentWindowName",cx, parentScope), "recommendMe" )) {
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log",cx, parentScope) , "info",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "Orientation changed - bookmarks", cx, parentScope);
        // The outer test passes when e.orientation is neither 1 nor 2, or when "vertical" is
        // stored. It fails only for 1 or 2 with some other stored value, which goes to the else
        // and switches to vertical. For example, 1 with "horizontal" stored becomes vertical,
        // while 1 with "vertical" stored fails the inner test and changes nothing.
        Object recommendMeOrientation = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "RecommendMe",cx, parentScope) , "getRecommendMeOrientation",cx, parentScope);
        // Orientations 1 and 2 are portrait, 3 and 4 landscape
        if ( !ScriptRuntime.eq( ScriptRuntime.getObjectProp(event, "orientation",cx, parentScope) , OptRuntime.oneObj ) && !ScriptRuntime.eq( ScriptRuntime.getObjectProp(event, "orientation",cx, parentScope) , TWO ) || ScriptRuntime.eq(recommendMeOrientation, "vertical" )) {
            // Switches only for 3 or 4 when "horizontal" is not already stored. For example, 3
            // with "vertical" stored turns horizontal, while 3 with "horizontal" stored, or an
            // orientation such as 5, leaves everything as it is.
            if (( ScriptRuntime.eq( ScriptRuntime.getObjectProp(event, "orientation",cx, parentScope) , THREE ) || ScriptRuntime.eq( ScriptRuntime.getObjectProp(event, "orientation",cx, parentScope) , FOUR )) &&  !ScriptRuntime.eq(recommendMeOrientation , "horizontal" )) {
                if ( ScriptRuntime.toBoolean( OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log",cx, parentScope) , "isDebugEnabled",cx, parentScope) )) {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log",cx, parentScope) , "info",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "RecommendMe.js - changing orientation to horizontal", cx, parentScope);
                }
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "RecommendMe",cx, parentScope) , "setRecommendMeOrientation",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "horizontal", cx, parentScope);
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "RecommendMe",cx, parentScope) , "updateHorizontalView",cx, parentScope);
            }
        }
        else {
            if ( ScriptRuntime.toBoolean( OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log",cx, parentScope) , "isDebugEnabled",cx, parentScope) )) {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log",cx, parentScope) , "info",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "RecommendMe.js - changing orientation to vertical", cx, parentScope);
            }
            // Reached only for orientation 1 or 2 when the stored value is not "vertical", such as
            // "horizontal" or undefined.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "RecommendMe",cx, parentScope) , "setRecommendMeOrientation",cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "vertical", cx, parentScope);
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "RecommendMe",cx, parentScope) , "updateResultsListView",cx, parentScope);
        }
    }
    return Undefined.instance;
}

    /**
     * Set by the creator right after construction. Because win passes its own outer on, every
     * nested function ends up pointing at the one script instance.
     */
    private tabs_recommend_me outer;
    private Object[] regExps;
    /**
     * Chosen at construction and never changed: 0 is the script, 1 win, 2 the focus handler, 3 the
     * alert click handler, 4 the orientation handler.
     */
    private int functionId;

    /**
     * The no-argument form gives id 0, the top-level script, which is what main and exec run.
     */
    public tabs_recommend_me() {
        functionId = 0;
    }

    /**
     * Ids 2 to 4 use their own init method, and every other id, 1 included, falls to init1. All
     * four init methods only call initScriptFunction, which makes scope the function's parent
     * scope.
     */
    public tabs_recommend_me(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch(id) {
            case 2:
                init2(cx,scope);
                break;
            case 3:
                init3(cx,scope);
                break;
            case 4:
                init4(cx,scope);
                break;
            default:
                init1(cx,scope);
                break;
        }
    }

    private final void init1(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void init2(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void init3(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void init4(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    public static void main(String argv[]) {
        // Hands a new script instance and the command-line arguments to TiScriptRunner.main.
        TiScriptRunner.main(new tabs_recommend_me(), argv);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {
        // Without an active top-level call, doTopCall sets one up and comes back into call, so the
        // switch always runs inside one. The switch routes by functionId, and any id outside 1 to
        // 4 runs the script body.
        if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(functionId) {
            case 1:
                return win(this,cx,scope,thisObj, args);
            case 2:
                return onWindowFocus(this,cx,scope,thisObj, args);
            case 3:
                return onAlertClick(this,cx,scope,thisObj, args);
            case 4:
                return orientationChange(this,cx,scope,thisObj, args);
            default:
                return script(this,cx,scope,thisObj, args);
        }
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // As a Script, the instance runs with scope as both scope and this and with null
        // arguments; the script body reached for id 0 does not read its arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getEncodedSource() {
        switch(functionId) {
            case 1:
                return ("").substring(789,2144);
            case 2:
                return ("").substring(1017,2139);
            case 3:
                return ("").substring(1946,2132);
            case 4:
                return ("").substring(2224,3061);
            default:
                return ("").substring(0,3067);
        }
    }

    @Override
    public String getFunctionName() {
        switch(functionId) {
            default:
                return "";
        }
    }

    @Override
    public int getLanguageVersion() {
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Counts cover parameters and locals together: id 2 has four locals, id 4 has e plus two
        // locals, ids 1 and 3 have one each, and the script has none. They must agree with
        // getParamOrVarName, since the activation scope is built from both.
        switch(functionId) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 1;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public int getParamCount() {
        // Only ids 3 and 4 take a parameter, the event e; the other ids take none.
        switch(functionId) {
            case 1:
                return 0;
            case 2:
                return 0;
            case 3:
                return 1;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // No parameter or local is constant, whatever the id or index.
        switch(functionId) {
            case 2:
                switch(index) {
                    case 3:
                        return false;
                    case 2:
                        return false;
                    case 1:
                        return false;
                    default:
                        return false;
                }
            case 4:
                switch(index) {
                    case 2:
                        return false;
                    case 1:
                        return false;
                    default:
                        return false;
                }
            default:
                break;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Index 0 is the first slot: orientation for id 2 and the parameter e for id 4. Ids 1 and
        // 3 return their single name for any index, and the script returns null.
        switch(functionId) {
            case 1:
                return "win";
            case 2:
                switch(index) {
                    case 3:
                        return "alert";
                    case 2:
                        return "buttons";
                    case 1:
                        return "newWindow";
                    default:
                        return "orientation";
                }
            case 3:
                return "e";
            case 4:
                switch(index) {
                    case 2:
                        return "orientation";
                    case 1:
                        return "currentWindowName";
                    default:
                        return "e";
                }
            default:
                return null;
        }
    }

/**
 * Boxed numbers for JavaScript equality tests on e.orientation, with OptRuntime.oneObj covering 1.
 * FOUR also serves as the tabs index in onAlertClick.
 */
private static Integer TWO = new Integer(2);
private static Integer THREE = new Integer(3);
private static Integer FOUR = new Integer(4);

}
