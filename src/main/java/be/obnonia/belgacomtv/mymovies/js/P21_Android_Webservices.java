/*
 * Defines a JavaScript module as one compiled Rhino class whose instances stand for different
 * functions, chosen by functionId. Running the root script (id 0) loads the HTTP client helper
 * script through P21.include and binds it to HTTPClientUtils. It then makes sure P21 and
 * P21.Android exist and calls a factory function (id 1), whose result becomes
 * P21.Android.Webservices. The factory declares six one-argument hook functions (ids 2 to 7) in
 * its own activation scope and returns an object literal holding four of them. Every call enters
 * through call(), which switches on functionId, and the metadata getters use the same ids.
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

/**
 * Each instance is both the top-level Script and, when built with a nonzero id, one nested
 * function. The id chosen at construction fixes which body call() runs and which names and counts
 * the getters report.
 */
public class P21_Android_Webservices extends NativeFunction implements Script {
	/**
	 * Points at the root script instance. runScript sets it on the factory, and createHelpers
	 * copies it onto each hook, so all nested functions share one root.
	 */
	private P21_Android_Webservices enclosing;
	private static Object runScript(P21_Android_Webservices script, Context cx, Scriptable scope, Scriptable thisObj,
			Object[] args) {
		// Prepares the root script in the given scope before any name is read or bound; the false
		// flag marks it as not being an eval.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		Object result = Undefined.instance;
		// Calls P21.include with one argument; getPropFunctionAndThis stores P21 as the this
		// value, which lastStoredScriptable then hands to call1. This runs before the P21
		// defaulting below, so it reads whatever P21 already is in scope.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis( 
						ScriptRuntime.name(cx, scope, "P21"),"include",cx,scope),
				ScriptRuntime.lastStoredScriptable(cx),"P21.Android.HTTPClientUtils.js",cx,scope);
		// Assigns the loaded P21.Android.HTTPClientUtils to the script variable HTTPClientUtils,
		// which getParamOrVarName lists as variable 0.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "HTTPClientUtils"),
				ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"),
						"Android", cx, scope), "HTTPClientUtils", cx, scope),
				cx, scope, "HTTPClientUtils");
		Object tmp2;
		tmp2 = ScriptRuntime.name(cx, scope, "P21");
		// Same as P21 = P21 || {}: an existing truthy P21 is kept and anything falsy is replaced
		// by an empty object literal, so properties set by earlier scripts survive.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "P21"),
				!ScriptRuntime.toBoolean(tmp2)
						? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,
								ScriptRuntime.emptyArgs, new int[0], cx, scope)
						: tmp2,
				cx, scope, "P21");
		Object tmp4;
		Object tmp5;
		tmp5 = ScriptRuntime.name(cx, scope, "P21");
		tmp4 = ScriptRuntime.getObjectProp(tmp5,"Android", cx, scope);
		// Same defaulting for P21.Android, done on the object read into tmp5 so the property lands
		// on the P21 just ensured.
		ScriptRuntime.setObjectProp(tmp5, "Android",
				!ScriptRuntime.toBoolean(tmp4)
						? ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs,
								ScriptRuntime.emptyArgs, new int[0], cx, scope)
						: tmp4,
				cx);
		Object tmp6 = ScriptRuntime.name(cx, scope, "P21");
		tmp6 = ScriptRuntime.getObjectProp(tmp6,"Android", cx, scope);
		// Id 1 builds the factory. It is called at once with no arguments, and its return value,
		// not the function, is stored as P21.Android.Webservices, which is also what the script
		// returns.
		P21_Android_Webservices fn =  new P21_Android_Webservices(scope, cx, 1);
		fn.enclosing = script;
		tmp6 = ScriptRuntime.setObjectProp(tmp6, "Webservices", 
			OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(fn, cx),
				ScriptRuntime.lastStoredScriptable(cx),cx,scope),cx);
		return tmp6;
	}
	
	/**
	 * Runs the factory body: opens a fresh activation scope, declares the hooks in it, and builds
	 * the returned object from those names.
	 */
	private static Object createHelpers(P21_Android_Webservices function, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		// The activation is parented to the scope the factory was created in, not the caller's
		// scope, so the hooks resolve names lexically.
		scope = ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, scope);
		try {
			P21_Android_Webservices fn = new P21_Android_Webservices(scope, cx, 2);
			fn.enclosing = function.enclosing;
			// Type 1 declares the function by name in the activation scope; the ScriptRuntime.name
			// lookups below depend on these declarations having run first.
			OptRuntime.initFunction(fn, 1, scope, cx);
			fn = new P21_Android_Webservices(scope, cx, 3);
			fn.enclosing = function.enclosing;
			OptRuntime.initFunction(fn, 1, scope, cx);
			fn = new P21_Android_Webservices(scope, cx, 4);
			fn.enclosing = function.enclosing;
			OptRuntime.initFunction(fn, 1, scope, cx);
			fn = new P21_Android_Webservices(scope, cx, 5);
			fn.enclosing = function.enclosing;
			OptRuntime.initFunction(fn, 1, scope, cx);
			fn = new P21_Android_Webservices(scope, cx, 6);
			fn.enclosing = function.enclosing;
			OptRuntime.initFunction(fn, 1, scope, cx);			
			fn = new P21_Android_Webservices(scope, cx, 7);
			fn.enclosing = function.enclosing;
			OptRuntime.initFunction(fn, 1, scope, cx);
			// The object exposes beforeAuthenticationRequest, afterAuthenticationResponse,
			// beforeGetRequest and afterGetResponse; the logout hooks declared above stay only in
			// the activation scope. The zero flags mark every entry as a plain value rather than a
			// getter or setter.
			Scriptable localObj = ScriptRuntime.newObjectLiteral(new Object[] {"beforeAuthenticationRequest",
					"afterAuthenticationResponse","beforeGetRequest","afterGetResponse"

				}, new Object[] {
							ScriptRuntime.name(cx, scope, "beforeAuthenticationRequest"),
							ScriptRuntime.name(cx, scope, "afterAuthenticationResponse"),
							ScriptRuntime.name(cx, scope, "beforeGetRequest"),
							ScriptRuntime.name(cx, scope, "afterGetResponse")
						}, new int[] {0,0,0,0}, cx, scope);
			return localObj;
		} finally {
			// Leaving the activation in finally keeps the context's activation stack balanced even
			// if a lookup or the literal throws.
			ScriptRuntime.exitActivationFunction(cx);
		}
	}
	
	

	/**
	 * Each hook takes one argument and pads a missing one with undefined so args[0] is always
	 * readable. It then returns undefined without using the argument.
	 */
	private static Object beforeAuthenticationRequest(P21_Android_Webservices function, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object xhr = args[0];
				Object result;
				result = Undefined.instance;
				return result;
	}
	private static Object afterAuthenticationResponse(P21_Android_Webservices function, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object xhr = args[0];
				Object result;
				result = Undefined.instance;
				return result;
	}
	private static Object beforeGetRequest(P21_Android_Webservices function, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object xhr = args[0];
				Object result;
				result = Undefined.instance;
				return result;
	}
	private static Object afterGetResponse(P21_Android_Webservices function, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object xhr = args[0];
				Object result;
				result = Undefined.instance;
				return result;
	}
	/**
	 * The logout hooks have the same shape but are reachable only through the factory's activation
	 * scope.
	 */
	private static Object beforeLogoutRequest(P21_Android_Webservices function, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object xhr = args[0];
				Object result;
				result = Undefined.instance;
				return result;
	}
	private static Object afterLogoutRequest(P21_Android_Webservices function, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Scriptable parentScope = function.getParentScope();
		if (args.length < 1) {
			args = ScriptRuntime.padArguments(args, 1);
		}
		Object xhr = args[0];
				Object result;
				result = Undefined.instance;
				return result;
	}	

	private Object[] functionData;
	/**
	 * 0 is the root script, 1 the factory and 2 to 7 the hooks; every switch below relies on this
	 * numbering.
	 */
	private int functionId;
	/**
	 * The no-argument form is the root script, which main hands to TiScriptRunner.
	 */
	public P21_Android_Webservices() {
		functionId = 0;
	}
	/**
	 * Ids 0 and 1, and any id not listed, go through initScriptRoot. Every branch ends in
	 * initScriptFunction, which sets the function's parent scope and prototype.
	 */
	public P21_Android_Webservices(Scriptable scope, Context cx, int i) {
		functionId = i;
		switch (functionId) {
			default :
				initScriptRoot(cx, scope);
				break;
			case 2 :
				initBeforeAuthenticationRequest(cx, scope);
				break;
			case 3 :
				initAfterAuthenticationResponse(cx, scope);
				break;
			case 4 :
				initBeforeGetRequest(cx, scope);
				break;
			case 5 :
				initAfterGetResponse(cx, scope);
				break;
			case 6 :
				initBeforeLogoutRequest(cx, scope);
				break;
			case 7 :
				initAfterLogoutRequest(cx, scope);
				break;								
		}
	}
	private final void initScriptRoot(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initBeforeAuthenticationRequest(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initAfterAuthenticationResponse(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initBeforeGetRequest(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initAfterGetResponse(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initBeforeLogoutRequest(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	private final void initAfterLogoutRequest(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}
	public static void main(String[] args) {
		TiScriptRunner.main(new P21_Android_Webservices(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Without a top-level call in progress, doTopCall sets one up and re-enters this method,
		// so the switch below always runs inside a top call.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		}
		// An unknown id falls to default and reruns the root script, so a new function needs a
		// case here and in every getter.
		switch (functionId) {
			default: {
				return runScript(this, cx, scope, thisObj, args);
			}
			case 1: {
				return createHelpers(this, cx, scope, thisObj, args);
			}
			case 2: {
				return beforeAuthenticationRequest(this, cx, scope, thisObj, args);
			}
			case 3: {
				return afterAuthenticationResponse(this, cx, scope, thisObj, args);
			}
			case 4: {
				return beforeGetRequest(this, cx, scope, thisObj, args);
			}
			case 5: {
				return afterGetResponse(this, cx, scope, thisObj, args);
			}
			case 6: {
				return beforeLogoutRequest(this, cx, scope, thisObj, args);
			}
			case 7: {
				return afterLogoutRequest(this, cx, scope, thisObj, args);
			}						
		}
	}

	/**
	 * Executing as a Script passes the scope as both scope and this, with no argument array.
	 */
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	public String getEncodedSource() {
		switch (functionId) {			
			default :
				return ""
						.substring(0, 622);
			case 1 :
				return ""
						.substring(190, 616);
			case 2 :
				return ""
						.substring(196, 237);
			case 3 :
				return ""
						.substring(239, 280);
			case 4 :
				return ""
						.substring(282, 312);
			case 5 :
				return ""
						.substring(314, 344);	
			case 6 :
				return ""
						.substring(346, 379);	
			case 7:
				return ""
						.substring(381, 413);						
		}
	}

	/**
	 * The root and the factory report an empty name; the hooks report the names the factory
	 * declares them under.
	 */
	public String getFunctionName() {
		switch (functionId) {
			default :
				return "";
			case 2 :
				return "beforeAuthenticationRequest";
			case 3 :
				return "afterAuthenticationResponse";
			case 4 :
				return "beforeGetRequest";
			case 5 :
				return "afterGetResponse";
			case 6 :
				return "beforeLogoutRequest";
			case 7 :
				return "afterLogoutRequest";								
		}
	}

	/**
	 * 0 is Context.VERSION_DEFAULT.
	 */
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * Counts parameters plus declared variables: two for the root (HTTPClientUtils, P21), six for
	 * the factory (its hook declarations) and one for each hook (xhr). These counts must agree
	 * with getParamOrVarName.
	 */
	public int getParamAndVarCount() {
		switch (functionId) {
			default :
				return 2;
			case 1 :
				return 6;
			case 2 :
				return 1;
			case 3 :
				return 1;
			case 4 :
				return 1;
			case 5 :
				return 1;				
			case 6 :
				return 1;
			case 7:
				return 1;								
		}
	}

	/**
	 * Only the hooks take a parameter; the first getParamCount slots of getParamOrVarName are
	 * parameters and the rest are variables.
	 */
	public int getParamCount() {
		switch (functionId) {
			default :
				return 0;
			case 1 :
				return 0;
			case 2 :
				return 1;
			case 3 :
				return 1;
			case 4 :
				return 1;
			case 5 :
				return 1;				
			case 6 :
				return 1;
			case 7:
				return 1;								
		}
	}

	/**
	 * No parameter or variable is declared const for any id.
	 */
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
			default :
				switch (index) {
					default :
						return false;
				}
			case 2 :
			case 3 :
			case 4 :
			case 5 :				
			case 6 :
			case 7:						
				switch (index) {
					default :
						return false;
				}
		}
	}

	/**
	 * Each inner default catches every index without its own case. So for the root, index 0 is
	 * HTTPClientUtils and 1 is P21, and for the factory, indices 0 to 5 follow the declaration
	 * order of ids 2 to 7.
	 */
	public String getParamOrVarName(int index) {
		switch (functionId) {
			default :
				switch (index) {
					default :
						return "HTTPClientUtils";
					case 1 :
						return "P21";
				}
			case 1 :
				switch (index) {
					default :
						return "beforeAuthenticationRequest";
					case 1 :
						return "afterAuthenticationResponse";
					case 2 :
						return "beforeGetRequest";
					case 3 :
						return "afterGetResponse";
					case 4 :
						return "beforeLogoutRequest";
					case 5 :
						return "afterLogoutRequest";				
				}
			case 2 :
				switch (index) {
					default :
						return "xhr";
				}
			case 3 :
				switch (index) {
					default :
						return "xhr";
				}
			case 4 :
				switch (index) {
					default :
						return "xhr";
				}
			case 5 :
				switch (index) {
					default :
						return "xhr";
				}	
			case 6 :
				switch (index) {
					default :
						return "xhr";
				}	
			case 7:
				switch (index) {
					default :
						return "xhr";
				}								
		}
	}
}
