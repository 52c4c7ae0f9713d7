/*
 * Builds a cookie and header helper object for a Titanium JavaScript runtime and installs it as
 * P21.Android.HTTPClientUtils. One class stands for the top-level script and for every function
 * inside it: functionId is set at construction and picks which static body call runs and which
 * metadata the getters report. Running the script (functionId 0) makes sure P21 and P21.Android
 * exist, then calls function 1 once. Function 1 creates functions 2 to 8 inside a fresh activation
 * scope and returns an object exposing five of them. The helpers find one another by name through
 * that shared activation scope, and the persisted cookie map lives in Ti.App.Properties under
 * http_client_cookies.
 */
package be.obnonia.belgacomtv.mymovies.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class P21_Android_HTTPClientUtils extends NativeFunction
    implements Script
{
    /**
     * The top-level script instance that ran scriptBody. It is set on function 1 and copied onto
     * each helper, so every function made here points back to the same script object.
     */
    private P21_Android_HTTPClientUtils enclosingScript;
    private Object[] regExpState;
    /**
     * Role of this instance, fixed at construction: 0 is the top-level script, 1 the factory that
     * builds the helper object, and 2 to 8 the helpers, in the order that call dispatches them.
     */
    private int functionId;

    /**
     * Body of the top-level script: prepares the namespace objects, then builds the helper object
     * and stores it. The value of the final property assignment is what the script run returns.
     */
    private static Object scriptBody(P21_Android_HTTPClientUtils fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Declares the script's top-level names in scope before the body reads or assigns them.
        ScriptRuntime.initScript(fn, thisObj, cx, scope, false);

        // Make sure the namespace object and its "Android" member exist
        Scriptable namespaceRef = ScriptRuntime.bind(cx, scope, "P21");
        // Acts as P21 = P21 || {}. An existing truthy P21 is kept, so members added by other
        // scripts sharing the namespace survive; a missing or falsy one is replaced by an empty
        // object.
        Object namespace = ScriptRuntime.name(cx, scope, "P21");
        ScriptRuntime.setName(namespaceRef,
                !ScriptRuntime.toBoolean(namespace)
                ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope)
                : namespace, cx, scope, "P21");

        Object namespaceObj = ScriptRuntime.name(cx, scope, "P21");
        // Same guard one level down, P21.Android = P21.Android || {}, so HTTPClientUtils can be
        // assigned without touching any sibling members already present.
        Object android = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Android", cx, scope);
        ScriptRuntime.setObjectProp(namespaceObj, "Android",
                !ScriptRuntime.toBoolean(android)
                ? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope)
                : android, cx);

        // Android.HTTPClientUtils = (function () { ... })();
        Object androidObj = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "Android", cx, scope);
        // Function 1 is created with the script's scope as its parent and invoked at once with no
        // arguments. Its return value, the helper object, becomes P21.Android.HTTPClientUtils.
        P21_Android_HTTPClientUtils factory = new P21_Android_HTTPClientUtils(scope, cx, 1);
        factory.enclosingScript = fn;
        return ScriptRuntime.setObjectProp(androidObj, "HTTPClientUtils",
                OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(factory, cx), ScriptRuntime.lastStoredScriptable(cx), cx, scope), cx);
    }

    /**
     * Factory body: creates the activation scope that every helper closes over, creates each
     * helper in it, and returns the public object.
     */
    private static Object buildHTTPClientUtils(P21_Android_HTTPClientUtils fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // The activation scope holds this call's locals and is parented to the function's own
        // parent scope, so names not declared here still resolve to the script's scope.
        scope = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, scope);
        try {
            // Declares parseSetCookieHeaderValue in the activation scope
            P21_Android_HTTPClientUtils parseSetCookieHeaderValue = new P21_Android_HTTPClientUtils(scope, cx, 2);
            parseSetCookieHeaderValue.enclosingScript = fn.enclosingScript;
            // Declared as a function statement, so parseSetCookieHeaderValue is bound in the
            // activation scope. The other helpers are function values stored into names found with
            // bind and set with setName.
            OptRuntime.initFunction(parseSetCookieHeaderValue, 1, scope, cx);

            Scriptable parseSetCookieRef = ScriptRuntime.bind(cx, scope, "parseSetCookie");
            P21_Android_HTTPClientUtils parseSetCookie = new P21_Android_HTTPClientUtils(scope, cx, 3);
            parseSetCookie.enclosingScript = fn.enclosingScript;
            ScriptRuntime.setName(parseSetCookieRef, parseSetCookie, cx, scope, "parseSetCookie");

            Scriptable parseHeaderRef = ScriptRuntime.bind(cx, scope, "parseHeader");
            P21_Android_HTTPClientUtils parseHeader = new P21_Android_HTTPClientUtils(scope, cx, 4);
            parseHeader.enclosingScript = fn.enclosingScript;
            ScriptRuntime.setName(parseHeaderRef, parseHeader, cx, scope, "parseHeader");

            Scriptable parseResponseHeadersRef = ScriptRuntime.bind(cx, scope, "parseResponseHeaders");
            P21_Android_HTTPClientUtils parseResponseHeaders = new P21_Android_HTTPClientUtils(scope, cx, 5);
            parseResponseHeaders.enclosingScript = fn.enclosingScript;
            ScriptRuntime.setName(parseResponseHeadersRef, parseResponseHeaders, cx, scope, "parseResponseHeaders");

            Scriptable getPersistedCookiesRef = ScriptRuntime.bind(cx, scope, "getPersistedCookies");
            P21_Android_HTTPClientUtils getPersistedCookies = new P21_Android_HTTPClientUtils(scope, cx, 6);
            getPersistedCookies.enclosingScript = fn.enclosingScript;
            ScriptRuntime.setName(getPersistedCookiesRef, getPersistedCookies, cx, scope, "getPersistedCookies");

            Scriptable persistCookiesRef = ScriptRuntime.bind(cx, scope, "persistCookies");
            P21_Android_HTTPClientUtils persistCookies = new P21_Android_HTTPClientUtils(scope, cx, 7);
            persistCookies.enclosingScript = fn.enclosingScript;
            ScriptRuntime.setName(persistCookiesRef, persistCookies, cx, scope, "persistCookies");

            Scriptable formatRequestCookiesRef = ScriptRuntime.bind(cx, scope, "formatRequestCookies");
            P21_Android_HTTPClientUtils formatRequestCookies = new P21_Android_HTTPClientUtils(scope, cx, 8);
            formatRequestCookies.enclosingScript = fn.enclosingScript;
            ScriptRuntime.setName(formatRequestCookiesRef, formatRequestCookies, cx, scope, "formatRequestCookies");

            // The public names differ from the internal ones: saveResponseCookies is
            // persistCookies and getRequestCookies is getPersistedCookies. parseSetCookie and
            // parseHeader are not exported and are reached only through parseResponseHeaders.
            return ScriptRuntime.newObjectLiteral(new Object[]{"parseResponseHeaders", "parseSetCookieHeaderValue", "saveResponseCookies", "getRequestCookies", "formatRequestCookies"}, new Object[]{ScriptRuntime.name(cx, scope, "parseResponseHeaders"), ScriptRuntime.name(cx, scope, "parseSetCookieHeaderValue"), ScriptRuntime.name(cx, scope, "persistCookies"), ScriptRuntime.name(cx, scope, "getPersistedCookies"), ScriptRuntime.name(cx, scope, "formatRequestCookies")}, (new int[]{0, 0, 0, 0, 0}), cx, scope);
        } finally { ScriptRuntime.exitActivationFunction(cx); }
    }

    /**
     * Turns one set-cookie header value into an object holding name, value and one property per
     * attribute.
     */
    private static Object parseSetCookieHeaderValue(P21_Android_HTTPClientUtils fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        // Switches to the closure's activation scope, so later name lookups resolve against the
        // helpers rather than the caller's scope.
        scope = fn.getParentScope();
        // padArguments fills a missing argument with undefined, so reading index 0 never runs past
        // the end of args.
        Object headerValue = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

        /*
         * Splits a set-cookie header value into fields; the first field gives
         * the cookie name and value, the others become attributes keyed by their name
         */
        Scriptable cookie = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, (new int[0]), cx, scope);
        // Example: "id=42; Path=/" becomes "id=42;Path=/" after replace, and split on ";" then
        // gives ["id=42", "Path=/"].
        Object fields = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(headerValue, "replace", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "; ", ";", cx, scope), "split", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ";", cx, scope);

        // i is a boxed double compared with fields.length on each pass. This is the JavaScript
        // loop for (i = 0; i < fields.length; i++).
        for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(fields, "length", cx, scope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
            // Splits each field at its first "=", so "a=b=c" gives the name "a" and the value
            // "b=c".
            Object separatorIndex = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(fields, i, cx, scope), "indexOf", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "=", cx, scope);
            Object name = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(fields, i, cx, scope), "substring", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, separatorIndex, cx, scope);
            Object value = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(fields, i, cx, scope), "substring", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(separatorIndex, OptRuntime.oneObj, cx), cx, scope);
            // Field 0 supplies the cookie's name and value. Later fields are stored under their
            // own names, so with the example above the result is {name:"id", value:"42",
            // Path:"/"}, and a repeated attribute name keeps its last value.
            if (!ScriptRuntime.eq(i, OptRuntime.zeroObj)) {
                ScriptRuntime.setObjectElem((Object) cookie, name, value, cx);
            } else {
                ScriptRuntime.setObjectElem((Object) cookie, "name", name, cx);
                ScriptRuntime.setObjectElem((Object) cookie, "value", value, cx);
            }
        }

        return cookie;
    }

    /**
     * Takes a header object {name, value} as built by parseHeader. The lowered name is compared by
     * loose equality, and parseSetCookieHeaderValue is called by name through the shared
     * activation scope.
     */
    private static Object parseSetCookie(P21_Android_HTTPClientUtils fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = fn.getParentScope();
        Object header = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

        /*
         * Parses the value of a Set-Cookie header, whatever the case of its name, null for any other header
         */
        return ScriptRuntime.eq(OptRuntime.callProp0(ScriptRuntime.getObjectProp(header, "name", cx, scope), "toLowerCase", cx, scope), "set-cookie") ? OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(header, "value", cx, scope)}, "parseSetCookieHeaderValue", cx, scope) :
                null;
    }

    /**
     * Builds {name, value} from one header line and attaches the parsed cookie when the line is a
     * set-cookie header.
     */
    private static Object parseHeader(P21_Android_HTTPClientUtils fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = fn.getParentScope();
        Object headerString = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

        /*
         * Parses a single response header string to JSON object
         * eg; var header = parseHeader('set-cookie:test=12345');  header == {"name":"set-cookie","value":"test=12345"}
         * A parsed cookie, if any, is attached as "cookie"
         */
            Object colon = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerString, "indexOf", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ":", cx, scope);
            // Splits only at the first colon, so a value that itself contains colons stays whole:
            // "Date:10:20" gives the name "Date" and the value "10:20".
            Scriptable header = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, (new int[0]), cx, scope);
            ScriptRuntime.setObjectProp((Object) header, "name", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(headerString, "substring", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, colon, cx, scope), cx);
            ScriptRuntime.setObjectProp((Object) header, "value", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headerString, "substring", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(colon, OptRuntime.oneObj, cx), cx, scope), cx);
            // parseSetCookie returns null for every other header name. The truthiness test
            // therefore leaves other headers without a cookie property at all.
            Object cookie = OptRuntime.callName(new Object[]{header}, "parseSetCookie", cx, scope);
            if (ScriptRuntime.toBoolean(cookie)) {
                ScriptRuntime.setObjectProp((Object) header, "cookie", cookie, cx);
            }

        return header;
    }

    /**
     * Splits a raw header block into lines and maps each line through parseHeader, keeping the
     * line order.
     */
    private static Object parseResponseHeaders(P21_Android_HTTPClientUtils fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = fn.getParentScope();
        Object headersString = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

        /*
         * Parses newline-separated response headers into an array of header objects
         */
            Object headers = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(headersString, "split", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "\n", cx, scope);
            // Starts as an empty array. Every line gets one entry, so blank lines, such as a
            // trailing newline, also produce an entry.
            Scriptable parsedHeaders = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope);

            for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(headers, "length", cx, scope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
                    // parseHeader is resolved by name in the activation scope, and each result is
                    // pushed onto parsedHeaders in input order.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(parsedHeaders, "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[]{ScriptRuntime.getObjectElem(headers, i, cx, scope)}, "parseHeader", cx, scope), cx, scope);
            }

        return parsedHeaders;
    }

    /**
     * Reads the saved cookie map, an object keyed by cookie name, from Ti.App.Properties.
     */
    private static Object getPersistedCookies(P21_Android_HTTPClientUtils fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = fn.getParentScope();

        /*
         * Retrieves cookies from storage
         */
            Object str = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "http_client_cookies", cx, scope);
            // A missing property and an empty stored string are both falsy and give null, so
            // callers must handle null. Otherwise the JSON written by persistCookies is parsed
            // back into the map.
            return !ScriptRuntime.toBoolean(str) ? null
                : OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "JSON"), "parse", cx, scope), ScriptRuntime.lastStoredScriptable(cx), str, cx, scope);
    }

    /**
     * Merges cookies into the stored map as a read-modify-write. The stored map must be read
     * first, or cookies saved earlier under other names would be lost when the map is written
     * back.
     */
    private static Object persistCookies(P21_Android_HTTPClientUtils fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = fn.getParentScope();
        Object cookies = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

        /*
         * Adds (and replaces if name exists) the given cookies to storage
         */
            Object storedCookies = OptRuntime.callName0("getPersistedCookies", cx, scope);
                // When storage holds nothing, a fresh empty map is used, so the first save works.
                if (!ScriptRuntime.toBoolean(storedCookies)) {
                    storedCookies = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, (new int[0]), cx, scope);
                }
            // cookies is read as an array-like value through length and numeric indices, such as a
            // list of the cookie objects that parseHeader attaches.
            for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(cookies, "length", cx, scope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
                    Object cookie = ScriptRuntime.getObjectElem(cookies, i, cx, scope);
                    // Keys the entry by the cookie's own name. Stored {a:{name:"a",value:"1"}}
                    // merged with [{name:"a",value:"2"},{name:"b",value:"3"}] gives a with value
                    // "2" and adds b; a later duplicate in the same list wins.
                    ScriptRuntime.setObjectElem(storedCookies, ScriptRuntime.getObjectProp(cookie, "name", cx, scope), cookie, cx);
            }

            // The whole map is serialised and written back as one string, so each call rewrites
            // the complete stored entry.
            Object json = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "JSON"), "stringify", cx, scope), ScriptRuntime.lastStoredScriptable(cx), storedCookies, cx, scope);
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "http_client_cookies", json, cx, scope);

        // Returns undefined; the result is only the side effect on storage.
        return Undefined.instance;
    }

    /**
     * Builds a Cookie request header string from a map of cookie objects, such as the one
     * getPersistedCookies returns.
     */
    private static Object formatRequestCookies(P21_Android_HTTPClientUtils fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        scope = fn.getParentScope();
        Object cookies = (args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0];

        /*
         * Serializes cookies to request header
         */
            Object header = "";
            // Enumeration mode 0 yields property keys as in a for-in loop, so cookies is walked by
            // its own keys in enumeration order.
            Object ids = ScriptRuntime.enumInit(cookies, cx, 0);
            while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(ids))) {
                    // Each pair comes from the entry's name and value properties, not from the
                    // key: {a:{name:"a",value:"1"}, b:{name:"b",value:"2"}} gives "a=1; b=2; ",
                    // with a trailing "; ".
                    Object name = ScriptRuntime.enumId(ids, cx);
                    // header += cookies[name].name + "=" + cookies[name].value + "; ";
                    header = ScriptRuntime.add(header, ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(cookies, name, cx, scope), "name", cx, scope), "="), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(cookies, name, cx, scope), "value", cx, scope), cx), "; "), cx);
            }
            // A map with no properties leaves header as its initial empty string.
            return header;
    }


    /**
     * Top-level script instance, used by main. It keeps functionId 0, so call dispatches to
     * scriptBody.
     */
    public P21_Android_HTTPClientUtils()
    {
        functionId = 0;
    }


    /**
     * Creates a function instance for the given id. Every id other than 2 to 8, including 1, goes
     * through init1.
     */
    public P21_Android_HTTPClientUtils(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch(id) {
        case 2: // '\002'
            init2(cx, scope);
            break;
        case 3: // '\003'
            init3(cx, scope);
            break;
        case 4: // '\004'
            init4(cx, scope);
            break;
        case 5: // '\005'
            init5(cx, scope);
            break;
        case 6: // '\006'
            init6(cx, scope);
            break;
        case 7: // '\007'
            init7(cx, scope);
            break;
        case 8: // '\b'
            init8(cx, scope);
            break;
        default:
            init1(cx, scope);
            break;
        }
    }

    /**
     * All the init methods do the same thing: initScriptFunction gives the function its parent
     * scope and function prototype, so getParentScope in each body returns the scope passed here.
     */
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

    private final void init5(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void init6(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void init7(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void init8(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Runs the file as a standalone script through TiScriptRunner with a top-level instance.
     */
    public static void main(String args[]) {
        TiScriptRunner.main(new P21_Android_HTTPClientUtils(), args);
    }

    /**
     * Single entry point for all roles. When no top-level call is active, doTopCall first sets one
     * up and calls back in, and the switch then runs the body chosen by functionId.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[]) {
        Object result;
        if(!ScriptRuntime.hasTopCall(cx))
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        else
        switch(functionId) {
        case 1: // '\001'
            result = buildHTTPClientUtils(this, cx, scope, thisObj, args);
            break;
        case 2: // '\002'
            result = parseSetCookieHeaderValue(this, cx, scope, thisObj, args);
            break;
        case 3: // '\003'
            result = parseSetCookie(this, cx, scope, thisObj, args);
            break;
        case 4: // '\004'
            result = parseHeader(this, cx, scope, thisObj, args);
            break;
        case 5: // '\005'
            result = parseResponseHeaders(this, cx, scope, thisObj, args);
            break;
        case 6: // '\006'
            result = getPersistedCookies(this, cx, scope, thisObj, args);
            break;
        case 7: // '\007'
            result = persistCookies(this, cx, scope, thisObj, args);
            break;
        case 8: // '\b'
            result = formatRequestCookies(this, cx, scope, thisObj, args);
            break;
        default:
            result = scriptBody(this, cx, scope, thisObj, args);
            break;
        }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script with scope as both the scope and this. Passing null args is harmless
        // because scriptBody never reads them.
        return call(cx, scope, scope, null);
    }

    /**
     * Each functionId maps to its own start and end offsets. Function 1 spans from 89 to 2024,
     * which covers the ranges of functions 2 to 8, and the default spans from 0.
     */
    @Override
    public String getEncodedSource() {
        String source;
        switch(functionId) {
        case 2: // '\002'
            source = "".substring(95, 489);
            break;
        case 3: // '\003'
            source = "".substring(509, 611);
            break;
        case 4: // '\004'
            source = "".substring(629, 911);
            break;
        case 5: // '\005'
            source = "".substring(938, 1138);
            break;
        case 6: // '\006'
            source = "".substring(1164, 1279);
            break;
        case 7: // '\007'
            source = "".substring(1300, 1625);
            break;
        case 8: // '\b'
            source = "".substring(1652, 1787);
            break;
        case 1: // '\001'
            source = "".substring(89, 2024);
            break;
        default:
            source = "".substring(0, 2030);
            break;
        }
        return source;
    }

    /**
     * Only function 2 is named, since it is declared as a function statement. The other functions
     * are anonymous values reached through the variables they are assigned to.
     */
    @Override
    public String getFunctionName() {
        String name;
        switch(functionId) {
        case 2: // '\002'
            name = "parseSetCookieHeaderValue";
            break;
        case 3: // '\003'
            name = "";
            break;
        case 4: // '\004'
            name = "";
            break;
        case 5: // '\005'
            name = "";
            break;
        case 6: // '\006'
            name = "";
            break;
        case 7: // '\007'
            name = "";
            break;
        case 8: // '\b'
            name = "";
            break;
        case 1: // '\001'
            name = "";
            break;
        default:
            name = "";
            break;
        }
        return name;
    }

    @Override
    public int getLanguageVersion() {
        // 0 is Context.VERSION_DEFAULT.
        return 0;
    }

    /**
     * Each count equals the number of names getParamOrVarName reports for that id. For example, id
     * 2 has header_value, cookie, fields, i, s, name and value, which is 7.
     */
    @Override
    public int getParamAndVarCount() {
        int count;
        switch(functionId) {
        case 2: // '\002'
            count = 7;
            break;
        case 3: // '\003'
            count = 1;
            break;
        case 4: // '\004'
            count = 4;
            break;
        case 5: // '\005'
            count = 4;
            break;
        case 6: // '\006'
            count = 1;
            break;
        case 7: // '\007'
            count = 5;
            break;
        case 8: // '\b'
            count = 3;
            break;
        case 1: // '\001'
            count = 7;
            break;
        default:
            count = 1;
            break;
        }
        return count;
    }

    /**
     * The first getParamCount names of each function are parameters and the rest are locals. Ids 1
     * and 6 take none, so their index 0 names (parseSetCookieHeaderValue and str) are locals.
     */
    @Override
    public int getParamCount() {
        int count;
        switch(functionId) {
        case 2: // '\002'
            count = 1;
            break;
        case 3: // '\003'
            count = 1;
            break;
        case 4: // '\004'
            count = 1;
            break;
        case 5: // '\005'
            count = 1;
            break;
        case 6: // '\006'
            count = 0;
            break;
        case 7: // '\007'
            count = 1;
            break;
        case 8: // '\b'
            count = 1;
            break;
        case 1: // '\001'
            count = 0;
            break;
        default:
            count = 0;
            break;
        }
        return count;
    }

    /**
     * Every inner switch is empty, so this returns false for every id and index: no parameter or
     * variable is constant.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        switch(functionId) {
        case 1: // '\001'
            switch(index) {
            }
            break;

        case 2: // '\002'
            switch(index) {
            }
            break;

        case 4: // '\004'
            switch(index) {
            }
            break;

        case 5: // '\005'
            switch(index) {
            }
            break;

        case 7: // '\007'
            switch(index) {
            }
            break;

        case 8: // '\b'
            switch(index) {
            }
            break;
        }
        return false;
    }

    /**
     * Index 0 falls to the default branch of each inner switch and yields the parameter, or the
     * first local when there is no parameter. Ids 3 and 6 report one name whatever the index, and
     * the top-level script reports P21.
     */
    @Override
    public String getParamOrVarName(int index) {
        String name;
        switch(functionId) {
        case 2: // '\002'
            switch(index) {
            case 1: // '\001'
                name = "cookie";
                break;
            case 2: // '\002'
                name = "fields";
                break;
            case 3: // '\003'
                name = "i";
                break;
            case 4: // '\004'
                name = "s";
                break;
            case 5: // '\005'
                name = "name";
                break;
            case 6: // '\006'
                name = "value";
                break;
            default:
                name = "header_value";
                break;
            }
            break;

        case 3: // '\003'
            name = "header";
            break;

        case 4: // '\004'
            switch(index) {
            case 1: // '\001'
                name = "colon";
                break;
            case 2: // '\002'
                name = "header";
                break;
            case 3: // '\003'
                name = "cookie";
                break;
            default:
                name = "headerString";
                break;
            }
            break;

        case 5: // '\005'
            switch(index) {
            case 1: // '\001'
                name = "headers";
                break;
            case 2: // '\002'
                name = "parsedHeaders";
                break;
            case 3: // '\003'
                name = "i";
                break;
            default:
                name = "headersString";
                break;
            }
            break;

        case 1: // '\001'
            switch(index) {
            case 1: // '\001'
                name = "parseSetCookie";
                break;
            case 2: // '\002'
                name = "parseHeader";
                break;
            case 3: // '\003'
                name = "parseResponseHeaders";
                break;
            case 4: // '\004'
                name = "getPersistedCookies";
                break;
            case 5: // '\005'
                name = "persistCookies";
                break;
            case 6: // '\006'
                name = "formatRequestCookies";
                break;
            default:
                name = "parseSetCookieHeaderValue";
                break;
            }
            break;

        case 7: // '\007'
            switch(index) {
            case 1: // '\001'
                name = "storedCookies";
                break;
            case 2: // '\002'
                name = "i";
                break;
            case 3: // '\003'
                name = "cookie";
                break;
            case 4: // '\004'
                name = "json";
                break;
            default:
                name = "cookies";
                break;
            }
            break;

        case 8: // '\b'
            switch(index) {
            case 1: // '\001'
                name = "header";
                break;
            case 2: // '\002'
                name = "name";
                break;
            default:
                name = "cookies";
                break;
            }
            break;

        case 6: // '\006'
            name = "str";
            break;

        default:
            name = "P21";
            break;
        }
        return name;
    }
}
