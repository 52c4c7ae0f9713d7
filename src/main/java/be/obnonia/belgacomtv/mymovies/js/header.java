/*
 * Builds the shared screen header inside Ti.UI.currentWindow. It creates a rounded back button and
 * derives a changeTop flag from the platform and the window height. It then creates a full-width
 * header view holding a centered label, adds the label to the view and the view to the window.
 * Colors and fonts come from the globals _whiteColors, _smallFont and _headerLabelFont, which must
 * be defined before execution or the name lookup throws. Sizes come from static Integer fields
 * shared by every instance.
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

public class header extends NativeFunction
implements Script
{
/**
 * Boxed Integers are used so they can go straight into the object literals as JS numbers.
 */
private static Integer buttonBorderRadius = new Integer(5);

private static Integer buttonHeight = new Integer(30);

/**
 * 11 is one above headerViewZIndex (10), so the button stacks over the header view when both share
 * a parent.
 */
private static Integer buttonZIndex = new Integer(11);

/**
 * The height that counts as a standard Android screen in the changeTop test.
 */
private static Integer androidScreenHeight = new Integer(480);

/**
 * The changeTop test requires a window strictly taller than this value.
 */
private static Integer tallScreenHeight = new Integer(530);

private static Integer headerViewHeight = new Integer(40);

private static Integer headerViewZIndex = new Integer(10);

private static Integer headerLabelWidth = new Integer(210);

private static Integer headerLabelHeight = new Integer(26);

private header parentScript;
private Object[] regExps;
private int _id = 0;

private static Object execScript(header script, Context __cx, Scriptable __scope, Scriptable thisObj, Object[] args)
{
ScriptRuntime.initScript(script, thisObj, __cx, __scope, false);
Object __tmp;
Object undefinedValue = __tmp = Undefined.instance;
// Keys and values pair up by position. Each 0 in the int array marks a plain data property rather
// than a getter or setter. Both background images go through P21.ImageUtils.getImageResourceUrl.
__tmp = ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "headerBackBtn"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createButton", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] { "color", "borderRadius", "font", "height", "backgroundImage", "backgroundSelectedImage", "zIndex" }, new Object[] { ScriptRuntime.name(__cx, __scope, "_whiteColors"), buttonBorderRadius, ScriptRuntime.name(__cx, __scope, "_smallFont"), buttonHeight, OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "P21"), "ImageUtils", __cx, __scope), "getImageResourceUrl", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/images/commons/btn_rounded.png", __cx, __scope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "P21"), "ImageUtils", __cx, __scope), "getImageResourceUrl", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/images/commons/btn_rounded_on.png", __cx, __scope), buttonZIndex }, new int[] { 0, 0, 0, 0, 0, 0, 0 }, __cx, __scope), __cx, __scope), __cx, __scope, "headerBackBtn");
// changeTop: on Android, true when the window is 480 high or taller than 530; otherwise the isAndroid result
Scriptable changeTopScope = ScriptRuntime.bind(__cx, __scope, "changeTop");
// Worked values on Android: height 480 gives TRUE; 600 gives TRUE because 530 < 600; 500 gives
// FALSE. Off Android the flag keeps whatever isAndroid returned.
__tmp = OptRuntime.callProp0(ScriptRuntime.name(__cx, __scope, "P21"), "isAndroid", __cx, __scope);
if (ScriptRuntime.toBoolean(__tmp)) {
// ScriptRuntime.eq is JS loose equality, so a height of "480" as a string also matches.
__tmp = !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "currentWindow", __cx, __scope), "height", __cx, __scope), androidScreenHeight) ? Boolean.FALSE : Boolean.TRUE;
if (!ScriptRuntime.toBoolean(__tmp)) {
Object windowHeight = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "currentWindow", __cx, __scope), "height", __cx, __scope);
// The comparison reads as height > 530. A height that converts to NaN, such as undefined, makes it
// false.
__tmp = !ScriptRuntime.cmp_LT(tallScreenHeight, windowHeight) ? Boolean.FALSE : Boolean.TRUE;
}
}
// The binding target was resolved before the value was computed, matching JS assignment order.
ScriptRuntime.setName(changeTopScope, __tmp, __cx, __scope, "changeTop");
// top, left and right at zero with a fixed height of 40 pin the view to the top edge across the
// full window width.
__tmp = ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "headerView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createView", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] { "backgroundImage", "height", "left", "right", "top", "zIndex" }, new Object[] { OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "P21"), "ImageUtils", __cx, __scope), "getImageResourceUrl", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "/images/commons/header_android.png", __cx, __scope), headerViewHeight, OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj, headerViewZIndex }, new int[] { 0, 0, 0, 0, 0, 0 }, __cx, __scope), __cx, __scope), __cx, __scope, "headerView");
__tmp = ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "headerLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createLabel", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] { "color", "width", "height", "font", "textAlign" }, new Object[] { ScriptRuntime.name(__cx, __scope, "_whiteColors"), headerLabelWidth, headerLabelHeight, ScriptRuntime.name(__cx, __scope, "_headerLabelFont"), "center" }, new int[] { 0, 0, 0, 0, 0 }, __cx, __scope), __cx, __scope), __cx, __scope, "headerLabel");
// The label must be attached to the view before the view goes into the window so the header
// appears complete. The label has no position set, so it sits wherever the view's default layout
// places it.
OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "headerView"), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "headerLabel"), __cx, __scope);
// The script's result is the return value of the window's add call.
return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "currentWindow", __cx, __scope), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "headerView"), __cx, __scope);
}

public static void main(String[] args){
TiScriptRunner.main(new header(), args);
}

@Override
public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
{
// Same routing as every script: without an active top-level call, doTopCall sets one up, then
// execScript runs.
return (!ScriptRuntime.hasTopCall(cx) ? ScriptRuntime.doTopCall(this, cx, scope, thisObj, args) : execScript(this, cx, scope, thisObj, args));
}

@Override
public final Object exec(Context cx, Scriptable scope)
{
// The scope doubles as the this object, and no arguments are passed.
return call(cx, scope, scope, null);
}

@Override
public String getEncodedSource()
{
return "".substring(0, 865);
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
// Four names: headerBackBtn, changeTop, headerView and headerLabel.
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
// Index 0 and any out-of-range index fall to the default, so both report "headerBackBtn".
switch (index) {
case 1:
__tmp = "changeTop";break;
case 2:
__tmp = "headerView";break;
case 3:
__tmp = "headerLabel";break;
default:
__tmp = "headerBackBtn";break;
}return __tmp;
}
}
