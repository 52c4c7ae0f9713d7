/*
 * Sets up the app's shared webservice entry points on Rhino. execScript asks P21.isIOS, then
 * includes the common webservice script and either the Android or the iPhone script. It passes the
 * matching platform object to WSProvider.getWebservices and stores the result as the global
 * "webservices". Three shortcuts, wsauthenticate, wslogout and wsgetService, are then read from
 * that object. call reaches execScript either directly or through doTopCall, and exec is the
 * whole-script entry.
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

public class commons_webservices extends NativeFunction
implements Script
{
private commons_webservices parentScript;
private Object[] regExps;
private int _id = 0;

private static Object execScript(commons_webservices script, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args)
{
ScriptRuntime.initScript(script, thisObj, __cx, __scope, false);
Object result;
Object undefinedValue = result = Undefined.instance;
// A truthy isIOS result takes the else branch; any falsy result, including undefined, takes the
// Android branch.
if (!ScriptRuntime.toBoolean(result = OptRuntime.callProp0(ScriptRuntime.name(__cx, __scope, "P21"), "isIOS", __cx, __scope))) {
// The common include runs before the platform include. The getWebservices call reads WSProvider
// and P21.Android.Webservices by name, so both must exist once these includes return, or
// ScriptRuntime.name throws a ReferenceError.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "P21"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/commons/P21.Webservices.js", __cx, __scope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "P21"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/P21.Android.Webservices.js", __cx, __scope);
result = ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "webservices"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "WSProvider"), "getWebservices", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "P21"), "Android", __cx, __scope), "Webservices", __cx, __scope), __cx, __scope), __cx, __scope, "webservices");
} else {
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "P21"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/commons/P21.Webservices.js", __cx, __scope);
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "P21"), "include", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/commons/P21.IPhone.Webservices.js", __cx, __scope);
result = ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "webservices"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "WSProvider"), "getWebservices", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "P21"), "IPhone", __cx, __scope), "Webservices", __cx, __scope), __cx, __scope), __cx, __scope, "webservices");
}
// Each shortcut copies the current property value, so reassigning webservices later does not
// update it. Calling a shortcut bare does not bind this to webservices.
ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "wsauthenticate"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "webservices"), "authenticate", __cx, __scope), __cx, __scope, "wsauthenticate");
ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "wslogout"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "webservices"), "logout", __cx, __scope), __cx, __scope, "wslogout");
ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "wsgetService"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "webservices"), "get", __cx, __scope), __cx, __scope, "wsgetService");
// the script's result is the "webservices" assignment
return result;
}

public static void main(String[] args){
TiScriptRunner.main(new commons_webservices(), args);
}

@Override
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
// Without an active top-level call, doTopCall sets one up and calls back into call, which then
// reaches execScript.
return (!ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : execScript(this, cx, scope, thisObj, args));
}

@Override
public final Object exec(Context cx, Scriptable scope)
{
// Runs the script with scope as both scope and this, and with no arguments.
return call(cx, scope, scope, null);
}

@Override
public String getEncodedSource()
{
return "".substring(0, 500);
}

@Override
public String getFunctionName()
{
return ""
;
}

@Override
public int getLanguageVersion()
{
return 0;
}

@Override
public int getParamAndVarCount()
{
// Must match the number of names getParamOrVarName can return: webservices plus the three
// shortcuts.
return 4;
}

@Override
public int getParamCount()
{
return 0;
}

@Override
public boolean getParamOrVarConst(int index)
{
switch (index) {
default:
return false;
}
}

@Override
public String getParamOrVarName(int index)
{
String __tmp;
// Index 0 and any out-of-range index fall to the default, so both report "webservices".
switch (index) {
case 1:
__tmp = "wsauthenticate";break;
case 2:
__tmp = "wslogout";break;
case 3:
__tmp = "wsgetService";break;
default:
__tmp = "webservices";break;
}return __tmp;
}
}
