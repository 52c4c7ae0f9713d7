/*
 * Builds and runs a language-settings screen for a Titanium app on top of the Rhino runtime, where
 * one class stands for the whole script and for each JavaScript function inside it. The instance
 * with functionId 0 runs the top-level script. It loads the shared P21 scripts, sets up a header
 * on Android or an OK button on iOS, builds a two-row French/Dutch table and registers click and
 * blur listeners. Each listener is another instance of this class whose id makes call dispatch to
 * the matching static body. A row click records the choice in the scope variables lang and
 * languageChanged. On Android the choice is applied at once; on iOS it waits until the OK handler
 * runs. All functions share state only through names bound in the script scope, such as win,
 * currentLanguage, languageRows and tableview.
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
 * One instance is one JavaScript function of this script. functionId, fixed at construction,
 * selects the body that call runs and the name, parameter and variable metadata the getters
 * report. Id 0 is the top-level script and ids 1 to 8 are the nested functions.
 */
public class commons_settings_language extends NativeFunction implements Script {

    /**
     * Registers the named functions 2, 3, 4 and 6 before any other statement, so
     * createLanguageRows can be called by name further down and the handlers can find
     * setCatalogLanguageChanged and setGenresLanguageChanged in scope. The script then builds the
     * screen in order and returns the result of the last call it made.
     */
    private static Object runScript(commons_settings_language script, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        // Declares the script's top-level variables in scope first, which is why languageChanged
        // and lang read as undefined rather than failing before any row has been clicked.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        commons_settings_language function;
        // Each nested function is created with the script scope as its parent, linked back to the
        // script instance, and then bound in scope under its own name by initFunction with type 1.
        function = new commons_settings_language(scope, cx, 2);
        function.outerScript = script;
        OptRuntime.initFunction(function, 1, scope, cx);
        function = new commons_settings_language(scope, cx, 3);
        function.outerScript = script;
        OptRuntime.initFunction(function, 1, scope, cx);
        function = new commons_settings_language(scope, cx, 4);
        function.outerScript = script;
        OptRuntime.initFunction(function, 1, scope, cx);
        function = new commons_settings_language(scope, cx, 6);
        function.outerScript = script;
        OptRuntime.initFunction(function, 1, scope, cx);
        Object result;
        result = Undefined.instance;
        // Uses loose JavaScript equality on Ti.Platform.name. On Android the include path is
        // rooted at "/commons". Elsewhere it is relative with "../" and also loads P21.Log.js,
        // which the Android branch does not include here.
        if (ScriptRuntime.eq(
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope),
                        "name", cx, scope), "android")) {
            result = OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.js", cx, scope);
        } else {
            result = OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.js", cx, scope);
            result = OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx), "../commons/P21.Log.js", cx, scope);
        }
        // Runs after P21.js so that the name P21 resolves. Names read later, such as _smallFont,
        // _blackColors and iPhone, are not assigned anywhere in this class, so they must already
        // be in scope by the time they are read.
        result = OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "/commons/initvars.js", cx, scope);
        result = OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "/commons/P21.Resources.js", cx, scope);
        // Binds win to the current window. Every handler later reaches this same window through
        // its parent scope, to close it, set its title or reach its tab group.
        ScriptRuntime.setName(
                ScriptRuntime.bind(cx, scope, "win"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope),
                        "currentWindow", cx, scope), cx, scope,
                "win");
        // Runs only when P21.isAndroid() is truthy. It includes header.js and then uses the names
        // headerLabel, headerBackBtn and headerView, which this class does not create. The back
        // button is placed 10 from the left edge and is 65 wide.
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(
                ScriptRuntime.name(cx, scope, "P21"), "isAndroid", cx, scope))) {
            result = OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx), "/header.js", cx, scope);
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.name(cx, scope, "headerLabel"), "text", OptRuntime.callName(
                            new Object[] { "home_settings" }, "L", cx, scope), cx);
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.name(cx, scope, "headerBackBtn"), "left", margin, cx);
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.name(cx, scope, "headerBackBtn"), "width", backButtonWidth, cx);
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.name(cx, scope, "headerBackBtn"), "title", OptRuntime.callName(
                            new Object[] { "back" }, "L", cx, scope), cx);
            result = OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "headerView"), "add", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "headerBackBtn"), cx, scope);
            // getPropFunctionAndThis stores the receiver, and lastStoredScriptable fetches it. The
            // fetch must come straight after the lookup it belongs to, before another
            // property-function lookup replaces the stored receiver.
            Callable addListener = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.name(cx, scope, "headerBackBtn"), "addEventListener", cx, scope);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // Function id 1 becomes the back button's click handler, onBackClick.
            function = new commons_settings_language(scope, cx, 1);
            function.outerScript = script;
            result = OptRuntime.call2(addListener, listenerThis, "click", function, cx, scope);
        }
        // Clears the movie_details application property to false every time this screen runs.
        result = OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "Properties", cx, scope),
                        "setBool", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "movie_details", Boolean.valueOf(false), cx,
                scope);
        // Captures the language once when the screen opens. createLanguageRows uses it to place
        // the check mark, and onRowClick compares it with the new choice to decide whether
        // anything changed.
        ScriptRuntime.setName(
                ScriptRuntime.bind(cx, scope, "currentLanguage"),
                OptRuntime.callProp0(
                        ScriptRuntime.name(cx, scope, "P21"), "getLanguage", cx, scope), cx, scope, "currentLanguage");
        ScriptRuntime.setObjectProp(
                ScriptRuntime.name(cx, scope, "win"), "title", OptRuntime.callName(
                        new Object[] { "home_settings" }, "L", cx, scope), cx);
        // Runs only on iOS. It creates an OK button with borderRadius 5, 10 from the right, 52
        // wide and 30 high, and sets it as the window's rightNavButton. Its click runs onOkClick
        // (id 5), which applies the pending choice and closes the window.
        if (ScriptRuntime.toBoolean(
                OptRuntime.callProp0(
                        ScriptRuntime.name(cx, scope, "P21"),
                        "isIOS", cx, scope))) {
            ScriptRuntime.setName(
                    ScriptRuntime.bind(cx, scope, "btnOK"),
                    OptRuntime.call1(
                            ScriptRuntime.getPropFunctionAndThis(
                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"),
                                            "UI", cx, scope), "createButton",
                                    cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(
                            new Object[] { "title",
                                    "borderRadius",
                                    "right",
                                    "width",
                                    "height",
                                    "font" }, new Object[] { OptRuntime.callName(
                                    new Object[] { "ok" }, "L", cx, scope),
                                    cornerRadius,
                                    margin,
                                    okButtonWidth,
                                    okButtonHeight,
                                    ScriptRuntime.name(cx, scope, "_smallFont") }, new int[] { 0,
                                    0,
                                    0,
                                    0,
                                    0,
                                    0 }, cx, scope),
                            cx, scope),
                    cx,
                    scope,
                    "btnOK");
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.name(cx, scope, "win"), "rightNavButton", ScriptRuntime.name(cx, scope, "btnOK"), cx);
            Callable addListener = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.name(cx, scope, "btnOK"), "addEventListener", cx, scope);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
            function = new commons_settings_language(scope, cx, 5);
            function.outerScript = script;
            result = OptRuntime.call2(addListener, listenerThis, "click", function, cx, scope);
        }
        // Calls createLanguageRows by name. This only works because function 6 was bound at the
        // start of the script. The resulting array is kept in languageRows so that onRowClick can
        // toggle hasCheck on the same row objects the table shows.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "languageRows"),
                OptRuntime.callName0(
                        "createLanguageRows", cx, scope), cx, scope, "languageRows");
        // Creates a grouped, non-scrollable, transparent table. Its top is 0 when the scope name
        // iPhone is truthy and 44 otherwise: for example, when iPhone is undefined, toBoolean
        // gives false and the table starts at 44.
        ScriptRuntime.setName(
                ScriptRuntime.bind(cx, scope, "tableview"),
                OptRuntime.call1(
                        ScriptRuntime.getPropFunctionAndThis(
                                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope),
                                "createTableView",
                                cx,
                                scope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(
                                new Object[] { "data", "backgroundColor", "scrollable", "style", "top" },
                                new Object[] { ScriptRuntime.name(cx, scope, "languageRows"),
                                        "transparent",
                                        Boolean.valueOf(false),
                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
                                                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope),
                                                        "iPhone", cx, scope),
                                                "TableViewStyle", cx, scope), "GROUPED", cx, scope),
                                        ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "iPhone")) ? (Object) OptRuntime.zeroObj :
                                                tableTop }, new int[] { 0, 0, 0, 0, 0 }, cx, scope),
                        cx,
                        scope),
                cx,
                scope,
                "tableview");
        // Adds the table to the window before attaching its click handler, onRowClick (id 7).
        result = OptRuntime.call1(
                ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableview"), cx, scope);
        Callable addListener = ScriptRuntime.getPropFunctionAndThis(
                ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope);
        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
        function = new commons_settings_language(scope, cx, 7);
        function.outerScript = script;
        result = OptRuntime.call2(addListener, listenerThis, "click", function, cx, scope);
        // On iOS only, a blur on Ti.UI.currentTab runs onBlur (id 8), which closes this window.
        // Leaving the tab therefore discards an unapplied choice.
        if (ScriptRuntime.toBoolean(
                OptRuntime.callProp0(
                        ScriptRuntime.name(cx, scope, "P21"),
                        "isIOS", cx, scope))) {
            Callable addBlurListener = ScriptRuntime.getPropFunctionAndThis(
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope),
                            "currentTab", cx, scope), "addEventListener",
                    cx, scope);
            Scriptable blurListenerThis = ScriptRuntime.lastStoredScriptable(cx);
            function = new commons_settings_language(scope, cx, 8);
            function.outerScript = script;
            result = OptRuntime.call2(addBlurListener, blurListenerThis, "blur", function, cx, scope);
        }
        return result;
    }

    /**
     * Back-button handler. It fires the application event backHandler with payload {w: win} so
     * that another listener can handle leaving this window. It returns undefined whatever
     * fireEvent returns.
     */
    private static Object onBackClick(commons_settings_language function, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        // Nested functions resolve every name through the parent scope given at construction, not
        // through the scope argument of the call, so they see the script's variables.
        Scriptable parentScope = function.getParentScope();
        Object result;
        result = OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope),
                        "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "backHandler",
                ScriptRuntime.newObjectLiteral(new Object[] { "w" }, new Object[] { ScriptRuntime.name(cx, parentScope, "win") }, new int[] { 0 }, cx,
                        parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Stores the first argument under the boolean application property key
     * catalog_languaged_changed, spelled exactly this way. Both onOkClick and onRowClick call it
     * with true once a language change is applied.
     */
    private static Object setCatalogLanguageChanged(commons_settings_language function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // When called with no arguments, padArguments extends the array with undefined, so index 0
        // exists and flag becomes undefined instead of raising an index error.
        Object flag = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object result;
        result = OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope),
                                "Properties", cx, parentScope), "setBool", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "catalog_languaged_changed", flag, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Stores the first argument as the string application property last_refresh_date. With no
     * argument, undefined is passed to setString.
     */
    private static Object setLastRefreshDate(commons_settings_language function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object date = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object result;
        result = OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope),
                                "Properties", cx, parentScope), "setString", cx, parentScope),
                ScriptRuntime.lastStoredScriptable(cx), "last_refresh_date", date, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Stores the first argument under the boolean property genres_language_changed. It is called
     * alongside setCatalogLanguageChanged whenever a change is applied.
     */
    private static Object setGenresLanguageChanged(commons_settings_language function, Context cx, Scriptable scope,
            Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object flag = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object result;
        result = OptRuntime.call2(
                ScriptRuntime.getPropFunctionAndThis(
                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope),
                                "Properties", cx, parentScope), "setBool", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                "genres_language_changed", flag, cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handler for the iOS OK button. If a row click has set languageChanged truthy, it saves lang,
     * sets both change flags, reloads resources and retitles the five tabs. In every case it then
     * closes the window.
     */
    private static Object onOkClick(commons_settings_language function, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object result;
        // languageChanged is undefined until a row is clicked, so tapping OK without any selection
        // only closes the window.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "languageChanged"))) {
            result = OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                            ScriptRuntime.name(cx, parentScope, "P21"), "setLanguage", cx, parentScope),
                    ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "lang"), cx, parentScope);
            result = OptRuntime.callName(
                    new Object[] { Boolean.valueOf(true) }, "setCatalogLanguageChanged", cx, parentScope);
            result = OptRuntime.callName(
                    new Object[] { Boolean.valueOf(true) }, "setGenresLanguageChanged", cx, parentScope);
            // The tab titles below are looked up with L only after setLanguage and
            // reloadResourcesIfNeeded have run, so this order must be kept.
            result = OptRuntime.callProp0(
                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"),
                            "Resources", cx, parentScope),
                    "reloadResourcesIfNeeded", cx, parentScope);
            // Tabs are addressed by index 0 to 4 in win.tabGroup.tabs. If the group has fewer than
            // five tabs, the missing element is undefined and setting title on it raises a
            // JavaScript TypeError.
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(
                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "tabGroup", cx, parentScope),
                                    "tabs", cx, parentScope), OptRuntime.zeroObj, cx, parentScope), "title", OptRuntime.callName(
                    new Object[] { "home_home" }, "L", cx, parentScope), cx);
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(
                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "tabGroup", cx, parentScope),
                                    "tabs", cx, parentScope), OptRuntime.oneObj, cx, parentScope), "title", OptRuntime.callName(
                    new Object[] { "catalog" }, "L", cx, parentScope), cx);
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(
                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "tabGroup", cx, parentScope),
                                    "tabs", cx, parentScope), tabIndexTwo, cx, parentScope), "title", OptRuntime.callName(
                    new Object[] { "recommend_me" }, "L", cx, parentScope), cx);
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(
                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "tabGroup", cx, parentScope),
                                    "tabs", cx, parentScope), tabIndexThree, cx, parentScope), "title", OptRuntime.callName(
                    new Object[] { "home_bookmarks" }, "L", cx, parentScope), cx);
            ScriptRuntime.setObjectProp(
                    ScriptRuntime.getObjectElem(
                            ScriptRuntime.getObjectProp(
                                    ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "tabGroup", cx, parentScope),
                                    "tabs", cx, parentScope), tabIndexFour, cx, parentScope), "title", OptRuntime.callName(
                    new Object[] { "more" }, "L", cx, parentScope), cx);
        }
        // Closes the window whether or not the language changed.
        result = OptRuntime.callProp0(
                ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Returns a new two-element array of table rows, with French at index 0 and Dutch at index 1.
     * Each row uses white background and the color from _blackColors. hasCheck is true only where
     * currentLanguage loosely equals "fr" or "nl". For example, currentLanguage "nl" gives French
     * false and Dutch true, while any other value leaves both rows unchecked.
     */
    private static Object createLanguageRows(commons_settings_language function, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object result;
        result = OptRuntime.newArrayLiteral(
                new Object[] { OptRuntime.call1(
                        ScriptRuntime.getPropFunctionAndThis(
                                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),
                                        "UI", cx, parentScope), "createTableViewRow", cx,
                                parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(
                        new Object[] { "title",
                                "hasCheck",
                                "color",
                                "backgroundColor" }, new Object[] { OptRuntime.callName(
                                new Object[] { "french" }, "L", cx,
                                parentScope),
                                !ScriptRuntime.eq(
                                        ScriptRuntime.name(cx, parentScope,
                                                "currentLanguage"),
                                        "fr") ? Boolean.valueOf(false) : Boolean.valueOf(true), ScriptRuntime.name(cx,
                                        parentScope, "_blackColors"), "white" }, new int[] { 0, 0, 0, 0 }, cx,
                        parentScope), cx, parentScope),
                        OptRuntime.call1(
                                ScriptRuntime.getPropFunctionAndThis(
                                        ScriptRuntime.getObjectProp(
                                                ScriptRuntime.name(cx, parentScope, "Ti"),
                                                "UI", cx, parentScope),
                                        "createTableViewRow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(
                                        new Object[] { "title", "hasCheck", "color", "backgroundColor" },
                                        new Object[] { OptRuntime.callName(
                                                new Object[] { "dutch" }, "L", cx,
                                                parentScope),
                                                !ScriptRuntime.eq(
                                                        ScriptRuntime.name(cx, parentScope,
                                                                "currentLanguage"),
                                                        "nl") ? Boolean.valueOf(false)
                                                                : Boolean.valueOf(true),
                                                ScriptRuntime.name(cx,
                                                        parentScope, "_blackColors"),
                                                "white" }, new int[] { 0, 0, 0, 0 }, cx, parentScope),
                                cx, parentScope) }, null, 0, cx, parentScope);
        // Returns a fresh array on every call. Callers that rebuild the table must also rebind
        // languageRows, or later clicks would toggle the old rows.
        return result;
    }

    /**
     * Table click handler, with e as its single parameter. A click on an already checked row does
     * nothing. Otherwise it moves the check mark, derives lang and languageChanged, and on Android
     * applies the change immediately.
     */
    private static Object onRowClick(commons_settings_language function, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = ((args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args)[0];
        Object selectedLang;
        Object result;
        selectedLang = null;
        result = null;
        // Logs only when P21.Log.isDebugEnabled() is truthy, reporting e.index and the clicked
        // row's hasCheck before anything changes.
        if (ScriptRuntime.toBoolean(OptRuntime.callProp0(
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
                "isDebugEnabled", cx, parentScope)))
            result = OptRuntime.call1(
                    ScriptRuntime.getPropFunctionAndThis(
                            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
                            "debug", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add(
                            "Clicked on row ", ScriptRuntime.getObjectProp(event, "index", cx, parentScope)),
                            " - hasCheck "), ScriptRuntime.getObjectProp(
                            ScriptRuntime.getObjectProp(event, "row", cx, parentScope), "hasCheck", cx, parentScope), cx),
                    cx, parentScope);
        // Reads hasCheck from e.row. If it is already truthy, the click changes nothing and the
        // handler returns undefined.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(
                ScriptRuntime.getObjectProp(event, "row", cx, parentScope),
                "hasCheck", cx))) {
            // Any index other than 0 is treated as the Dutch row. For example, index 1 unchecks
            // row 0, checks row 1 and takes row 1's title.
            if (!ScriptRuntime.eq(
                    ScriptRuntime.getObjectProp(event, "index", cx, parentScope), OptRuntime.zeroObj)) {
                ScriptRuntime.setObjectProp(
                        ScriptRuntime.getObjectElem(
                                ScriptRuntime.name(cx, parentScope, "languageRows"),
                                OptRuntime.zeroObj, cx, parentScope), "hasCheck", Boolean.valueOf(false), cx);
                ScriptRuntime.setObjectProp(
                        ScriptRuntime.getObjectElem(
                                ScriptRuntime.name(cx, parentScope, "languageRows"),
                                OptRuntime.oneObj, cx, parentScope), "hasCheck", Boolean.valueOf(true), cx);
                selectedLang = ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(
                                ScriptRuntime.name(cx, parentScope, "languageRows"),
                                OptRuntime.oneObj, cx, parentScope), "title", cx, parentScope);
            } else {
                ScriptRuntime.setObjectProp(
                        ScriptRuntime.getObjectElem(
                                ScriptRuntime.name(cx, parentScope, "languageRows"),
                                OptRuntime.zeroObj, cx, parentScope), "hasCheck", Boolean.valueOf(true), cx);
                ScriptRuntime.setObjectProp(
                        ScriptRuntime.getObjectElem(
                                ScriptRuntime.name(cx, parentScope, "languageRows"),
                                OptRuntime.oneObj, cx, parentScope), "hasCheck", Boolean.valueOf(false), cx);
                selectedLang = ScriptRuntime.getObjectProp(
                        ScriptRuntime.getObjectElem(
                                ScriptRuntime.name(cx, parentScope, "languageRows"),
                                OptRuntime.zeroObj, cx, parentScope), "title", cx, parentScope);
            }
            // Maps the chosen title back to a code by comparing it with L("dutch"). For example, a
            // title equal to L("dutch") gives "nl", and any other title, including the French one,
            // gives "fr".
            ScriptRuntime.setName(
                    ScriptRuntime.bind(cx, parentScope, "lang"),
                    ScriptRuntime.toBoolean(!ScriptRuntime.eq(selectedLang, OptRuntime.callName(
                            new Object[] { "dutch" }, "L", cx, parentScope)) ? Boolean.valueOf(false) :
                            Boolean.valueOf(true)) ? "nl" : "fr", cx, parentScope, "lang");
            // languageChanged is true whenever lang differs from currentLanguage. For example,
            // with currentLanguage "fr", a click on Dutch gives lang "nl" and languageChanged
            // true, and a second click on French gives "fr" and false. On iOS currentLanguage is
            // not updated here, so the comparison is always against the language the screen opened
            // with.
            ScriptRuntime.setName(
                    ScriptRuntime.bind(cx, parentScope, "languageChanged"),
                    ScriptRuntime.eq(
                            ScriptRuntime.name(cx, parentScope, "currentLanguage"),
                            ScriptRuntime.name(cx, parentScope, "lang")) ?
                                    Boolean.valueOf(false) : Boolean.valueOf(true),
                    cx, parentScope, "languageChanged");
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(
                    ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
                    "isDebugEnabled", cx, parentScope))) {
                result = OptRuntime.call1(
                        ScriptRuntime.getPropFunctionAndThis(
                                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "P21"), "Log", cx, parentScope),
                                "debug", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.add("Setting language to ", ScriptRuntime.name(cx, parentScope, "lang")),
                        cx, parentScope);
            }
            // On Android there is no OK button, so a change is applied here. It saves the
            // language, sets both flags, reloads resources and fires reloadMenuResources. It then
            // updates currentLanguage so that the next click compares against the new language.
            if (ScriptRuntime.toBoolean(OptRuntime.callProp0(
                    ScriptRuntime.name(cx, parentScope, "P21"), "isAndroid", cx, parentScope))) {
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "languageChanged"))) {
                    result = OptRuntime.call1(
                            ScriptRuntime.getPropFunctionAndThis(
                                    ScriptRuntime.name(cx, parentScope, "P21"),
                                    "setLanguage", cx, parentScope),
                            ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx,
                                    parentScope, "lang"),
                            cx,
                            parentScope);
                    result = OptRuntime.callName(
                            new Object[] { Boolean.valueOf(true) },
                            "setCatalogLanguageChanged", cx, parentScope);
                    result = OptRuntime.callName(
                            new Object[] { Boolean.valueOf(true) },
                            "setGenresLanguageChanged", cx, parentScope);
                    result = OptRuntime.callProp0(
                            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
                                    parentScope, "P21"), "Resources", cx, parentScope),
                            "reloadResourcesIfNeeded", cx, parentScope);
                    result = OptRuntime.call1(
                            ScriptRuntime.getPropFunctionAndThis(
                                    ScriptRuntime
                                            .getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"),
                                                    "App", cx, parentScope),
                                    "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx),
                            "reloadMenuResources", cx, parentScope);
                    ScriptRuntime.setName(
                            ScriptRuntime.bind(cx, parentScope, "currentLanguage"), ScriptRuntime.name(
                                    cx, parentScope, "lang"),
                            cx, parentScope, "currentLanguage");
                    // Retitles the header label and back button with L after the reload, so both
                    // show the new language.
                    ScriptRuntime.setObjectProp(
                            ScriptRuntime.name(cx, parentScope, "headerLabel"), "text", OptRuntime.callName(
                                    new Object[] { "home_settings" }, "L", cx, parentScope), cx);
                    ScriptRuntime.setObjectProp(
                            ScriptRuntime.name(cx, parentScope, "headerBackBtn"), "title", OptRuntime.callName(
                                    new Object[] { "back" }, "L", cx, parentScope), cx);
                    // Rebuilds the rows so their titles and check marks follow the new language.
                    // languageRows is rebound before setData, so the table and later clicks share
                    // the same row objects.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "languageRows"),
                            OptRuntime.callName0(
                                    "createLanguageRows", cx, parentScope), cx, parentScope, "languageRows");
                    result = OptRuntime.call1(
                            ScriptRuntime.getPropFunctionAndThis(
                                    ScriptRuntime.name(cx, parentScope, "tableview"), "setData", cx, parentScope),
                            ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx,
                                    parentScope, "languageRows"),
                            cx,
                            parentScope);
                }
            }
            // The handler always returns undefined, whichever branch ran.
            result = Undefined.instance;
        } else
            result = Undefined.instance;
        return result;
    }

    /**
     * Blur handler registered on iOS only. It closes the window and returns undefined.
     */
    private static Object onBlur(commons_settings_language function, Context cx, Scriptable scope, Scriptable thisObj,
            Object[] args) {
        Scriptable parentScope = function.getParentScope();
        OptRuntime.callProp0(
                ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Offset of 10 used both as the back button's left and the OK button's right.
     */
    private static Integer margin = new Integer(10);

    /**
     * Width of the Android back button.
     */
    private static Integer backButtonWidth = new Integer(65);

    /**
     * borderRadius of the iOS OK button.
     */
    private static Integer cornerRadius = new Integer(5);

    /**
     * Width of the iOS OK button.
     */
    private static Integer okButtonWidth = new Integer(52);

    /**
     * Height of the iOS OK button.
     */
    private static Integer okButtonHeight = new Integer(30);

    /**
     * Table top used when iPhone is falsy; when iPhone is truthy the top is 0.
     */
    private static Integer tableTop = new Integer(44);

    /**
     * Tab indices 2 to 4 for retitling in onOkClick. Indices 0 and 1 use the runtime's shared zero
     * and one objects instead.
     */
    private static Integer tabIndexTwo = new Integer(2);

    private static Integer tabIndexThree = new Integer(3);

    private static Integer tabIndexFour = new Integer(4);

    /**
     * Creates the top-level script instance with id 0. It sets no parent scope; the scope comes
     * from the exec or call arguments.
     */
    public commons_settings_language() {
        functionId = 0;
    }

    /**
     * Ids 2, 3, 4 and 6 report the names under which runScript binds them. The anonymous handlers
     * 1, 5, 7 and 8, the script and any other id report an empty name.
     */
    @Override
    public String getFunctionName() {
        String s = null;
        switch (functionId) {

        case 1:
            s = "";
            break;

        case 2:
            s = "setCatalogLanguageChanged";
            break;

        case 3:
            s = "setLastRefreshDate";
            break;

        case 4:
            s = "setGenresLanguageChanged";
            break;

        case 5:
            s = "";
            break;

        case 6:
            s = "createLanguageRows";
            break;

        case 7:
            s = "";
            break;

        case 8:
            s = "";
            break;

        default:
            s = "";
            break;
        }
        return s;
    }

    /**
     * Maps a slot index to a parameter or variable name. Id 7 has e at 0 and selectedLang at 1.
     * Ids 2 and 4 report flag and id 3 reports date for any index. The script (default) reports
     * win at 0 and ten more names at 1 to 10, and any other unlisted index also yields "win". Ids
     * without slots return null.
     */
    @Override
    public String getParamOrVarName(int index) {
        String s = null;
        switch (functionId) {

        case 1:
            s = null;
            break;

        case 2:
            s = "flag";
            break;

        case 3:
            s = "date";
            break;

        case 4:
            s = "flag";
            break;

        case 5:
            s = null;
            break;

        case 6:
            s = null;
            break;

        case 7:
            switch (index) {

            case 1:
                s = "selectedLang";
                break;

            default:
                s = "e";
                break;
            }
            break;

        case 8:
            s = null;
            break;

        default:
            switch (index) {

            case 1:
                s = "languageChanged";
                break;

            case 2:
                s = "lang";
                break;

            case 3:
                s = "currentLanguage";
                break;

            case 4:
                s = "btnOK";
                break;

            case 5:
                s = "setCatalogLanguageChanged";
                break;

            case 6:
                s = "setLastRefreshDate";
                break;

            case 7:
                s = "setGenresLanguageChanged";
                break;

            case 8:
                s = "createLanguageRows";
                break;

            case 9:
                s = "languageRows";
                break;

            case 10:
                s = "tableview";
                break;

            default:
                s = "win";
                break;
            }
            break;
        }
        return s;
    }

    /**
     * Counts parameters plus local variables, and must agree with getParamOrVarName. The script
     * has 11 slots (0 to 10), id 7 has two, ids 2 to 4 have one, and the rest have none.
     */
    @Override
    public int getParamAndVarCount() {
        int i = 0;
        switch (functionId) {

        case 1:
            i = 0;
            break;

        case 2:
            i = 1;
            break;

        case 3:
            i = 1;
            break;

        case 4:
            i = 1;
            break;

        case 5:
            i = 0;
            break;

        case 6:
            i = 0;
            break;

        case 7:
            i = 2;
            break;

        case 8:
            i = 0;
            break;

        default:
            i = 11;
            break;
        }
        return i;
    }

    /**
     * Counts declared parameters only. For id 7 this is 1 because selectedLang is a local, not a
     * parameter. Ids outside 0 to 8 fall through to 0.
     */
    @Override
    public int getParamCount() {
        int i = 0;
        switch (functionId) {

        case 0:
            i = 0;
            break;

        case 1:
            i = 0;
            break;

        case 2:
            i = 1;
            break;

        case 3:
            i = 1;
            break;

        case 4:
            i = 1;
            break;

        case 5:
            i = 0;
            break;

        case 6:
            i = 0;
            break;

        case 7:
            i = 1;
            break;

        case 8:
            i = 0;
            break;
        }
        return i;
    }

    /**
     * Every id and index reports false, so no parameter or variable is declared const.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        boolean flag = false;
        switch (functionId) {

        case 0:
            switch (index) {

            default:
                flag = false;
                break;
            }
            break;

        case 1:
            flag = false;
            break;

        case 2:
            flag = false;
            break;

        case 3:
            flag = false;
            break;

        case 4:
            flag = false;
            break;

        case 5:
            flag = false;
            break;

        case 6:
            flag = false;
            break;

        case 7:
            switch (index) {

            default:
                flag = false;
                break;
            }
            break;

        case 8:
            flag = false;
            break;
        }
        return flag;
    }

    @Override
    public String getEncodedSource() {
        String s = null;
        switch (functionId) {

        case 1:
            s = ""
                    .substring(
                            550,
                            608);
            break;

        case 2:
            s = ""
                    .substring(
                            785,
                            896);
            break;

        case 3:
            s = ""
                    .substring(
                            898,
                            996);
            break;

        case 4:
            s = ""
                    .substring(
                            998,
                            1106);
            break;

        case 5:
            s = ""
                    .substring(
                            1326,
                            1789);
            break;

        case 6:
            s = ""
                    .substring(
                            1795,
                            2107);
            break;

        case 7:
            s = ""
                    .substring(2405,
                            3436);
            break;

        case 8:
            s = ""
                    .substring(3509,
                            3533);
            break;

        default:
            s = ""
                    .substring(0,
                            3539);
            break;
        }
        return s;
    }

    /**
     * Version 0 is Rhino's Context.VERSION_DEFAULT.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Stores the id before initialising so that later metadata calls see it. Id 1 and any unlisted
     * id go through the default branch to initBackClick.
     */
    public commons_settings_language(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch (id) {

        case 2:
            initSetCatalogLanguageChanged(cx, scope);
            break;

        case 3:
            initSetLastRefreshDate(cx, scope);
            break;

        case 4:
            initSetGenresLanguageChanged(cx, scope);
            break;

        case 5:
            initOkClick(cx, scope);
            break;

        case 6:
            initCreateLanguageRows(cx, scope);
            break;

        case 7:
            initRowClick(cx, scope);
            break;

        case 8:
            initBlur(cx, scope);
            break;

        default:
            initBackClick(cx, scope);
            break;
        }
    }

    /**
     * Every init method just calls initScriptFunction, which sets the parent scope and function
     * prototype from scope. The handlers later read that parent scope through getParentScope.
     */
    private final void initBackClick(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initSetCatalogLanguageChanged(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initSetLastRefreshDate(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initSetGenresLanguageChanged(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initOkClick(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initCreateLanguageRows(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initRowClick(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initBlur(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Runs the script from the command line through TiScriptRunner with a fresh top-level
     * instance.
     */
    public static void main(String args[]) {
        TiScriptRunner.main(new commons_settings_language(), args);
    }

    /**
     * When no top-level call is active, doTopCall sets one up and calls back into this method,
     * which then takes the dispatch branch. Ids 1 to 8 run their handler; id 0 and any other id
     * run the script body.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result;
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (functionId) {

            case 1:
                result = onBackClick(this, cx, scope, thisObj, args);
                break;

            case 2:
                result = setCatalogLanguageChanged(this, cx, scope, thisObj, args);
                break;

            case 3:
                result = setLastRefreshDate(this, cx, scope, thisObj, args);
                break;

            case 4:
                result = setGenresLanguageChanged(this, cx, scope, thisObj, args);
                break;

            case 5:
                result = onOkClick(this, cx, scope, thisObj, args);
                break;

            case 6:
                result = createLanguageRows(this, cx, scope, thisObj, args);
                break;

            case 7:
                result = onRowClick(this, cx, scope, thisObj, args);
                break;

            case 8:
                result = onBlur(this, cx, scope, thisObj, args);
                break;

            default:
                result = runScript(this, cx, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    /**
     * Link from each nested function back to the script instance that created it, set right after
     * construction.
     */
    private commons_settings_language outerScript;

    private Object runtimeRefs[];

    /**
     * 0 for the script and 1 to 8 for the nested functions. It is assigned only in the
     * constructors, and every override switches on it.
     */
    private int functionId;

    /**
     * Runs the whole script with scope as both the scope and this and a null argument array. The
     * script body does not read its arguments.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        return call(cx, scope, scope, null);
    }
}
