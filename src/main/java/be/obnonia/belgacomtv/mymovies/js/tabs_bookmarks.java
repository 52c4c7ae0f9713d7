/*
 * Runs the bookmarks tab as a Rhino script on Titanium. It logs a start message, pulls in the
 * shared scripts for the current platform, sets the header or window title, builds the bookmarks
 * view in vertical mode, and registers a focus handler on the current window plus, on iOS only, an
 * orientation handler. One class stands for the top-level script (id 0) and three nested handlers
 * (ids 1 to 3); call() picks the body by id. Each handler instance is built with the scope it must
 * resolve names in, and parentFunction links it back to the top-level script.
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

public class tabs_bookmarks extends NativeFunction implements Script {
    /**
     * Cached boxed numbers for loose-equality tests on event.orientation. FOUR also serves as the
     * element index into tabGroup.tabs.
     */
    private static java.lang.Integer FOUR = new Integer(4);
    private static java.lang.Integer TWO = new Integer(2);
    private static java.lang.Integer THREE = new Integer(3);
    /**
     * Set to the top-level script for ids 1 and 3. Id 2 copies id 1's value, so it points to the
     * same script.
     */
    private tabs_bookmarks parentFunction;
    private java.lang.Object[] reserved;
    /**
     * Selects which body call() runs: 0 for the top-level script, 1 for the focus handler, 2 for
     * the alert click handler, 3 for the orientation handler.
     */
    private int id;

    /**
     * Top-level body. It reads no argument, which is why exec can pass null args. Each call is
     * made through a getPropFunctionAndThis plus lastStoredScriptable pair; the second must follow
     * the first directly, because it returns the receiver stored by that lookup.
     */
    private static Object script(tabs_bookmarks self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        // Declares the script's top-level variables and functions in scope before any statement
        // runs.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Ti"), "API", cx, scope), "debug", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "bookmarks.js - Starting context for bookmarks", cx,
                scope);
        // Loose equality against the string, so any other platform name takes the else branch.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "Ti"), "Platform", cx, scope), "name", cx, scope), "android")) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
                    "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.js",
                    cx, scope);
        } else {
            // Non-Android builds load P21 by a relative path and also load P21.Log.js. The Android
            // branch loads neither the relative copy nor the log script.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
                    "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.js",
                    cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
                    "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
                    "../commons/P21.Log.js", cx, scope);
        }

        // P21 only exists after one of the Ti.include calls above. If these calls moved earlier,
        // ScriptRuntime.name would throw a ReferenceError.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/initvars.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/webservices.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Resources.js", cx, scope);

        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isAndroid",
                cx, scope))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"),
                    "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/header.js", cx, scope);
            // headerLabel is resolved by name at run time. It must be defined in scope by this
            // point, otherwise a ReferenceError is thrown.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerLabel"), "text",
                    OptRuntime.callName(new Object[] { "home_bookmarks" }, "L", cx, scope), cx);
        } else {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "title",
                    OptRuntime.callName(new Object[] { "home_bookmarks" }, "L", cx, scope), cx);
            // Limits the window to the four Ti.UI orientation constants listed here.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "win"), "orientationModes",
                    OptRuntime.newArrayLiteral(new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
                            "UI", cx, scope), "PORTRAIT", cx, scope),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
                            "UI", cx, scope), "UPSIDE_PORTRAIT", cx, scope),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
                            "UI", cx, scope), "LANDSCAPE_LEFT", cx, scope),
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
                            "UI", cx, scope), "LANDSCAPE_RIGHT", cx, scope)
                    }, null, 0, cx, scope), cx);
        }

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Bookmarks.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include",
                cx, scope), ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.TableView.js", cx, scope);
        // The orientation is set to "vertical" before the view is created, so the first build
        // always uses the vertical layout.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                scope, "P21"), "Bookmarks", cx, scope), "setBookmarksOrientation", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "vertical", cx, scope);
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Bookmarks",
                cx, scope), "createBookmarksView", cx, scope);

        // The receiver must be read before the handler is constructed. Constructing it runs no
        // script call, so the stored receiver is still the currentWindow object.
        Callable addFocusListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow",
                cx, scope), "addEventListener", cx, scope);
        Scriptable focusThis = ScriptRuntime.lastStoredScriptable(cx);
        // The handler is given the top-level scope, so its activation resolves P21, Ti and win
        // from there.
        tabs_bookmarks focusFunction = new tabs_bookmarks(scope, cx, 1);
        focusFunction.parentFunction = self;
        // result ends up as the return value of the last addEventListener call made. The script
        // returns it as its completion value.
        result = OptRuntime.call2(addFocusListener, focusThis, "focus", focusFunction, cx, scope);

        // Only iOS gets an orientation listener. On other platforms the layout set at focus time
        // is kept.
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"), "isIOS", cx, scope))) {
            Callable addOrientationListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, scope, "Ti"), "Gesture", cx, scope), "addEventListener", cx, scope);
            Scriptable orientationThis = ScriptRuntime.lastStoredScriptable(cx);
            tabs_bookmarks orientationFunction = new tabs_bookmarks(scope, cx, 3);
            orientationFunction.parentFunction = self;
            result = OptRuntime.call2(addOrientationListener, orientationThis, "orientationchange",
                    orientationFunction, cx, scope);
        }
        return result;
    }

    /**
     * Focus handler. With a profile it marks the window as "bookmarks" and refreshes the view in
     * the stored orientation. Without one it builds the settings window, shows an alert, and wires
     * a click handler that opens that window.
     */
    private static Object anonymous1(tabs_bookmarks self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        // Function-local names such as orientation, newWindow, buttons and alert are bound in this
        // activation, not in the global scope.
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Must pair with exitActivationFunction in the finally block. Otherwise the context's
        // activation stack is left wrong if any call throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            Object[] emptyArgs = ScriptRuntime.emptyArgs;
            // Done first on every focus. The orientation handler only acts while
            // getCurrentWindowName returns "bookmarks".
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    activation, "P21"), "Bookmarks", cx, activation), "setCurrentWindowName", cx, activation),
                    ScriptRuntime.lastStoredScriptable(cx), "bookmarks", cx, activation);
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "P21"),
                    "hasProfile", cx, activation))) {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "orientation"),
                        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "P21"),
                        "Bookmarks", cx, activation), "getBookmarksOrientation", cx, activation), cx,
                        activation, "orientation");
                // Anything not loosely equal to "vertical" selects the horizontal path. For
                // example, if getBookmarksOrientation returns undefined, the stored value becomes
                // "horizontal" and updateHorizontalView runs.
                if (!ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "orientation"), "vertical")) {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "P21"), "Bookmarks", cx, activation),
                            "setBookmarksOrientation", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                            "horizontal", cx, activation);
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "P21"),
                            "Bookmarks", cx, activation), "updateHorizontalView", cx, activation);
                } else {
                    // Writes "vertical" back even though it was already read as vertical, then
                    // rebuilds the list view.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "P21"), "Bookmarks", cx, activation),
                            "setBookmarksOrientation", cx, activation), ScriptRuntime.lastStoredScriptable(cx),
                            "vertical", cx, activation);
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "P21"),
                            "Bookmarks", cx, activation), "updateResultsListView", cx, activation);
                }
            } else {
                // Clears the navigation button on win before prompting for authentication.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "rightNavButton", null, cx);
                // backButtonTitle uses the localized "more" on iOS and "back" elsewhere.
                // navBarHidden is false when iPhone is truthy and true otherwise.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "newWindow"),
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createWindow", cx,
                        activation), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[] {
                            "url", "title", "barColor", "backgroundColor", "backButtonTitle",
                            "navBarHidden"
                        }, new Object[] {
                            "settings.js",
                            OptRuntime.callName(new Object[] { "home_settings" }, "L", cx, activation),
                            ScriptRuntime.name(cx, activation, "_barColors"), "#000",
                            ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "P21"),
                                "isIOS", cx, activation))
                            ? OptRuntime.callName(new Object[] { "more" }, "L", cx, activation)
                            : OptRuntime.callName(new Object[] { "back" }, "L", cx, activation),
                            ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "iPhone"))
                            ? Boolean.FALSE : Boolean.TRUE
                        }, new int[] { 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation),
                        cx, activation, "newWindow");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "buttons"),
                        OptRuntime.newArrayLiteral(new Object[] {
                            OptRuntime.callName(new Object[] { "close" }, "L", cx, activation)
                        }, null, 0, cx, activation), cx, activation, "buttons");
                // createAlert takes three positional arguments: a title, the localized
                // need_authentification_msg text, and the single-entry buttons array built above.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "alert"),
                        OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, activation, "P21"), "Alert", cx, activation), "createAlert", cx,
                        activation), ScriptRuntime.lastStoredScriptable(cx),
                        new Object[] {
                            "",
                            OptRuntime.callName(new Object[] { "need_authentification_msg" }, "L", cx, activation),
                            ScriptRuntime.name(cx, activation, "buttons")
                        }, cx, activation), cx, activation, "alert");
                // The alert is shown before the click listener is attached. The listener is
                // registered in the same run, before any user event can be handled.
                OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "alert"), "show", cx, activation);
                Callable addClickListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
                        activation, "alert"), "addEventListener", cx, activation);
                Scriptable clickThis = ScriptRuntime.lastStoredScriptable(cx);
                // Built with this activation as its scope, so the click handler can read newWindow
                // from it later.
                tabs_bookmarks clickFunction = new tabs_bookmarks(activation, cx, 2);
                // The handler receives the top-level script as its parent, not this focus handler.
                clickFunction.parentFunction = self.parentFunction;
                OptRuntime.call2(addClickListener, clickThis, "click", clickFunction, cx, activation);
            }

            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Alert click handler. Its parent scope is the focus handler's activation, which is where
     * newWindow is resolved.
     */
    private static Object anonymous2(tabs_bookmarks self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        // padArguments fills missing arguments with undefined, so index 0 is safe even when the
        // handler is called with none.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "P21"), "isIOS",
                cx, parentScope))) {
            // On iOS, the tab at index 4 is made active and newWindow is opened in it with
            // animation. This needs tabGroup.tabs to have an element at index 4.
            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, parentScope, "tabGroup"), "tabs", cx, parentScope), FOUR, cx,
                    parentScope), "active", Boolean.TRUE, cx);
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "tabGroup"), "tabs", cx,
                    parentScope), FOUR, cx, parentScope), "open", cx, parentScope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.name(cx, parentScope, "newWindow"),
                    ScriptRuntime.newObjectLiteral(new Object[] { "animated" },
                        new Object[] { Boolean.TRUE }, new int[] { 0 }, cx, parentScope), cx, parentScope);
        } else {
            // Other platforms do not open the window here. They fire an app-wide "openWindow"
            // event asking for the "home" window.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                    ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx,
                    parentScope), ScriptRuntime.lastStoredScriptable(cx), "openWindow",
                    ScriptRuntime.newObjectLiteral(new Object[] { "window" }, new Object[] { "home" },
                        new int[] { 0 }, cx, parentScope), cx, parentScope);
        }

        return Undefined.instance;
    }

    /**
     * Orientation handler. It acts only while the current window name is "bookmarks", and stores
     * and redraws the layout for the new orientation.
     */
    private static Object anonymous3(tabs_bookmarks self, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object lv_currentOrientation = Undefined.instance;

        if (ScriptRuntime.eq(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                parentScope, "P21"), "Bookmarks", cx, parentScope), "getCurrentWindowName", cx, parentScope),
                "bookmarks")) {
            lv_currentOrientation = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                    parentScope, "P21"), "Bookmarks", cx, parentScope), "getBookmarksOrientation", cx, parentScope);
            // Reaches the else branch only when event.orientation is 1 or 2 and the current layout
            // is not "vertical". For example, orientation 1 with "horizontal" switches to
            // vertical. Orientation 1 with "vertical" enters this branch and does nothing.
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", cx, parentScope),
                    OptRuntime.oneObj) &&
                    !ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", cx, parentScope), TWO) ||
                    ScriptRuntime.eq(lv_currentOrientation, "vertical")) {
                // Switches only for values 3 or 4, and only when the layout is not already
                // "horizontal". For example, 3 with "vertical" switches to horizontal. Any other
                // value, such as 5, leaves the layout unchanged.
                if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", cx, parentScope), THREE) ||
                        ScriptRuntime.eq(ScriptRuntime.getObjectProp(event, "orientation", cx, parentScope), FOUR)) {
                    if (!ScriptRuntime.eq(lv_currentOrientation, "horizontal")) {
                        // Logging is gated on isDebugEnabled, so P21.Log must be defined whenever
                        // this branch runs.
                        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
                                "isDebugEnabled", cx, parentScope))) {
                            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                                    ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope), "info", cx,
                                    parentScope), ScriptRuntime.lastStoredScriptable(cx),
                                    "Bookmarks.js - changing orientation to horizontal", cx, parentScope);
                        }

                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                                ScriptRuntime.name(cx, parentScope, "P21"), "Bookmarks", cx, parentScope),
                                "setBookmarksOrientation", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                                "horizontal", cx, parentScope);
                        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"),
                                "Bookmarks", cx, parentScope), "updateHorizontalView", cx, parentScope);
                    }
                }
            } else {
                if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope), "isDebugEnabled", cx,
                        parentScope))) {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope), "info", cx,
                            parentScope), ScriptRuntime.lastStoredScriptable(cx),
                            "Bookmarks.js - changing orientation to vertical", cx, parentScope);
                }

                // The stored orientation is set before the redraw, so updateResultsListView runs
                // after the new value is in place.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(
                        ScriptRuntime.name(cx, parentScope, "P21"), "Bookmarks", cx, parentScope),
                        "setBookmarksOrientation", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                        "vertical", cx, parentScope);
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"),
                        "Bookmarks", cx, parentScope), "updateResultsListView", cx, parentScope);
            }
        }

        return Undefined.instance;
    }

    /**
     * Builds the top-level script instance (id 0) used by main. It runs no scope setup, since that
     * happens when it executes.
     */
    public tabs_bookmarks() {
        super();
        this.id = 0;
    }

    /**
     * Ids 2 and 3 choose their own init method. Every other id, including 1, falls to
     * initFunction1. The three init methods do the same thing.
     */
    public tabs_bookmarks(Scriptable scope, Context cx, int anonymousId) {
        super();
        this.id = anonymousId;

        switch (anonymousId) {
        case 2:
            this.initFunction2(cx, scope);

            break;

        case 3:
            this.initFunction3(cx, scope);

            break;

        default:
            this.initFunction1(cx, scope);

            break;
        }
    }

    private final void initFunction1(Context cx, Scriptable scope) {
        // initScriptFunction attaches the instance to scope as its parent and sets up its function
        // prototype, so getParentScope() returns that scope later.
        this.initScriptFunction(cx, scope);
    }

    private final void initFunction2(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    private final void initFunction3(Context cx, Scriptable scope) {
        this.initScriptFunction(cx, scope);
    }

    public static void main(String[] args) {
        // Hands a fresh top-level instance to TiScriptRunner, which supplies the context and
        // scope.
        TiScriptRunner.main(new tabs_bookmarks(), args);
    }

    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Outside a top-level call, doTopCall sets one up and calls back into this method, which
        // then takes the dispatch path.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }

        switch (id) {
        case 1:
            return anonymous1(this, cx, scope, thisObj, args);

        case 2:
            return anonymous2(this, cx, scope, thisObj, args);

        case 3:
            return anonymous3(this, cx, scope, thisObj, args);

        // Id 0, or any id not listed, runs the top-level script.
        default:
            return script(this, cx, scope, thisObj, args);
        }
    }

    public final Object exec(Context cx, Scriptable scope) {
        // Runs the top-level body with the scope itself as this.
        return call(cx, scope, scope, null);
    }

    /**
     * Ids 2 and 3 declare one parameter, the event. The script and the focus handler declare none.
     */
    public int getParamCount() {
        switch (id) {
        case 1:
            return 0;

        case 2:
            return 1;

        case 3:
            return 1;
        }

        return 0;
    }

    /**
     * Id 1 has four local names, id 2 has only its parameter, and id 3 has its parameter plus two
     * locals.
     */
    public int getParamAndVarCount() {
        switch (id) {
        case 1:
            return 4;

        case 2:
            return 1;

        case 3:
            return 3;
        }

        return 0;
    }

    /**
     * For id 1, index 0 and any index outside 1 to 3 map to "orientation". For id 3, index 0 and
     * any index outside 1 to 2 map to "e".
     */
    public String getParamOrVarName(int index) {
        switch (id) {
        case 1:

            switch (index) {
            case 1:
                return "newWindow";

            case 2:
                return "buttons";

            case 3:
                return "alert";

            default:
                return "orientation";
            }

        case 2:
            return "e";

        case 3:

            switch (index) {
            case 1:
                return "currentWindowName";

            case 2:
                return "orientation";

            default:
                return "e";
            }
        }

        return null;
    }

    /**
     * Returns false for every id and index, so no name is marked const.
     */
    public boolean getParamOrVarConst(int index) {
        switch (id) {
        case 1:

            switch (index) {
            case 3:
            case 2:
            case 1:
            case 0:
            default:
                return false;
            }

        case 3:

            switch (index) {
            case 2:
            case 1:
            case 0:
            default:
                return false;
            }
        }

        return false;
    }

    public String getEncodedSource() {
        switch (id) {
        case 1:
            return ""
                .substring(876, 1878);

        case 2:
            return ""
                .substring(1685, 1871);

        case 3:
            return ""
                .substring(1956, 2714);

        default:
            return ""
                .substring(0, 2720);
        }
    }

    public int getLanguageVersion() {
        // 0 is Rhino's default language version.
        return 0;
    }

    public String getFunctionName() {
        // Every id, including the top-level script, reports an empty function name.
        switch (id) {
        case 0:
        case 1:
        case 2:
        case 3:
        default:
            return "";
        }
    }
}
