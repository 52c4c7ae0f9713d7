/*
 * Defines a P21.Alert module for a Titanium app running on Rhino, where one Java class stands for
 * the top-level script and four JavaScript functions, and functionId picks which body call() runs.
 * Running the script (id 0) includes the P21 resources, makes sure a global P21 object exists,
 * then builds the module function (id 1) and calls it at once, storing its result as P21.Alert.
 * The module function declares createAlert (id 2) and two backward-compatible wrappers (ids 3 and
 * 4) in its own activation scope and returns an object exposing them. The metadata getters switch
 * on the same ids, so each id's entries must stay in step with its body.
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

public class commons_P21_Alert extends NativeFunction implements Script
{

	/**
	 * One shared Integer passed as the zIndex option of every dialog createAlert builds.
	 */
	private static Integer zIndex = new Integer(51);

	/**
	 * Points at the script-level instance; it is set right after construction for ids 1 to 4, and
	 * the module function copies its own value into the three functions it creates.
	 */
	private commons_P21_Alert declaringScope;

	private Object[] regExps;

	/**
	 * 0 is the top-level script, 1 the module function, 2 to 4 the inner functions; any other
	 * value falls into the default branches and behaves as the script.
	 */
	private int functionId;

	private static Object
		runScript(commons_P21_Alert self,
					Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
	{
		Scriptable obj1 = null;
		Object tmp1 = null;
		ScriptRuntime.initScript(self, __thisObj, __cx, __scope, false);
		Object tmp2 = null;
		tmp2 = Undefined.instance;

		// P21 must already hold an include function when this runs, because both lookups go
		// through the global P21 before the fallback below can create it.
		tmp1 = OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(
				ScriptRuntime.name(__cx, __scope, "P21"),
				"include", __cx, __scope),
			ScriptRuntime.lastStoredScriptable(__cx),
			"/commons/P21.Resources.js", __cx, __scope);

		// Reuse the existing namespace object or create an empty one
		obj1 = ScriptRuntime.bind(__cx, __scope, "P21");
		tmp1 = ScriptRuntime.name(__cx, __scope, "P21");
		// Any falsy P21 is replaced with a fresh empty object literal; a truthy one is written
		// back unchanged.
		tmp2 = ScriptRuntime.setName(
			obj1,
			ScriptRuntime.toBoolean(tmp1) ? tmp1
				: ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,
				ScriptRuntime.emptyArgs, new int[] {}, __cx, __scope), __cx,
			__scope, "P21");

		tmp1 = ScriptRuntime.name(__cx, __scope, "P21");
		// Builds the module function and invokes it with no arguments; the returned object becomes
		// P21.Alert, and the script's result is the value of that assignment.
		obj1 = new commons_P21_Alert(__scope, __cx, 1);
		((commons_P21_Alert) obj1).declaringScope = self;
		tmp2 = OptRuntime.call0(
				ScriptRuntime.getValueFunctionAndThis(obj1, __cx), ScriptRuntime
					.lastStoredScriptable(__cx), __cx, __scope);
		tmp1 = ScriptRuntime.setObjectProp(tmp1, "Alert", tmp2, __cx);
		return tmp1;
	}

	private static Object defineModule(commons_P21_Alert self,
											Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
	{
		Object tmp0 = null;
		// The activation object makes the three functions below local names of this call rather
		// than globals; the enter must be matched by the exit in the finally block even if a step
		// throws.
		__scope = ScriptRuntime.createFunctionActivation(
				self, self.getParentScope(), __args);
		ScriptRuntime.enterActivationFunction(__cx, __scope);
		try {
			Scriptable obj1 = null;
			obj1 = new commons_P21_Alert(__scope, __cx, 2);
			((commons_P21_Alert) obj1).declaringScope =
				self.declaringScope;
			// Type 1 declares the function under its getFunctionName in the activation scope,
			// which is how the name lookups in the object literal below find it.
			OptRuntime.initFunction(
				(NativeFunction) obj1,
				1,
				__scope, __cx);
			obj1 = new commons_P21_Alert(__scope, __cx, 3);
			((commons_P21_Alert) obj1).declaringScope =
				self.declaringScope;
			OptRuntime.initFunction(
				(NativeFunction) obj1,
				1,
				__scope, __cx);
			obj1 = new commons_P21_Alert(__scope, __cx, 4);
			((commons_P21_Alert) obj1).declaringScope =
				self.declaringScope;
			OptRuntime.initFunction(
				(NativeFunction) obj1,
				1,
				__scope, __cx);
			// Two public keys differ from the internal names: showAlert maps to showAlert_backward
			// and createAlertWithOptions to createAlertWithOptions_backward.
			tmp0 = ScriptRuntime.newObjectLiteral(
					new Object[] {"showAlert", "createAlertWithOptions", "createAlert"},
					new Object[] {
						ScriptRuntime.name(__cx, __scope, "showAlert_backward"),
						ScriptRuntime.name(__cx, __scope,
							"createAlertWithOptions_backward"),
						ScriptRuntime.name(__cx, __scope, "createAlert")},
					new int[] {0, 0, 0}, __cx, __scope);
			return tmp0;
		}
		finally {
			ScriptRuntime.exitActivationFunction(__cx);
		}
	}

	private static Object createAlert(commons_P21_Alert self,
											Context __cx, Scriptable __parentScope, Scriptable __thisObj, Object[] __args)
	{
		// Resolves names from the scope the function was created in, so P21, Ti, L and createAlert
		// come from the module activation and not from the caller.
		__parentScope = self.getParentScope();
		Object tmp0 = null;
		Object[] tmp1 = null;
		// Padding makes missing arguments undefined; createAlert("T") gives undefined message and
		// buttons, and arguments past the third are ignored.
		tmp1 = (__args.length < 3) ? ScriptRuntime.padArguments(__args, 3) : __args;
		Object args = null;
		Object title = tmp1[0];
		Object message = tmp1[1];
		Object buttons = tmp1[2];
		tmp0 = ScriptRuntime.name(__cx, __parentScope, "P21");
		tmp0 = ScriptRuntime.getObjectProp(tmp0, "Log", __cx, __parentScope);
		tmp0 = OptRuntime.callProp0(tmp0, "isDebugEnabled", __cx, __parentScope);
		// Debug logging runs only when P21.Log.isDebugEnabled() is truthy, and logs the three
		// arguments as one object.
		if (ScriptRuntime.toBoolean(tmp0)) {
			tmp0 = ScriptRuntime.name(__cx, __parentScope, "P21");
			tmp0 = ScriptRuntime.getObjectProp(tmp0, "Log", __cx, __parentScope);
			args = ScriptRuntime.newObjectLiteral(
					new Object[] {"title", "message", "buttons"},
					new Object[] {title, message, buttons},
					new int[] {0, 0, 0}, __cx, __parentScope);
			tmp0 = OptRuntime.call2(
				ScriptRuntime.getPropFunctionAndThis(tmp0,
					"debug", __cx, __parentScope),
				ScriptRuntime.lastStoredScriptable(__cx),
				"P21.Alert - createAlert", args, __cx, __parentScope); 
		}
		// Missing or empty button list falls back to a single close button
		if (ScriptRuntime.toBoolean(buttons))
			tmp0 = ScriptRuntime.eq(
				ScriptRuntime.getObjectProp(buttons, "length", __cx, __parentScope),
				OptRuntime.zeroObj)
				? OptRuntime.newArrayLiteral(new Object[] {
					OptRuntime.callName(new Object[] {"close"}, "L", __cx, __parentScope)},
					null, 0, __cx, __parentScope)
				: buttons;
		else
			tmp0 = OptRuntime.newArrayLiteral(new Object[] {
				OptRuntime.callName(new Object[] {"close"}, "L", __cx, __parentScope)},
				null, 0, __cx, __parentScope);
		// From here buttons is the caller's value when it is truthy and its length is not loosely
		// equal to 0; otherwise it is a one-element array holding L("close"), e.g. [] or undefined
		// both become [L("close")] while ["OK"] passes through.
		buttons = tmp0;
		tmp0 = ScriptRuntime.name(__cx, __parentScope, "Ti");
		tmp0 = ScriptRuntime.getObjectProp(tmp0, "UI", __cx, __parentScope);
		args = ScriptRuntime.newObjectLiteral(
				new Object[] {"title", "message", "buttonNames", "zIndex"},
				new Object[] {title, message, buttons, zIndex},
				new int[] {0, 0, 0, 0}, __cx, __parentScope);
		// Returns the dialog from Ti.UI.createAlertDialog without showing it; showing is left to
		// the caller.
		tmp0 = OptRuntime.call1(
			ScriptRuntime.getPropFunctionAndThis(tmp0,
				"createAlertDialog", __cx, __parentScope),
			ScriptRuntime.lastStoredScriptable(__cx), args, __cx, __parentScope); 
		return tmp0;
	}

	private static Object
		createAlertWithOptionsBackward(commons_P21_Alert self,
											Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
	{
		Object tmp0 = null;
		__scope = self.getParentScope();
		Object[] tmp1 = null;
		tmp1 = (__args.length < 3) ? ScriptRuntime.padArguments(__args, 3) : __args;
		Object buttons = tmp1[0];
		Object title = tmp1[1];
		Object message = tmp1[2];
		// Reorders the wrapper's arguments, so createAlertWithOptions(["OK"], "T", "M") becomes
		// createAlert("T", "M", ["OK"]).
		tmp0 = OptRuntime.callName(new Object[] {title, message, buttons}, "createAlert", __cx, __scope);
		return tmp0;
	}

	private static Object showAlertBackward(commons_P21_Alert self,
											Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
	{
		Object dialog = null;
		__scope = self.getParentScope();
		Object[] tmp1 = null;
		tmp1 = (__args.length < 2) ? ScriptRuntime.padArguments(__args, 2) : __args;
		Object title = tmp1[0];
		Object message = tmp1[1];
		Object tmp2 = null;
		tmp2 = Undefined.instance;
		// Passing only title and message leaves buttons undefined, so the dialog gets the single
		// close button; it is then shown and the wrapper returns undefined.
		dialog = OptRuntime.callName(new Object[] {title, message}, "createAlert",
				__cx, __scope);
		tmp2 = OptRuntime.callProp0(dialog, "show", __cx, __scope);
		return Undefined.instance;
	}

	/**
	 * Used by main to stand for the whole script; unlike the other constructor it does not call
	 * initScriptFunction.
	 */
	public commons_P21_Alert()
	{
		this.functionId = 0;
	}

	public commons_P21_Alert(Scriptable __scope, Context __cx,
								int id)
	{
		functionId = id;
		// Every branch runs initScriptFunction with the given scope; ids 0 and 1 both reach the
		// default branch.
		switch(id) {
			case 2:
				initCreateAlert(__cx, __scope);
				break;

			case 3:
				initCreateAlertWithOptions(__cx, __scope);
				break;

			case 4:
				initShowAlert(__cx, __scope);
				break;

			default:
				initModule(__cx, __scope);
				break;

		}
	}

	private final void initModule(Context __cx, Scriptable __scope)
	{
		this.initScriptFunction(__cx, __scope);
	}

	private final void initCreateAlert(Context __cx, Scriptable __scope)
	{
		this.initScriptFunction(__cx, __scope);
	}

	private final void initCreateAlertWithOptions(Context __cx, Scriptable __scope)
	{
		this.initScriptFunction(__cx, __scope);
	}

	private final void initShowAlert(Context __cx, Scriptable __scope)
	{
		this.initScriptFunction(__cx, __scope);
	}

	public static void main(String[] args)
	{
		TiScriptRunner.main(new commons_P21_Alert(), args);
	}

	@Override
	public final Object call(Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
	{
		Object rv = null;
		// Outside a top-level call, doTopCall wraps and re-enters call, so the dispatch below
		// always runs inside one.
		if (!ScriptRuntime.hasTopCall(__cx)) {
			rv = ScriptRuntime.doTopCall(this, __cx, __scope, __thisObj, __args);
			return rv;
		}
		switch(functionId) {
			case 1:
				rv = defineModule(this, __cx, __scope, __thisObj, __args);
				break;

			case 2:
				rv = createAlert(this, __cx, __scope, __thisObj, __args);
				break;

			case 3:
				rv = createAlertWithOptionsBackward(this, __cx, __scope, __thisObj, __args);
				break;

			case 4:
				rv = showAlertBackward(this, __cx, __scope, __thisObj, __args);
				break;

			default:
				rv = runScript(this, __cx, __scope, __thisObj, __args);
				break;

		}
		return rv;
	}

	@Override
	public final Object exec(Context __cx, Scriptable __scope)
	{
		// Runs with the scope as this and null arguments; the script body ignores its arguments.
		return call(__cx, __scope, __scope, null);
	}

	@Override
	public String getEncodedSource()
	{
		String sourceEncoded = null;
		switch(functionId) {
			case 1:
				sourceEncoded = ""
						.substring(79, 799);
				break;

			case 2:
				sourceEncoded = ""
						.substring(85, 449);
				break;

			case 3:
				sourceEncoded = ""
						.substring(451, 563);
				break;

			case 4:
				sourceEncoded = ""
						.substring(565, 672);
				break;

			default:
				sourceEncoded = ""
						.substring(0, 805);
				break;

		}
		return sourceEncoded;
	}

	@Override
	public String getFunctionName()
	{
		String name = null;
		switch(functionId) {
			case 1:
				name = "";
				break;

			case 2:
				name = "createAlert";
				break;

			case 3:
				name = "createAlertWithOptions_backward";
				break;

			case 4:
				name = "showAlert_backward";
				break;

			default:
				name = "";
				break;

		}
		return name;
	}

	@Override
	public int getLanguageVersion()
	{
		return 0;
	}

	@Override
	public int getParamAndVarCount()
	{
		// Id 1 has three locals (the three functions), ids 2 and 3 their three parameters, id 4
		// title, message and dialog, and the script one name, P21.
		int count = 0;
		switch(functionId) {
			case 1:
				count = 3;
				break;

			case 2:
				count = 3;
				break;

			case 3:
				count = 3;
				break;

			case 4:
				count = 3;
				break;

			default:
				count = 1;
				break;

		}
		return count;
	}

	@Override
	public int getParamCount()
	{
		int count = 0;
		switch(functionId) {
			case 1:
				count = 0;
				break;

			case 2:
				count = 3;
				break;

			case 3:
				count = 3;
				break;

			case 4:
				count = 2;
				break;

			default:
				count = 0;
				break;

		}
		return count;
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// No parameter or variable of any function is declared constant, so every index yields
		// false.
		boolean tmp = false;
		switch(functionId) {
			case 1:
				switch (index) {
				}
				break;

			case 2:
				switch (index) {
				}
				break;

			case 3:
				switch (index) {
				}
				break;

			case 4:
				switch (index) {
				}
				break;

		}
		return tmp;
	}

	@Override
	public String getParamOrVarName(int index)
	{
		// Index 0 falls to the default branch; the order follows each function's parameters then
		// locals, e.g. id 3 lists buttons, title, message as its arguments arrive.
		String name = null;
		switch(functionId) {
			case 1:
				switch (index) {
					case 1:
						name = "createAlertWithOptions_backward";
						break;

					case 2:
						name = "showAlert_backward";
						break;

					default:
						name = "createAlert";
						break;

				}
				break;

			case 2:
				switch (index) {
					case 1:
						name = "message";
						break;

					case 2:
						name = "buttons";
						break;

					default:
						name = "title";
						break;

				}
				break;

			case 3:
				switch (index) {
					case 1:
						name = "title";
						break;

					case 2:
						name = "message";
						break;

					default:
						name = "buttons";
						break;

				}
				break;

			case 4:
				switch (index) {
					case 1:
						name = "message";
						break;

					case 2:
						name = "dialog";
						break;

					default:
						name = "title";
						break;

				}
				break;

			default:
				name = "P21";
				break;

		}
		return name;
	}

}
