/*
 * Implements a small JavaScript logging module that runs on the Rhino engine, with a single class
 * that plays five roles picked by the id field. Run as a script (id 0), it makes sure a global P21
 * object exists, builds the logger by calling an id-1 factory once with no arguments, and stores
 * the returned object as P21.Log. The factory keeps a debugEnabled flag in its activation and
 * returns an object with info (id 2), debug (id 3) and isDebugEnabled (id 4). Those three
 * functions are created with that activation as their parent scope, so they all read the same
 * flag. info and debug join the JSON.stringify text of each argument and pass it to Ti.API.info or
 * Ti.API.debug.
 */
package be.obnonia.belgacomtv.mymovies.js;

import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Undefined;

public class commons_P21_Log extends NativeFunction implements Script {

	/**
	 * Set on each nested function to the top-level script instance, handed down from the factory
	 * to the three logger functions.
	 */
	private commons_P21_Log enclosingScript;

	/**
	 * Serves id 1, and any id other than 2, 3 or 4, through the constructor's fallthrough;
	 * initScriptFunction attaches the function to scope as its parent.
	 */
	private final void init1(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	/**
	 * 0 is the top-level script, 1 the factory, 2 _info, 3 debug and 4 isDebugEnabled; it is fixed
	 * after construction and drives every dispatch below.
	 */
	private int id;

	/**
	 * Gives id 0 without running any init, so no parent scope is set here; main builds its
	 * instance this way.
	 */
	public commons_P21_Log() {

		this.id = 0;

	}

	/**
	 * Hands a fresh top-level script instance (id 0) and the command-line arguments to
	 * TiScriptRunner.main.
	 */
	public static void main(String[] args) {

		org.appcelerator.titanium.TiScriptRunner.main(new commons_P21_Log(), args);

	}

	/**
	 * Ids 2 to 4 get their own init; every other id, 0 and 1 included, falls through to init1.
	 */
	public commons_P21_Log(org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Context cx, int id) {

		this.id = id;

		if (this.id == 2) {

			this.init2(cx, scope);

			return;

		}

		if (this.id == 3) {

			this.init3(cx, scope);

			return;

		}

		if (this.id == 4) {

			this.init4(cx, scope);

			return;

		}

		this.init1(cx, scope);

	}

	@Override
	public final Object call(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Scriptable thisObj, java.lang.Object[] args) {

		// Without an active top-level call, doTopCall sets one up and re-enters this method, so
		// the bodies below always run inside one.
		if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) {

			return org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);

		}

		// id selects which compiled function body this instance runs
		java.lang.Object result;

		if (id == 0) {

			result = commons_P21_Log.runScript(this, cx, scope, thisObj, args);

		} else if (id == 1) {

			result = commons_P21_Log.buildLogObject(this, cx, scope, thisObj, args);

		} else if (id == 2) {

			result = commons_P21_Log.info(this, cx, scope, thisObj, args);

		} else if (id == 3) {

			result = commons_P21_Log.debug(this, cx, scope, thisObj, args);

		} else if (id == 4) {

			result = commons_P21_Log.getDebugEnabled(this, cx, scope, thisObj, args);

		} else {

			// Any unknown id runs the script body, like id 0.
			result = commons_P21_Log.runScript(this, cx, scope, thisObj, args);

		}

		return result;

	}

	@Override
	public final Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {

		// Runs the script with scope as both scope and this and with null arguments; runScript
		// ignores args.
		return this.call(cx, scope, scope, null);

	}

	@Override
	public String getFunctionName() {

		if (id == 0)
			return "";

		if (id == 1)
			return "";

		if (id == 2)
			return "_info";

		if (id == 3)
			return "";

		if (id == 4)
			return "";

		return "";

	}

	@Override
	public int getParamCount() {

		return 0;

	}

	@Override
	public int getParamAndVarCount() {

		if (id == 0)
			return 1;

		if (id == 1)
			return 4;

		if (id == 2)
			return 2;

		if (id == 3)
			return 2;

		if (id == 4)
			return 0;

		return 1;

	}

	@Override
	public String getParamOrVarName(int index) {

		if (id == 0)
			return "P21";

		if (id == 1) {

			switch (index) {

			case 0:
				return "debugEnabled";

			case 1:
				return "_info";

			case 2:
				return "debug";

			case 3:
				return "isDebugEnabled";

			}

			return "debugEnabled";

		}

		if (id == 2) {

			switch (index) {

			case 0:
				return "message";

			case 1:
				return "i";

			}

			return "message";

		}

		if (id == 3) {

			switch (index) {

			case 0:
				return "message";

			case 1:
				return "i";

			}

			return "message";

		}

		if (id == 4)
			return null;

		return "";

	}

	@Override
	public boolean getParamOrVarConst(int index) {

		if (id == 0)
			return false;

		if (id == 1) {

			switch (index) {

			case 0:
				return false;

			case 1:
				return false;

			case 2:
				return false;

			case 3:
				return false;

			}

			return false;

		}

		if (id == 2) {

			switch (index) {

			case 0:
				return false;

			case 1:
				return false;

			}

			return false;

		}

		if (id == 3) {

			switch (index) {

			case 0:
				return false;

			case 1:
				return false;

			}

			return false;

		}

		if (id == 4)
			return false;

		return false;

	}

	@Override
	public int getLanguageVersion() {

		return 0;

	}

	@Override
	public String getEncodedSource() {

		if (id == 0)
			return ""
					.substring(0, 522);

		if (id == 1)
			return ""
					.substring(31, 516);

		if (id == 2)
			return ""
					.substring(56, 212);

		if (id == 3)
			return ""
					.substring(223, 398);

		if (id == 4)
			return ""
					.substring(419, 443);

		return ""
				.substring(0, 522);

	}

	private static java.lang.Object runScript(
			commons_P21_Log script,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			java.lang.Object[] args) {

		// Declares the script's top-level var P21 on scope, so the lookups below resolve even when
		// no global P21 exists yet.
		org.mozilla.javascript.ScriptRuntime.initScript(script, thisObj, cx, scope, false);

		// bind finds the object on the scope chain that holds P21, so the value is written back to
		// the same holder it was read from.
		org.mozilla.javascript.Scriptable namespaceRef = org.mozilla.javascript.ScriptRuntime.bind(cx, scope, "P21");

		java.lang.Object namespace = org.mozilla.javascript.ScriptRuntime.name(cx, scope, "P21");

		// A falsy P21 (undefined, null, false, 0) is replaced with a new empty object, while a
		// truthy one is kept and extended, the same as P21 = P21 || {}.
		if (!org.mozilla.javascript.ScriptRuntime.toBoolean(namespace)) {
			namespace = org.mozilla.javascript.ScriptRuntime.newObjectLiteral(org.mozilla.javascript.ScriptRuntime.emptyArgs, org.mozilla.javascript.ScriptRuntime.emptyArgs, new int[] {}, cx, scope);
		}

		org.mozilla.javascript.ScriptRuntime.setName(namespaceRef, namespace, cx, scope, "P21");

		// P21 is read again after the write, so target is the object just kept or created.
		java.lang.Object target = org.mozilla.javascript.ScriptRuntime.name(cx, scope, "P21");

		// The factory's parent scope is the script scope, which its activation will use as the
		// next link in the chain.
		commons_P21_Log func = new commons_P21_Log(scope, cx, 1);

		func.enclosingScript = script;
		// The factory is called once, with no arguments, as a plain function value, much like an
		// immediately invoked function expression.
		org.mozilla.javascript.Callable factory = org.mozilla.javascript.ScriptRuntime.getValueFunctionAndThis(func, cx);
		org.mozilla.javascript.Scriptable factoryThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);
		java.lang.Object log = org.mozilla.javascript.optimizer.OptRuntime.call0(factory, factoryThis, cx, scope);

		// setObjectProp returns the stored value, so the logger object also becomes the script's
		// result.
		return org.mozilla.javascript.ScriptRuntime.setObjectProp(target, "Log", log, cx);

	}

	private static java.lang.Object buildLogObject(
			commons_P21_Log fnc,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			java.lang.Object[] args) {

		// Each factory call gets a fresh activation holding its four locals; the logger functions
		// below close over this one.
		org.mozilla.javascript.Scriptable activation = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(fnc, fnc.getParentScope(), args);

		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, activation);

		try {

			// _info is created and declared first, before the var assignments below, so it can be
			// read by name when the object literal is built.
			commons_P21_Log infoFunction = new commons_P21_Log(activation, cx, 2);

			infoFunction.enclosingScript = fnc.enclosingScript;
			// Declares _info on the activation as a function declaration, binding the name
			// directly instead of through an assignment.
			org.mozilla.javascript.optimizer.OptRuntime.initFunction(infoFunction, 1, activation, cx);

			org.mozilla.javascript.Scriptable debugEnabledRef = org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "debugEnabled");

			// debugEnabled starts as false and lives only in this activation; debug and
			// isDebugEnabled read it later through their parent scope.
			org.mozilla.javascript.ScriptRuntime.setName(debugEnabledRef, Boolean.FALSE, cx, activation, "debugEnabled");

			org.mozilla.javascript.Scriptable debugRef = org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "debug");

			// debug and isDebugEnabled get this activation as parent scope, so they see its
			// debugEnabled binding, not a global one.
			commons_P21_Log debugFunction = new commons_P21_Log(activation, cx, 3);

			debugFunction.enclosingScript = fnc.enclosingScript;

			org.mozilla.javascript.ScriptRuntime.setName(debugRef, debugFunction, cx, activation, "debug");

			org.mozilla.javascript.Scriptable isDebugEnabledRef = org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "isDebugEnabled");

			commons_P21_Log isDebugEnabledFunction = new commons_P21_Log(activation, cx, 4);

			isDebugEnabledFunction.enclosingScript = fnc.enclosingScript;

			org.mozilla.javascript.ScriptRuntime.setName(isDebugEnabledRef, isDebugEnabledFunction, cx, activation, "isDebugEnabled");

			// Exposes three members and maps the public name info to the local _info; every value
			// is read by name from the activation just filled.
			return org.mozilla.javascript.ScriptRuntime.newObjectLiteral(new Object[] { "debug", "info", "isDebugEnabled" }, new Object[] { org.mozilla.javascript.ScriptRuntime.name(cx, activation, "debug"), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "_info"), org.mozilla.javascript.ScriptRuntime.name(cx, activation, "isDebugEnabled") }, new int[] { 0, 0, 0 }, cx, activation);

		} finally {
			// Runs even when a step above throws, so the context's stack of activations stays
			// balanced.
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
		}

	}

	private static java.lang.Object info(
			commons_P21_Log fnc,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			java.lang.Object[] args) {

		// Each call has its own activation, so message and i are reset on every call and never
		// shared between calls.
		org.mozilla.javascript.Scriptable activation = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(fnc, fnc.getParentScope(), args);

		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, activation);

		try {

			org.mozilla.javascript.Scriptable messageRef = org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "message");

			org.mozilla.javascript.ScriptRuntime.setName(messageRef, "", cx, activation, "message");

			org.mozilla.javascript.Scriptable counterRef = org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "i");

			org.mozilla.javascript.ScriptRuntime.setName(counterRef, org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, activation, "i");

			// The guard plus do-while act as for (i = 0; i < arguments.length; i++); with no
			// arguments the loop is skipped and the initial message is logged unchanged.
			if (org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "i"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "arguments"), "length", cx, activation))) {
				do {

					java.lang.Object message = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "message");

					// JSON is resolved by name through the scope chain on every pass, along with
					// arguments and i.
					java.lang.Object json = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "JSON");
					org.mozilla.javascript.Callable stringify = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(json, "stringify", cx, activation);
					org.mozilla.javascript.Scriptable stringifyThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);

					java.lang.Object arguments = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "arguments");

					java.lang.Object index = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "i");
					java.lang.Object argument = org.mozilla.javascript.ScriptRuntime.getObjectElem(arguments, index, cx, activation);

					java.lang.Object stringified = org.mozilla.javascript.optimizer.OptRuntime.call1(stringify, stringifyThis, argument, cx, activation);

					// Each value is followed by one space, so info("a", 3) builds the message "a"
					// 3 with the quotes that stringify adds, and a trailing space.
					java.lang.Object part = org.mozilla.javascript.ScriptRuntime.add(stringified, " ", cx);

					java.lang.Object newMessage = org.mozilla.javascript.ScriptRuntime.add(message, part, cx);

					// The name is bound again before the write so the new text lands in the
					// activation's message slot.
					org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "message"), newMessage, cx, activation, "message");

					// Increments i as i++ does; the loop condition then reads arguments.length
					// again.
					org.mozilla.javascript.ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);

				} while (org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "i"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "arguments"), "length", cx, activation)));
			}

			// Ti is resolved by name through the scope chain; Ti.API.info is called with API as
			// this.
			java.lang.Object namespace = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Ti");

			java.lang.Object api = org.mozilla.javascript.ScriptRuntime.getObjectProp(namespace, "API", cx, activation);

			org.mozilla.javascript.Callable infoCall = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(api, "info", cx, activation);
			org.mozilla.javascript.Scriptable apiThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);

			java.lang.Object logMessage = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "message");

			org.mozilla.javascript.optimizer.OptRuntime.call1(infoCall, apiThis, logMessage, cx, activation);

			// Returns undefined whatever was logged.
			return Undefined.instance;

		} finally {
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
		}

	}

	private static java.lang.Object debug(
			commons_P21_Log fnc,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			java.lang.Object[] args) {

		// Built before the flag test, so the lookup of debugEnabled starts at this activation and
		// reaches the factory's binding through the parent scope.
		org.mozilla.javascript.Scriptable activation = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(fnc, fnc.getParentScope(), args);

		org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, activation);

		try {

			// Any truthy value of the shared flag enables output; the factory sets it to false.
			if (org.mozilla.javascript.ScriptRuntime.toBoolean(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "debugEnabled"))) {

				org.mozilla.javascript.Scriptable messageRef = org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "message");

				org.mozilla.javascript.ScriptRuntime.setName(messageRef, "", cx, activation, "message");

				org.mozilla.javascript.Scriptable counterRef = org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "i");

				org.mozilla.javascript.ScriptRuntime.setName(counterRef, org.mozilla.javascript.optimizer.OptRuntime.zeroObj, cx, activation, "i");

				// Same joining loop as info: each argument's JSON.stringify text plus one space,
				// in argument order.
				if (org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "i"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "arguments"), "length", cx, activation))) {
					do {

						java.lang.Object message = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "message");

						java.lang.Object json = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "JSON");

						org.mozilla.javascript.Callable stringify = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(json, "stringify", cx, activation);
						org.mozilla.javascript.Scriptable stringifyThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);

						java.lang.Object arguments = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "arguments");

						java.lang.Object index = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "i");

						java.lang.Object argument = org.mozilla.javascript.ScriptRuntime.getObjectElem(arguments, index, cx, activation);

						java.lang.Object stringified = org.mozilla.javascript.optimizer.OptRuntime.call1(stringify, stringifyThis, argument, cx, activation);

						java.lang.Object part = org.mozilla.javascript.ScriptRuntime.add(stringified, " ", cx);

						java.lang.Object newMessage = org.mozilla.javascript.ScriptRuntime.add(message, part, cx);

						org.mozilla.javascript.ScriptRuntime.setName(org.mozilla.javascript.ScriptRuntime.bind(cx, activation, "message"), newMessage, cx, activation, "message");

						org.mozilla.javascript.ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);

					} while (org.mozilla.javascript.ScriptRuntime.cmp_LT(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "i"), org.mozilla.javascript.ScriptRuntime.getObjectProp(org.mozilla.javascript.ScriptRuntime.name(cx, activation, "arguments"), "length", cx, activation)));
				}

				java.lang.Object namespace = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "Ti");

				java.lang.Object api = org.mozilla.javascript.ScriptRuntime.getObjectProp(namespace, "API", cx, activation);

				// Routes the joined text to Ti.API.debug instead of Ti.API.info.
				org.mozilla.javascript.Callable debugCall = org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(api, "debug", cx, activation);
				org.mozilla.javascript.Scriptable apiThis = org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx);

				java.lang.Object logMessage = org.mozilla.javascript.ScriptRuntime.name(cx, activation, "message");

				org.mozilla.javascript.optimizer.OptRuntime.call1(debugCall, apiThis, logMessage, cx, activation);

				return Undefined.instance;

			}

			// When the flag is falsy, nothing is built or logged and undefined is returned.
			return Undefined.instance;

		} finally {
			// Restores the context's activation stack on both returns and on a thrown error.
			org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
		}

	}

	private static java.lang.Object getDebugEnabled(
			commons_P21_Log fnc,
			org.mozilla.javascript.Context cx,
			org.mozilla.javascript.Scriptable scope,
			org.mozilla.javascript.Scriptable thisObj,
			java.lang.Object[] args) {

		// No activation is created; debugEnabled is read straight from the parent scope, which is
		// the factory activation, so it reports the current value of the flag debug tests.
		return org.mozilla.javascript.ScriptRuntime.name(cx, fnc.getParentScope(), "debugEnabled");

	}

	/**
	 * init2, init3 and init4 each do the same as init1, each for its own id.
	 */
	private final void init2(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void init3(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private final void init4(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
		this.initScriptFunction(cx, scope);
	}

	private Object[] regexps;

}
