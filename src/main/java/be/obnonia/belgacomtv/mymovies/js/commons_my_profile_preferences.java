/*
 * Runs a Rhino-compiled Titanium script that builds a profile-preferences screen and also serves
 * as that screen's focus callback, with functionId choosing the role. The script body loads the
 * P21 helpers through Ti.include, picking the path by Ti.Platform.name, then pulls in further
 * modules through P21.include. On Android it also sets a header label. It creates listView from
 * P21.MyProfileTableView and adds it to Ti.UI.currentWindow. Last, it registers a second instance
 * with id 1 as the window's focus listener, which call routes to refreshListViewBody.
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

public class commons_my_profile_preferences extends NativeFunction implements Script {
	/**
	 * Names such as Ti and P21 are looked up in funScope when each statement runs, so every
	 * include must come before the first use of what it defines.
	 */
	static private Object scriptBody(commons_my_profile_preferences function, Context funContext, Scriptable funScope, Scriptable funThisObj, Object[] funArgs)
	{
		// Declares the script's top-level variables, reported by getParamAndVarCount and
		// getParamOrVarName, in the scope before any statement runs.
		ScriptRuntime.initScript(function, funThisObj, funContext, funScope, false);
		Object result = Undefined.instance;
		// Only the non-Android branch includes P21.Log.js separately, yet the check below reads
		// P21.Log on both branches.
		if ((ScriptRuntime.eq((ScriptRuntime.getObjectProp((ScriptRuntime.getObjectProp(ScriptRuntime.name(funContext, funScope, "Ti"), "Platform", funContext, funScope)), "name", funContext, funScope)), "android"))) {
			OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(funContext, funScope, "Ti"), "include", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), "/commons/P21.js", funContext, funScope);
		}
		else {
			OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(funContext, funScope, "Ti"), "include", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), "../commons/P21.js", funContext, funScope);
			OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(funContext, funScope, "Ti"), "include", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), "../commons/P21.Log.js", funContext, funScope);
		}
		// The debug message is written only when isDebugEnabled() is truthy under JavaScript
		// conversion rules.
		if (ScriptRuntime.toBoolean((OptRuntime.callProp0((ScriptRuntime.getObjectProp(ScriptRuntime.name(funContext, funScope, "P21"), "Log", funContext, funScope)), "isDebugEnabled", funContext, funScope)))) {
			OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp(ScriptRuntime.name(funContext, funScope, "Ti"), "API", funContext, funScope)), "debug", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), "my_profile_preferences.js - Starting context for my_profile_preferences", funContext, funScope);
		}
		// From here on, includes go through P21.include, so P21 must already have been loaded by
		// the branch above.
		OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(funContext, funScope, "P21"), "include", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), "/commons/initvars.js", funContext, funScope);
		OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(funContext, funScope, "P21"), "include", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), "/commons/webservices.js", funContext, funScope);
		OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(funContext, funScope, "P21"), "include", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), "/commons/P21.Resources.js", funContext, funScope);
		// header.js is included, and headerLabel.text is set, only when P21.isAndroid() is truthy;
		// headerLabel is read right after that include.
		if (ScriptRuntime.toBoolean((OptRuntime.callProp0(ScriptRuntime.name(funContext, funScope, "P21"), "isAndroid", funContext, funScope)))) {
			OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(funContext, funScope, "P21"), "include", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), "/header.js", funContext, funScope);
			ScriptRuntime.setObjectProp(ScriptRuntime.name(funContext, funScope, "headerLabel"), "text", (OptRuntime.callName(new Object[]{"home_my_profile"}, "L", funContext, funScope)), funContext);
		}
		OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(funContext, funScope, "P21"), "include", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), "/commons/P21.MyProfileTableView.js", funContext, funScope);
		// bind finds the scope that holds listView, declared by initScript, and setName stores the
		// new list view there, so the next line can read it back by name.
		ScriptRuntime.setName(ScriptRuntime.bind(funContext, funScope, "listView"), (OptRuntime.callProp0((ScriptRuntime.getObjectProp(ScriptRuntime.name(funContext, funScope, "P21"), "MyProfileTableView", funContext, funScope)), "createListView", funContext, funScope)), funContext, funScope, "listView");
		OptRuntime.call1((ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp((ScriptRuntime.getObjectProp(ScriptRuntime.name(funContext, funScope, "Ti"), "UI", funContext, funScope)), "currentWindow", funContext, funScope)), "add", funContext, funScope)), ScriptRuntime.lastStoredScriptable(funContext), (ScriptRuntime.name(funContext, funScope, "listView")), funContext, funScope);
		// getPropFunctionAndThis stores currentWindow as the pending this-object, so
		// lastStoredScriptable must read it at once, before another lookup replaces it.
		Callable addListenerFunction = (ScriptRuntime.getPropFunctionAndThis((ScriptRuntime.getObjectProp((ScriptRuntime.getObjectProp(ScriptRuntime.name(funContext, funScope, "Ti"), "UI", funContext, funScope)), "currentWindow", funContext, funScope)), "addEventListener", funContext, funScope));
		Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(funContext);
		Object eventName = "focus";
		// The focus handler is another instance with functionId 1, created with funScope as its
		// parent scope; refreshListViewBody later resolves P21 through that scope.
		commons_my_profile_preferences focusHandler = new commons_my_profile_preferences(funScope, funContext, 1);
		focusHandler.owner = function;
		// The script's completion value is whatever addEventListener returns.
		result = (OptRuntime.call2(addListenerFunction, listenerThis, eventName, focusHandler, funContext, funScope));
		return result;
	}

	/**
	 * Runs on every focus event. It ignores the caller's scope and uses the parent scope captured
	 * when the handler was created.
	 */
	static private Object refreshListViewBody(commons_my_profile_preferences function, Context funContext, Scriptable funScope, Scriptable funThisObj, Object[] funArgs)
	{
		funScope = function.getParentScope();
		OptRuntime.callProp0((ScriptRuntime.getObjectProp(ScriptRuntime.name(funContext, funScope, "P21"), "MyProfileTableView", funContext, funScope)), "updateListView", funContext, funScope);
		return Undefined.instance;
	}

	/**
	 * Gives functionId 0, which call routes to scriptBody; main uses this form.
	 */
	public commons_my_profile_preferences() {
		this.functionId = 0;
	}

	/**
	 * Nested functions use this form: id selects the body in call, and initFunction attaches the
	 * instance to scope.
	 */
	public commons_my_profile_preferences(Scriptable scope, Context funContext, int id) {
		this.functionId = id;
		initFunction(funContext, scope);
	}

	private commons_my_profile_preferences owner;
	private Object[] regExps;
	/**
	 * 1 marks the focus handler; any other value runs the script body and reports its metadata.
	 */
	private int functionId;
	private final void initFunction(Context funContext, Scriptable scope)
	{
		this.initScriptFunction(funContext, scope);
	}

	static public void main(String args[]) {
		TiScriptRunner.main(new commons_my_profile_preferences(), args);

	}
	@Override
	public final Object call(Context funContext, Scriptable funScope, Scriptable funThisObj, Object[] funArgs)
	{
		// Without an active top call, doTopCall sets one up and calls back into this method, which
		// then reaches the switch.
		if (ScriptRuntime.hasTopCall(funContext))
		{
			switch(functionId)
			{
				default:
				return scriptBody(this, funContext, funScope, funThisObj, funArgs);
				case 1:
				return refreshListViewBody(this, funContext, funScope, funThisObj, funArgs);
			}
		}
		return ScriptRuntime.doTopCall(this, funContext, funScope, funThisObj, funArgs);
	}

	@Override
	public final Object exec(Context funContext, Scriptable scriptScope) {
		// Runs the script with the scope serving as both scope and this, and with no arguments.
		return call(funContext, scriptScope, scriptScope, null);
	}

	@Override
	public String getEncodedSource() {
		String encodedSourceResult;
		switch(functionId) {
			case 1:
				encodedSourceResult = "".substring(734, 788);
				break;
			default:
				encodedSourceResult = "".substring(0, 792);
				break;
		}
		return encodedSourceResult;
	}
	@Override
	public String getFunctionName() {
		String functionName = "";
		switch(functionId) {
		}
		return functionName;
	}
	@Override
	public int getLanguageVersion() {
		int languageVersion = 0;
		return languageVersion;
	}
	@Override
	public int getParamAndVarCount() {
		int paramAndVarCount = 0;
		// The script declares one variable, listView, and the focus handler declares none.
		switch(functionId) {
			default:
			paramAndVarCount = 1;
			break;
			case 1:
			paramAndVarCount = 0;
			break;
		}
		return paramAndVarCount;
	}
	@Override
	public int getParamCount() {
		int paramCount = 0;
		// No body takes parameters, so the count is zero for every id.
		switch(functionId) {
		}
		return paramCount;
	}
	@Override
	public boolean getParamOrVarConst(int index) {
		boolean paramOrVarConst = false;
		// No variable is declared const, whatever the index.
		switch(functionId) {
		}
		return paramOrVarConst;
	}
	@Override
	public String getParamOrVarName(int index) {
		String paramOrVarName = null ;
		// The index is not checked, so every index gives listView for the script and null for the
		// handler.
		switch(functionId) {
			default:
			paramOrVarName = "listView";
			break;
			case 1:
			paramOrVarName = null;
			break;
		}
		return paramOrVarName;
	}
}
