/*
 * Implements the P21.Resources localisation module as a single function class whose instances each
 * play a different script function, chosen by functionId. The top-level script (id 0) builds the
 * module function (id 1), calls it at once, stores the returned object as P21.Resources and binds
 * the global L to its getResource. The module function creates loadResources, getResource and
 * reloadResourcesIfNeeded (ids 2 to 4) inside one activation scope, so all three share the
 * currentLanguage and resources variables held there. It sets currentLanguage from P21.getLanguage
 * and loads the resources once before returning. The call method routes each invocation to the
 * body for its id.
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

public class commons_P21_Resources extends NativeFunction implements
		org.mozilla.javascript.Script {

	/**
	 * Used as the end index of substring(0, 2), so only the first two characters of the device
	 * locale are compared.
	 */
	private static Integer languageCodeLength = new Integer(2);

	private static Object loadResourcesBody(commons_P21_Resources function,
			Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		// The parent scope is the module function's activation, so currentLanguage and resources
		// resolve to the variables shared with the other two functions.
		scope = function.getParentScope();
		Object undefined = Undefined.instance;
		// The device locale is consulted only when currentLanguage is falsy (undefined, null or
		// empty). For example, locale "nl_BE" gives "nl" and so "nl", while "en_US" gives "en",
		// which is not "nl" and falls to "fr"; every locale not starting with "nl" ends up as
		// "fr".
		if (!ScriptRuntime.toBoolean(ScriptRuntime.name(context,
				scope, "currentLanguage"))) {
			if (!(ScriptRuntime
					.eq(OptRuntime.call2(ScriptRuntime
							.getPropFunctionAndThis(
									ScriptRuntime
											.getObjectProp(ScriptRuntime
													.getObjectProp(
															ScriptRuntime
																	.name(
																			context,
																			scope,
																			"Ti"),
															"Platform",
															context,
															scope),
													"locale", context,
													scope),
									"substring", context, scope),
							ScriptRuntime.lastStoredScriptable(context),
							OptRuntime.zeroObj, languageCodeLength, context,
							scope), "nl"))) {
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope,
						"currentLanguage"), "fr", context, scope,
						"currentLanguage");
			} else {
				ScriptRuntime.setName(ScriptRuntime.bind(context, scope,
						"currentLanguage"), "nl", context, scope,
						"currentLanguage");
			}
		}
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime
				.getObjectProp(ScriptRuntime.name(context, scope, "P21"),
						"Log", context, scope), "isDebugEnabled", context,
				scope))) {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(
							context, scope, "P21"), "Log", context, scope),
					"debug", context, scope), ScriptRuntime
					.lastStoredScriptable(context),
					ScriptRuntime.add(
							"P21.Resources - loadResources - loading resources for ",
							ScriptRuntime.name(context, scope,
									"currentLanguage")), context, scope);
		}
		// The path is built relative to Ti.Filesystem.resourcesDirectory. For example,
		// currentLanguage "nl" yields "helpers/nl.json".
		Object file = OptRuntime
				.call2(ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(ScriptRuntime.name(
								context, scope, "Ti"), "Filesystem", context,
								scope), "getFile", context, scope),
						ScriptRuntime.lastStoredScriptable(context),
						ScriptRuntime.getObjectProp(ScriptRuntime
								.getObjectProp(ScriptRuntime.name(context,
										scope, "Ti"), "Filesystem",
										context, scope),
								"resourcesDirectory", context, scope),
						ScriptRuntime.add((Object) ScriptRuntime.add(
								"helpers/",
								ScriptRuntime.name(context, scope,
										"currentLanguage")), ".json"),
						context, scope);
		// The parsed text replaces resources as a whole. If JSON.parse throws on invalid text,
		// resources keeps its previous value and the closing debug line is skipped.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope,
				"resources"), OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(ScriptRuntime
						.name(context, scope, "JSON"), "parse", context,
						scope), ScriptRuntime.lastStoredScriptable(context),
				ScriptRuntime.getObjectProp(OptRuntime.callProp0(file,
						"read", context, scope), "text", context, scope),
				context, scope), context, scope, "resources");
		if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime
				.getObjectProp(ScriptRuntime.name(context, scope, "P21"),
						"Log", context, scope), "isDebugEnabled", context,
				scope))) {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(
					ScriptRuntime.getObjectProp(ScriptRuntime.name(
							context, scope, "P21"), "Log", context, scope),
					"debug", context, scope), ScriptRuntime
					.lastStoredScriptable(context),
					"P21.Resources - loadResources - loaded resources",
					context, scope);
		}
		return Undefined.instance;
	}

	private static Object getResourceBody(commons_P21_Resources function,
			Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		scope = function.getParentScope();
		// With no argument the array is padded, so key is undefined and the lookup uses the
		// property name "undefined".
		Object[] paddedArgs = args.length < 1 ? ScriptRuntime.padArguments(
				args, 1) : args;
		Object key = paddedArgs[0];
// Reads resources[0][key], so the JSON file must hold an array whose first element maps keys to
// strings. For example, [{"title":"Films"}] with key "title" returns "Films".
return ScriptRuntime.getObjectElem(ScriptRuntime.getObjectElem(ScriptRuntime.name(
		context, scope, "resources"), OptRuntime.zeroObj, context, scope), 
		key, context, scope);
	}

	private static Object reloadResourcesIfNeededBody(commons_P21_Resources function, Context context, 
		Scriptable scope, Scriptable thisObj, Object[] args)
{
	scope = function.getParentScope();
	Object undefined = Undefined.instance;
	Object newLanguage = OptRuntime.callProp0(ScriptRuntime.name(context, scope, "P21"), 
			"getLanguage", context, scope);
	Boolean reloaded;
	// Uses loose equality, so only a real change triggers a reload, and the method returns TRUE
	// only in that case. Example: currentLanguage "fr" and getLanguage returning "nl" stores "nl",
	// loads helpers/nl.json and returns TRUE.
	if (!ScriptRuntime.eq(ScriptRuntime.name(context, scope, "currentLanguage"), 
			newLanguage)) {
		// currentLanguage is updated before loadResources runs, so its locale fallback applies
		// only when newLanguage is falsy, for instance when getLanguage returns null.
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "currentLanguage"), 
			newLanguage, context, scope, "currentLanguage");
		OptRuntime.callName0("loadResources", context, scope);
		reloaded = Boolean.TRUE;
	} else {
		reloaded = Boolean.FALSE;
	}
return reloaded;
	}

	private static Object scriptBody(commons_P21_Resources script,
			Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {

		// initScript must run first so that top-level names such as L are declared in scope before
		// they are assigned.
		ScriptRuntime.initScript(script, thisObj, context, scope, false);
		Object undefined = Undefined.instance;
		Object namespace = ScriptRuntime.name(context, scope, "P21");
		// The module function is created with the top-level scope as its parent, so its
		// activation, and with it the three nested functions, sees P21 and Ti.
		commons_P21_Resources moduleFunction = new commons_P21_Resources(scope,
				context, 1);
		moduleFunction.declaringFunction = script;
		// The module function is invoked right away with no arguments. setObjectProp returns the
		// stored object, which becomes the script's result.
		Object result = ScriptRuntime.setObjectProp(namespace, "Resources",
				OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(
						moduleFunction, context), ScriptRuntime
						.lastStoredScriptable(context), context, scope),
				context);
		// Expose Resources.getResource as a global shortcut
		ScriptRuntime.setName(ScriptRuntime.bind(context, scope, "L"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
						ScriptRuntime.name(context, scope, "P21"),
						"Resources", context, scope), "getResource",
						context, scope), context, scope, "L");
		return result;
	}

	private static Object anonymousBody(commons_P21_Resources function,
			Context context, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		scope = function.getParentScope();

		// The activation holds the five locals named by getParamOrVarName. The try/finally exits
		// it even when loadResources throws, which keeps the context's activation state balanced.
		Scriptable activation = ScriptRuntime.createFunctionActivation(function,
				scope, args);
		ScriptRuntime.enterActivationFunction(context, activation);
		try {
			// Each nested function takes the activation as its parent scope, which is how they
			// share currentLanguage and resources after this method returns.
			commons_P21_Resources loadResources = new commons_P21_Resources(
					activation, context, 2);

			loadResources.declaringFunction = function.declaringFunction;
			OptRuntime.initFunction(loadResources, 1, activation, context);
			commons_P21_Resources getResource = new commons_P21_Resources(
					activation, context, 3);
			getResource.declaringFunction = function.declaringFunction;
			OptRuntime.initFunction(getResource, 1, activation, context);
			commons_P21_Resources reloadResourcesIfNeeded = new commons_P21_Resources(
					activation, context, 4);
			reloadResourcesIfNeeded.declaringFunction = function.declaringFunction;
			OptRuntime.initFunction(reloadResourcesIfNeeded, 1, activation, context);
			Object[] emptyArgs = ScriptRuntime.emptyArgs;
			// The language is set before the first load, so the locale fallback in loadResources
			// is used only when P21.getLanguage returns a falsy value.
			ScriptRuntime.setName(ScriptRuntime.bind(context, activation,
					"currentLanguage"), OptRuntime.callProp0(
					ScriptRuntime.name(context, activation, "P21"),
					"getLanguage", context, activation), context, activation,
					"currentLanguage");
			// The resources are loaded eagerly, so getResource works as soon as P21.Resources
			// exists.
			OptRuntime.callName0("loadResources", context, activation);
			// The names and values are matched by position. currentLanguage and resources are not
			// exposed and can be reached only through these three functions.
			Object[] propertyNames = { "reloadResourcesIfNeeded",
					"loadResources", "getResource" };
			Object[] propertyValues = { ScriptRuntime.name(context, activation,
					"reloadResourcesIfNeeded"),
					ScriptRuntime.name(context, activation, "loadResources"),
					ScriptRuntime.name(context, activation, "getResource") };
			int[] propertyKinds = { 0, 0, 0 };
			return ScriptRuntime.newObjectLiteral(propertyNames, propertyValues,
					propertyKinds, context, activation);
		} finally {
			ScriptRuntime.exitActivationFunction(context);
		}
	}

	/**
	 * Creates the top-level script instance (id 0), which main uses.
	 */
	public commons_P21_Resources() {
		functionId = 0;
	}

	public commons_P21_Resources(Scriptable scope, Context context,
			int id) {
		// Ids 2 to 4 select the nested functions. Every other id, including 0 and 1, takes the
		// default branch.
		functionId = id;
		switch (id) {

		case 2:
			initFunction2(context, scope);
			return;
		case 3:
			initFunction3(context, scope);
			return;
		case 4:
			initFunction4(context, scope);
			return;

		default:
			initFunction1(context, scope);
			return;
		}
	}

	/**
	 * All four init methods do the same thing: bind the instance to the given parent scope as a
	 * script function.
	 */
	private final void initFunction1(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction2(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction3(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	private final void initFunction4(Context context, Scriptable scope) {
		initScriptFunction(context, scope);
	}

	/**
	 * Hands a top-level script instance to TiScriptRunner to run.
	 */
	public static void main(String argv[]) {
		org.appcelerator.titanium.TiScriptRunner
				.main(new commons_P21_Resources(), argv);
	}

	// Dispatches to the body of the script or nested function selected by functionId
	public final Object call(Context context, Scriptable scope,
			Scriptable thisObj, Object args[]) {
		// Without an active top call, doTopCall sets one up and then calls back into this method.
		if (!ScriptRuntime.hasTopCall(context)) {
			return ScriptRuntime.doTopCall(this, context, scope, thisObj,
					args);
		}

		// Any id outside 1 to 4 runs the top-level script body. In practice that is id 0.
		switch (functionId) {

		case 2:
			return loadResourcesBody(this, context, scope, thisObj, args);
		case 3:
			return getResourceBody(this, context, scope, thisObj, args);
		case 4:
			return reloadResourcesIfNeededBody(this, context, scope,
					thisObj, args);
		case 1:
			return anonymousBody(this, context, scope, thisObj, args);


		default:
			return scriptBody(this, context, scope, thisObj, args);

		}
	}

	public final Object exec(Context context, Scriptable scope) {
		// Runs with scope as this and null args; scriptBody never reads args.
		return call(context, scope, scope, null);
	}

	public String getEncodedSource() {
		{
			switch (functionId) {

			case 2:
				return "".substring(82, 648);
			case 3:
				return "".substring(669, 720);
			case 4:
				return "".substring(722, 890);
			case 1:
				return "".substring(20, 1009);


			default:
				return "".substring(0, 1053);

			}
		}
	}

	public String getFunctionName() {
		switch (functionId) {

		case 2:
			return "loadResources";
		case 3:
			return "getResource";
		case 4:
			return "reloadResourcesIfNeeded";
		case 1:
			return "";


		default:
			return "";

		}
	}

	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * The module function reports its five locals. Each nested function has exactly one parameter
	 * or local: file, key or newLanguage.
	 */
	public int getParamAndVarCount() {
		switch (functionId) {

		case 2:
			return 1;
		case 3:
			return 1;
		case 4:
			return 1;
		case 1:
			return 5;


		default:
			return 1;

		}
	}

	/**
	 * Only getResource declares a parameter (key).
	 */
	public int getParamCount() {
		switch (functionId) {

		case 2:
			return 0;
		case 3:
			return 1;
		case 4:
			return 0;
		case 1:
			return 0;


		default:
			return 0;

		}
	}

	public boolean getParamOrVarConst(int index) {
		switch (functionId) {

		case 1:
			switch (index) {
			default:
				break;

			}
			break;

		}
		// No parameter or variable is treated as const, so this always returns false.
		return false;
	}

	public String getParamOrVarName(int index) {
		switch (functionId) {

		case 2:
			return "file";
		case 3:
			return "key";
		case 4:
			return "newLanguage";
		case 1:
			// For the module function, index 0 falls to the default and maps to currentLanguage.
			// For ids 2 to 4, the single name is returned whatever the index.
			switch (index) {

			case 4:
				return "reloadResourcesIfNeeded";
			case 1:
				return "resources";
			case 2:
				return "loadResources";
			case 3:
				return "getResource";

			default:
				return "currentLanguage";
			}

		default:
			return "L";

		}
	}

	/**
	 * The module function and its nested functions point back to the top-level script instance.
	 */
	private commons_P21_Resources declaringFunction;
	private Object regExps[];
	/**
	 * Fixed at construction; it selects both the body that call runs and the metadata the getters
	 * report.
	 */
	private int functionId;
}
