/*
 * Runs a window script on the Rhino runtime, with one class serving as the top-level script
 * (functionId 0) and as the window's focus handler (functionId 1). The script includes P21 by
 * platform-specific path, loads shared modules and, on Android, a header. It then creates a list
 * view through P21.More and adds it to the current window. A second instance registered for
 * "focus" calls P21.More.updateListView in the script's scope each time the window gains focus.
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

public class tabs_more extends NativeFunction implements Script {
  private tabs_more enclosing;
  private Object[] refs;

  private static Object scriptBody(tabs_more function, Context cx,
      Scriptable scope, Scriptable thisObj, Object[] _args) {
    // initScript declares the single script variable more in the scope before it is assigned.
    ScriptRuntime.initScript(function, thisObj, cx, scope, false);
    Object result = Undefined.instance;
    // Loose JavaScript equality on Ti.Platform.name: Android includes P21.js by absolute path,
    // while other platforms use relative paths and also include P21.Log.js.
    if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
        ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "name", cx,
        scope), "android")) {
      OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
              "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
          "/commons/P21.js", cx, scope);
    } else {
      OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
              "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
          "../commons/P21.js", cx, scope);
      OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"),
              "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
          "../commons/P21.Log.js", cx, scope);
    }
    // These includes go through P21.include and so depend on the P21 object defined by the include
    // above.
    OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"),
            "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
        "/commons/initvars.js", cx, scope);
    OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"),
            "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
        "/commons/P21.Resources.js", cx, scope);
    // On Android, header.js is loaded through P21.include; unlike the other includes in this
    // script, no header text is set here.
    if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx,
        scope, "P21"), "isAndroid", cx, scope))) {
      OptRuntime.call1(
          ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"),
              "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
          "/header.js", cx, scope);
    }
    OptRuntime.call1(
        ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"),
            "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx),
        "/commons/P21.More.js", cx, scope);
    // more holds what createListView returns, and that value is what gets added to the window.
    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "more"), OptRuntime
        .callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"),
            "More", cx, scope), "createListView", cx, scope), cx, scope, "more");
    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
        .getObjectProp(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
                scope), "currentWindow", cx, scope), "add", cx, scope),
        ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime
            .name(cx, scope, "more"), cx, scope);
    // The window is kept in the Context by getPropFunctionAndThis and read back by
    // lastStoredScriptable, so the two calls must stay next to each other.
    Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
        .getObjectProp(
            ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx,
                scope), "currentWindow", cx, scope), "addEventListener", cx,
        scope);
    Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
    // functionId 1 makes call dispatch this listener to anonymousBody, and its parent scope is the
    // script scope passed here.
    tabs_more focusListener = new tabs_more(scope, cx, 1);
    focusListener.enclosing = function;
    return OptRuntime.call2(addEventListener, listenerThis, "focus",
        focusListener, cx, scope);
  }

  private static Object anonymousBody(tabs_more function, Context cx,
      Scriptable scope, Scriptable thisObj, Object[] _args) {
    // Uses the scope captured at construction instead of the caller's, so P21 resolves as it did
    // when the script ran.
    scope = function.getParentScope();
    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
        scope, "P21"), "More", cx, scope), "updateListView", cx, scope);
    return Undefined.instance;
  }

  public tabs_more() {
    functionId = 0;
  }

  /**
   * initScriptFunction sets s as the parent scope and the function prototype; only this
   * constructor does so, while the no-argument one relies on exec for its scope.
   */
  public tabs_more(Scriptable s, Context cx, int functionId) {
    this.functionId = functionId;
    initFunction(cx, s);
  }

  private int functionId;

  private final void initFunction(Context cx, Scriptable scope) {
    initScriptFunction(cx, scope);
  }

  public static void main(String[] args) {
    TiScriptRunner.main((new tabs_more()), args);
  }

  public final Object call(Context cx, Scriptable scope, Scriptable thisObj,
      Object[] args) {
    // doTopCall establishes the top-level call and re-enters this method, which then dispatches on
    // functionId; any value other than 1 runs the script body.
    if (!ScriptRuntime.hasTopCall(cx)) {
      return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    }
    switch (functionId) {
    case 1:
      return anonymousBody(this, cx, scope, thisObj, args);
    default:
      return scriptBody(this, cx, scope, thisObj, args);
    }
  }

  public final Object exec(Context cx, Scriptable scope) {
    return call(cx, scope, scope, null);
  }

  public String getFunctionName() {
    return "";
  }

  public String getEncodedSource() {
    switch (functionId) {
    case 1:
      return ""
          .substring(476, 516);
    default:
      return ""
          .substring(0, 520);
    }
  }

  public int getParamCount() {
    return 0;
  }

  /**
   * The script declares one variable and the listener declares none.
   */
  public int getParamAndVarCount() {
    switch (functionId) {
    case 1:
      return 0;
    default:
      return 1;
    }
  }

  /**
   * Every index yields more for the script, because it has only one variable.
   */
  public String getParamOrVarName(int index) {
    switch (functionId) {
    case 1:
      return null;
    default:
      return "more";
    }
  }

  public boolean getParamOrVarConst(int index) {
    return false;
  }

  public int getLanguageVersion() {
    return 0;
  }
}
