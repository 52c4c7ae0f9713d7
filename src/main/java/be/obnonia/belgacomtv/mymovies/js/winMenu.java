/*
 * Installs an options-menu callback on the current Android activity and routes each menu item's
 * click to a window-switching event. Run as a script (functionId 0), runScript stores a new
 * instance with id 1 as onCreateOptionsMenu on Ti.Android.currentActivity. When that callback is
 * called with an event e, createMenu adds five items to e.menu, gives each a title from L and an
 * icon, and registers a fresh instance with ids 2 to 6 as its click listener. Each click handler
 * closes Ti.UI.currentWindow and then fires an app-level openWindow event that names the target
 * window. One class serves every function: the functionId set at construction picks the body in
 * call and the answers given by the metadata getters.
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

public class winMenu
    extends NativeFunction
    implements Script
{
    // Builds the options menu entries and wires a click handler to each of them.
    private static Object createMenu(winMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Creates the activation for this call, with the function's parent scope (the script scope
        // set by runScript) as its parent, and binds args to the names that getParamOrVarName
        // lists for id 1: e at index 0 and the six locals after it.
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
        // Entering the activation registers it with the context; the finally block exits it, so
        // the context stays balanced even when a menu call throws partway through.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            // Reads e.menu into the local menu; if the callback is invoked with no argument, e is
            // undefined and the property read throws before any item is added.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "menu"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "menu", cx, activation), cx, activation, "menu");

            // Calls menu.add({title: L("home_home")}) and stores the returned item in homeMenu.
            // getPropFunctionAndThis leaves the receiver in the context for lastStoredScriptable,
            // and Java's left-to-right argument order reads it before the L lookup in the literal
            // stores its own receiver.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "homeMenu"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "menu"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {OptRuntime.callName(new Object[] {"home_home"}, "L", cx, activation)}, new int[] {0}, cx, activation), cx, activation), cx, activation, "homeMenu");
            // Same lookup-then-receiver pairing, here calling homeMenu.setIcon with the icon path.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "homeMenu"), "setIcon", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "/tab_home.png", cx, activation);
            // The listener function and its receiver are held in locals so the handler can be
            // constructed between the lookup and the call.
            Callable homeAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "homeMenu"), "addEventListener", cx, activation);
            Scriptable homeMenuTarget = ScriptRuntime.lastStoredScriptable(cx);
            // Id 2 makes call dispatch to onHomeClick; the activation becomes the handler's parent
            // scope, so the handler resolves Ti through this activation and up to the script
            // scope.
            winMenu homeClickHandler = new winMenu(activation, cx, 2);
            // Every nested function carries the same top-level script instance that runScript
            // stored, copied down from this function.
            homeClickHandler.scriptFunction = function.scriptFunction;
            // Registers the handler for the "click" event on homeMenu with the captured receiver
            // as this.
            OptRuntime.call2(homeAddListener, homeMenuTarget, "click", homeClickHandler, cx, activation);

            // Repeats the home item sequence for catalogMenu with the title key "catalog"; only
            // the local name, title key, icon path and handler id differ between the five blocks.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "catalogMenu"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "menu"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {OptRuntime.callName(new Object[] {"catalog"}, "L", cx, activation)}, new int[] {0}, cx, activation), cx, activation), cx, activation, "catalogMenu");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "catalogMenu"), "setIcon", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "/tab_catalog.png", cx, activation);
            Callable catalogAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "catalogMenu"), "addEventListener", cx, activation);
            Scriptable catalogMenuTarget = ScriptRuntime.lastStoredScriptable(cx);
            // Id 3 routes clicks on this item to onCatalogClick.
            winMenu catalogClickHandler = new winMenu(activation, cx, 3);
            catalogClickHandler.scriptFunction = function.scriptFunction;
            OptRuntime.call2(catalogAddListener, catalogMenuTarget, "click", catalogClickHandler, cx, activation);

            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "recommendMeMenu"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "menu"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {OptRuntime.callName(new Object[] {"recommend_me"}, "L", cx, activation)}, new int[] {0}, cx, activation), cx, activation), cx, activation, "recommendMeMenu");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "recommendMeMenu"), "setIcon", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "/tab_recommend_me.png", cx, activation);
            Callable recommendAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "recommendMeMenu"), "addEventListener", cx, activation);
            Scriptable recommendMenuTarget = ScriptRuntime.lastStoredScriptable(cx);
            // Id 4 routes clicks on the recommend item to onRecommendClick.
            winMenu recommendClickHandler = new winMenu(activation, cx, 4);
            recommendClickHandler.scriptFunction = function.scriptFunction;
            OptRuntime.call2(recommendAddListener, recommendMenuTarget, "click", recommendClickHandler, cx, activation);

            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "bookmarksMenu"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "menu"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {OptRuntime.callName(new Object[] {"home_bookmarks"}, "L", cx, activation)}, new int[] {0}, cx, activation), cx, activation), cx, activation, "bookmarksMenu");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "bookmarksMenu"), "setIcon", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "/tab_bookmarks.png", cx, activation);
            Callable bookmarksAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "bookmarksMenu"), "addEventListener", cx, activation);
            Scriptable bookmarksMenuTarget = ScriptRuntime.lastStoredScriptable(cx);
            // Id 5 routes clicks on the bookmarks item to onBookmarksClick.
            winMenu bookmarksClickHandler = new winMenu(activation, cx, 5);
            bookmarksClickHandler.scriptFunction = function.scriptFunction;
            OptRuntime.call2(bookmarksAddListener, bookmarksMenuTarget, "click", bookmarksClickHandler, cx, activation);

            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "moreMenu"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "menu"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {OptRuntime.callName(new Object[] {"more"}, "L", cx, activation)}, new int[] {0}, cx, activation), cx, activation), cx, activation, "moreMenu");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "moreMenu"), "setIcon", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "/tab_more.png", cx, activation);
            Callable moreAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "moreMenu"), "addEventListener", cx, activation);
            Scriptable moreMenuTarget = ScriptRuntime.lastStoredScriptable(cx);
            // Id 6 routes clicks on the more item to onMoreClick.
            winMenu moreClickHandler = new winMenu(activation, cx, 6);
            moreClickHandler.scriptFunction = function.scriptFunction;
            OptRuntime.call2(moreAddListener, moreMenuTarget, "click", moreClickHandler, cx, activation);
            // The callback yields undefined to its caller; the menu items are its only effect.
            return Undefined.instance;
        }
        finally {
            // Pairs with enterActivationFunction, running on both the normal return and an
            // exception.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }
    
    /**
     * Click handler for the home item: closes the current window first and then asks the app to
     * open the "home" window, so the old window is closed before the event fires.
     */
    private static Object onHomeClick(winMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        // Pads args to one element so index 0 can be read even when the click arrives with no
        // arguments; the value is then the padding value instead of an event object.
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        // Resolves Ti from the parent scope (the createMenu activation, which falls through to the
        // script scope) and calls Ti.UI.currentWindow.close() with no arguments.
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "currentWindow", cx, parentScope), "close", cx, parentScope);
        // Fires Ti.App.fireEvent("openWindow", {window: "home"}); the receiver comes from
        // lastStoredScriptable right after the fireEvent lookup, as in createMenu.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "openWindow", ScriptRuntime.newObjectLiteral(new Object[] {"window"},new Object[] {"home"},new int[] {0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }
    
    /**
     * Same steps as onHomeClick, firing openWindow with window set to "catalog".
     */
    private static Object onCatalogClick(winMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "currentWindow", cx, parentScope), "close", cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "openWindow", ScriptRuntime.newObjectLiteral(new Object[] {"window"},new Object[] {"catalog"},new int[] {0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }
    
    /**
     * Same steps as onHomeClick, firing openWindow with window set to "recommend_me", which
     * differs from the item's local name recommendMeMenu.
     */
    private static Object onRecommendClick(winMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "currentWindow", cx, parentScope), "close", cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "openWindow", ScriptRuntime.newObjectLiteral(new Object[] {"window"},new Object[] {"recommend_me"},new int[] {0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }
    
    /**
     * Same steps as onHomeClick, firing openWindow with window set to "bookmarks".
     */
    private static Object onBookmarksClick(winMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "currentWindow", cx, parentScope), "close", cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "openWindow", ScriptRuntime.newObjectLiteral(new Object[] {"window"},new Object[] {"bookmarks"},new int[] {0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }
    
    /**
     * Same steps as onHomeClick, firing openWindow with window set to "more".
     */
    private static Object onMoreClick(winMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = function.getParentScope();
        Object event = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "currentWindow", cx, parentScope), "close", cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "openWindow", ScriptRuntime.newObjectLiteral(new Object[] {"window"},new Object[] {"more"},new int[] {0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }
    
    /**
     * Top-level body: initScript sets up the script's top-level names in scope, then the callback
     * is attached to the current activity.
     */
    private static Object runScript(winMenu function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(function, thisObj, cx, scope, false);
        // Looks up Ti.Android.currentActivity in the script scope; a missing Ti or Android
        // property makes the read throw before the callback is attached.
        Object currentActivity = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Android", cx, scope), "currentActivity", cx, scope);
        // The menu creator gets the script scope as its parent, which later becomes the parent of
        // the activation that createMenu builds.
        winMenu menuCreator = new winMenu(scope, cx, 1);
        // The top-level instance itself becomes scriptFunction, and createMenu copies it into each
        // click handler.
        menuCreator.scriptFunction = function;
        // Returns the value of the assignment, which is the menuCreator function that was stored.
        return ScriptRuntime.setObjectProp(currentActivity, "onCreateOptionsMenu", menuCreator, cx);
    }
    
    /**
     * Id 0 is the script entry point that main and exec run; call sends it to runScript through
     * the default branch.
     */
    public winMenu() {
        functionId = 0;
    }
    
    /**
     * Every initFunctionN only calls initScriptFunction, so the switch differs only in which name
     * runs; default covers id 1 and any other value, including 0.
     */
    public winMenu(Scriptable scope, Context cx, int i) {
        functionId = i;
        switch(functionId) {
            case 2:
                initFunction2(cx, scope);
                break;
            case 3:
                initFunction3(cx, scope);
                break;
            case 4:
                initFunction4(cx, scope);
                break;
            case 5:
                initFunction5(cx, scope);
                break;
            case 6:
                initFunction6(cx, scope);
                break;
            default:
                initFunction1(cx, scope);
                break;
        }
    }
    
    /**
     * initScriptFunction, from NativeFunction, gives this function its parent scope and the
     * Function prototype of that scope.
     */
    private final void initFunction1(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    private final void initFunction2(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    private final void initFunction3(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    private final void initFunction4(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    private final void initFunction5(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    private final void initFunction6(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }
    
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Without an active top-level call, doTopCall sets one up and calls back into this method,
        // which then passes this check and dispatches.
        if (! ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        // Ids 1 to 6 select the menu builder or one of the five click handlers; 0 and any other id
        // run the top-level script.
        switch(functionId) {
            case 1:
                return createMenu(this, cx, scope, thisObj, args);
            case 2:
                return onHomeClick(this, cx, scope, thisObj, args);
            case 3:
                return onCatalogClick(this, cx, scope, thisObj, args);
            case 4:
                return onRecommendClick(this, cx, scope, thisObj, args);
            case 5:
                return onBookmarksClick(this, cx, scope, thisObj, args);
            case 6:
                return onMoreClick(this, cx, scope, thisObj, args);
            default:
                return runScript(this, cx, scope, thisObj, args);
        }
    }
    
    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Running as a script uses the scope as this and passes null args; runScript does not read
        // args, so the null is not dereferenced there.
        return call(cx, scope, scope, null);
    }
    
    @Override
    public String getEncodedSource() {
        switch(functionId) {
            case 1:
                return ""
.substring(56,1354);
            case 2:
                return ""
.substring(216,319);
            case 3:
                return ""
.substring(464,570);
            case 4:
                return ""
.substring(737,848);
            case 5:
                return ""
.substring(1008,1116);
            case 6:
                return ""
.substring(1246,1349);
            default:
                return ""
.substring(0,1357);
        }
    }
    
    @Override
    public String getFunctionName() {
        switch(functionId) {
            case 0:
                return "";
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
            case 6:
                return "";
        }
        return "";
    }
    
    @Override
    public int getParamCount() {
        // The menu builder and each click handler declare one parameter, e; the top-level script
        // declares none.
        switch(functionId) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            case 6:
                return 1;
        }
        return 0;
    }
    
    @Override
    public int getParamAndVarCount() {
        // Id 1 counts e plus the six locals bound in createMenu (1 + 6 = 7); each handler has only
        // e. The count must match the names returned by getParamOrVarName, so adding a menu item
        // means updating both.
        switch(functionId ) {
            case 0:
                return 0;
            case 1:
                return 7;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 1;
            case 5:
                return 1;
            case 6:
                return 1;
        }
        return 0;
    }
    
    @Override
    public String getParamOrVarName(int n) {
        // For id 1, index 0 is the parameter and indexes 1 to 6 are the locals in the order
        // createMenu binds them; any index above 6 gives the same value as the fallback return
        // below.
        switch(functionId ) {
            case 0:
                return null;
            case 1:
                switch(n) {
                    case 0:
                        return "e";
                    case 1:
                        return "menu";
                    case 2:
                        return "homeMenu";
                    case 3:
                        return "catalogMenu";
                    case 4:
                        return "recommendMeMenu";
                    case 5:
                        return "bookmarksMenu";
                    case 6:
                        return "moreMenu";
                }
                return "";
            case 2:
                return "e";
            case 3:
                return "e";
            case 4:
                return "e";
            case 5:
                return "e";
            case 6:
                return "e";
        }
        return null;
    }
    
    @Override
    public boolean getParamOrVarConst(int n) {
        // Every parameter and local is reported as non-const for every id, so none of them is
        // treated as a const binding.
        switch(functionId ) {
            case 0:
                return false;
            case 1:
                switch(n) {
                    case 0:
                        return false;
                    case 1:
                        return false;
                    case 2:
                        return false;
                    case 3:
                        return false;
                    case 4:
                        return false;
                    case 5:
                        return false;
                    case 6:
                        return false;
                }
                return false;
        }
        return false;
    }
    
    @Override
    public int getLanguageVersion() {
        // Every function, whatever its id, reports Context.VERSION_DEFAULT.
        switch(functionId ) {
            case 0:
                return Context.VERSION_DEFAULT;
            case 1:
                return Context.VERSION_DEFAULT;
            case 2:
                return Context.VERSION_DEFAULT;
            case 3:
                return Context.VERSION_DEFAULT;
            case 4:
                return Context.VERSION_DEFAULT;
            case 5:
                return Context.VERSION_DEFAULT;
            case 6:
                return Context.VERSION_DEFAULT;
        }
        return Context.VERSION_DEFAULT;
    }
    
    /**
     * Chosen at construction and never changed: 0 is the script, 1 the menu builder, 2 to 6 the
     * click handlers for home, catalog, recommend, bookmarks and more.
     */
    private int functionId;
    
    
    /**
     * Runs the script through TiScriptRunner using an id-0 instance, which reaches runScript.
     */
    public static void main(String args[]) {
        TiScriptRunner.main(new winMenu(), args);
    }
    private Object[] extraValues;
    /**
     * The top-level script instance, set on each nested function right after it is constructed in
     * runScript and createMenu.
     */
    private winMenu scriptFunction;
}
