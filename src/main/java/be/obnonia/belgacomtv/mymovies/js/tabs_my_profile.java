/*
 * Runs a Titanium screen script on the Rhino runtime: it loads shared JavaScript modules, builds a
 * profile view, adds the view to the current window and registers a focus listener. One class
 * serves as both the top-level script and that listener, and functionId decides which body call
 * runs: 0 for the script and 1 for the listener. The two bodies share the scope variables
 * "profile" and "focused", and the listener reads them through its parent scope. runScript must
 * run first, because it defines focused and creates the listener instance with id 1.
 */
package be.obnonia.belgacomtv.mymovies.js;

import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.optimizer.OptRuntime;

public class tabs_my_profile extends org.mozilla.javascript.NativeFunction implements org.mozilla.javascript.Script {
	private Object[] regexps;

	private static java.lang.Object runScript(tabs_my_profile script,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj,
			java.lang.Object[] args) {
		// initScript declares this script's variables, as named by getParamOrVarName, in the scope
		// before any statement runs.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		Object result = org.mozilla.javascript.Undefined.instance;
		// Platforms other than Android include P21 and its log helper by relative paths, while
		// Android includes only P21 by an absolute path.
		if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
				ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "name", cx, scope),
				"android")) {
			result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime
					.lastStoredScriptable(cx), "../commons/P21.js", cx, scope));
			result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime
					.lastStoredScriptable(cx), "../commons/P21.Log.js", cx, scope));
		} else {
			result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime
					.lastStoredScriptable(cx), "/commons/P21.js", cx, scope));
		}
		// From here on, includes go through P21.include, so P21 must already be defined by the
		// Ti.include above.
		result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime
				.lastStoredScriptable(cx), "/commons/initvars.js", cx, scope));
		result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime
				.lastStoredScriptable(cx), "/commons/webservices.js", cx, scope));
		result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime
				.lastStoredScriptable(cx), "/commons/P21.Resources.js", cx, scope));
		result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime
				.lastStoredScriptable(cx), "/commons/P21.InfoView.js", cx, scope));
		// On Android, header.js is loaded and headerLabel's text is set to L("home_my_profile");
		// headerLabel has to come from header.js.
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(
				ScriptRuntime.name(cx, scope, "P21"), "isAndroid", cx, scope))) {
			result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime
					.lastStoredScriptable(cx), "/header.js", cx, scope));
			result = (ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "headerLabel"),
					"text", OptRuntime.callName(new Object[] { "home_my_profile" }, "L",
							cx, scope), cx));
		}
		result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.name(cx, scope, "P21"), "include", cx, scope), ScriptRuntime
				.lastStoredScriptable(cx), "/commons/P21.MyProfile.js", cx, scope));
		// P21.MyProfile is used only after P21.MyProfile.js is included above, and
		// setProfileChanged(true) runs before createMainView.
		result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "MyProfile",
						cx, scope), "setProfileChanged", cx, scope), ScriptRuntime
				.lastStoredScriptable(cx), Boolean.TRUE, cx, scope));
		// The created view is bound to the scope variable profile, which is then passed to
		// currentWindow.add.
		result = (ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "profile"),
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(
						ScriptRuntime.name(cx, scope, "P21"), "MyProfile", cx, scope), "createMainView",
						cx, scope), cx, scope, "profile"));
		result = (OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(
						cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope),
				ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "profile"),
				cx, scope));
		// focused starts false, so the first focus event makes onFocus call updateMainView.
		result = (ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "focused"), Boolean.FALSE,
				cx, scope, "focused"));
		// getPropFunctionAndThis stores the receiver that lastStoredScriptable reads back on the
		// next line, so no other property call may come between them.
		org.mozilla.javascript.Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.getObjectProp(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope),
						"currentWindow", cx, scope), "addEventListener", cx, scope);
		org.mozilla.javascript.Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
		// the focus listener is function 1 of this compiled script
		tabs_my_profile focusListener = new tabs_my_profile(scope, cx, 1);
		focusListener.enclosingScript = script;
		// The value that addEventListener("focus", listener) returns becomes the script's result.
		return (OptRuntime.call2(addEventListener, listenerThis, "focus", focusListener, cx, scope));
	}

	/**
	 * Body of the focus listener (functionId 1); it ignores thisObj and args and always returns
	 * undefined.
	 */
	private static java.lang.Object onFocus(tabs_my_profile function,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj,
			java.lang.Object[] args) {
		Object result = org.mozilla.javascript.Undefined.instance;
		// The scope argument is replaced by the listener's parent scope, which is the scope given
		// when runScript built it, so focused and P21 resolve to the script's variables.
		scope = function.getParentScope();
		// refresh the profile view only on the first focus
		if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "focused"))) {
			// focused is set to true before updateMainView runs, so later focus events do nothing,
			// even if updateMainView throws.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "focused"), Boolean.TRUE, cx, scope,
					"focused");
			OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,
					scope, "P21"), "MyProfile", cx, scope), "updateMainView", cx, scope);
		}
		return result;
	}

	private tabs_my_profile enclosingScript;

	/**
	 * 0 selects the script body and 1 the focus listener; any other value also reaches runScript
	 * through the default branch.
	 */
	private int functionId;

	/**
	 * Used by main for the top-level script; it skips initFunction, so no parent scope is set
	 * here.
	 */
	public tabs_my_profile() {
		this.functionId = 0;
	}

	public tabs_my_profile(org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Context cx, int id) {
		this.functionId = id;
		this.initFunction(cx, scope);
	}

	private final void initFunction(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	/**
	 * Hands a fresh top-level instance and the command-line arguments to TiScriptRunner.
	 */
	public static void main(String[] args) {
		org.appcelerator.titanium.TiScriptRunner.main(new tabs_my_profile(), args);
	}

	@Override
	public final java.lang.Object call(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj,
			java.lang.Object[] args) {
		Object result;
		// Without an active top call, doTopCall sets one up and calls back into call, which then
		// reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}

		switch (this.functionId) {
		case 1:
			result = onFocus(this, cx, scope, thisObj, args);
			break;
		default:
			result = runScript(this, cx, scope, thisObj, args);
			break;
		}
		return result;
	}

	@Override
	public final java.lang.Object exec(org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope) {
		// Runs the body with the scope as both scope and this, and with null args.
		return this.call(cx, scope, scope, null);
	}

	@Override
	public String getEncodedSource() {
		String result;
		switch (this.functionId) {
		case 1:
			result = "";
			result = result.substring(683, 760);
			break;
		default:
			result = "";
			result = result.substring(0, 764);
			break;
		}
		return result;
	}

	@Override
	public String getFunctionName() {
		return "";
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	@Override
	public int getParamAndVarCount() {
		// The script body declares two variables (profile and focused), and the listener declares
		// none.
		int result;
		switch (this.functionId) {
		case 1:
			result = 0;
			break;
		default:
			result = 2;
			break;
		}
		return result;
	}

	@Override
	public int getParamCount() {
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		return false;
	}

	@Override
	public String getParamOrVarName(int index) {
		// For the script body, index 1 gives "focused" and any other index gives "profile", so
		// index 0 yields "profile"; the listener returns null.
		String result;
		switch (this.functionId) {
		case 1:
			result = null;
			break;
		default:
			switch (index) {
			case 1:
				result = "focused";
				break;
			default:
				result = "profile";
				break;
			}
			break;
		}
		return result;
	}
}
