/*
 * Implements a small JavaScript helper module for the Titanium runtime as one Rhino function
 * class, where each instance's functionId picks whether it runs the top-level script or one of the
 * module's inner functions. Running the script calls the module builder, stores the returned
 * exports object in the global P21, and on Android loads "/commons/P21.Log.js" through
 * P21.include. The builder gives every inner function its activation as parent scope, so they
 * share the included_paths table and can reach each other, Ti and P21 by name. The inner functions
 * read the platform name, read and write Ti.App.Properties entries, load script files at most once
 * and merge option objects into targets.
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

public class commons_P21 extends NativeFunction implements Script {
    /**
     * Chooses the body that call runs and the metadata the getters report; 0 is the top-level
     * script, 1 the module builder, 2 to 8 the inner functions.
     */
    private int functionId;
    private Object[] regExps;
    /**
     * Set on the builder to the top-level instance, then copied from the builder to each inner
     * function.
     */
    private commons_P21 enclosing;
    /**
     * Hands a fresh top-level instance (id 0) and the command-line arguments to
     * TiScriptRunner.main.
     */
    public static void main(String[] args) {
      TiScriptRunner.main(new commons_P21(), args);
    }
    /**
     * Every instance enters here when invoked, whatever role its functionId gives it.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // With no Rhino top-level call active yet, doTopCall sets one up and calls back in, so the
      // dispatch below always runs inside a top call.
      if (!ScriptRuntime.hasTopCall(cx)) {
        return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
      }
      Object result;
      switch (functionId) {
        case 1:
          result = buildExports(this, cx, scope, thisObj, args);
          break;
        case 2:
          result = isAndroidBody(this, cx, scope, thisObj, args);
          break;
        case 3:
          result = isIosBody(this, cx, scope, thisObj, args);
          break;
        case 4:
          result = includeBody(this, cx, scope, thisObj, args);
          break;
        case 5:
          result = hasProfileBody(this, cx, scope, thisObj, args);
          break;
        case 6:
          result = applyChangesBody(this, cx, scope, thisObj, args);
          break;
        case 7:
          result = setLanguageBody(this, cx, scope, thisObj, args);
          break;
        case 8:
          result = getLanguageBody(this, cx, scope, thisObj, args);
          break;
        // Id 0, from the no-argument constructor, and any id not listed run the top-level script.
        default:
          result = runScript(this, cx, scope, thisObj, args);
          break;
      }
      return result;
    }
    /**
     * Runs the whole script: defines P21 as the exports object, then loads the logging file when
     * on Android.
     */
    private static Object runScript(commons_P21 fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // Declares the script's top-level variables (here P21) in scope before anything is assigned.
      ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
      Object r;
      // Finds the scope object that holds P21, so the setName below writes the exports there.
      Scriptable bound = ScriptRuntime.bind(cx, scope, "P21");
      // The builder gets the top-level scope as parent, so its activation can resolve Ti and P21
      // globally.
      commons_P21 exportsFn = new commons_P21(scope, cx, 1);
      exportsFn.enclosing = fn;
      // evaluate the module function and store its exports object
      ScriptRuntime.setName(bound, OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(exportsFn, cx),
              ScriptRuntime.lastStoredScriptable(cx), cx, scope), cx, scope, "P21");
      // Calls the exported isAndroid; on other platforms the script ends without loading the log
      // file and returns undefined.
      if (!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "P21"),"isAndroid", cx, scope))) {
        r = Undefined.instance;
      } else {
        // Goes through P21.include, so the file is marked in included_paths and a later include of
        // the same path does nothing.
        r = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "P21"),"include", cx, scope)
                                        ,ScriptRuntime.lastStoredScriptable(cx)
                                        ,"/commons/P21.Log.js", cx, scope);
      }

      return r;
    }
    /**
     * Builds the exports object; each call makes new function objects and a new, empty
     * included_paths table.
     */
    private static Object buildExports(commons_P21 fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // The activation holds this call's locals: included_paths and the seven inner functions.
      Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
      ScriptRuntime.enterActivationFunction(cx, activation);
      // The finally below always exits the activation, even if building the exports throws.
      try {
        // declare the module's inner functions in the activation scope
        commons_P21 isAndroidFn = new commons_P21(activation, cx, 2);
        isAndroidFn.enclosing = fn.enclosing;
        OptRuntime.initFunction(isAndroidFn, 1, activation, cx);
        commons_P21 isIosFn = new commons_P21(activation, cx, 3);
        isIosFn.enclosing = fn.enclosing;
        OptRuntime.initFunction(isIosFn, 1, activation, cx);
        commons_P21 includeFn = new commons_P21(activation, cx, 4);
        includeFn.enclosing = fn.enclosing;
        OptRuntime.initFunction(includeFn, 1, activation, cx);
        commons_P21 hasProfileFn = new commons_P21(activation, cx, 5);
        hasProfileFn.enclosing = fn.enclosing;
        OptRuntime.initFunction(hasProfileFn, 1, activation, cx);
        commons_P21 applyChangesFn = new commons_P21(activation, cx, 6);
        applyChangesFn.enclosing = fn.enclosing;
        OptRuntime.initFunction(applyChangesFn, 1, activation, cx);
        commons_P21 setLanguageFn = new commons_P21(activation, cx, 7);
        setLanguageFn.enclosing = fn.enclosing;
        OptRuntime.initFunction(setLanguageFn, 1, activation, cx);
        commons_P21 getLanguageFn = new commons_P21(activation, cx, 8);
        getLanguageFn.enclosing = fn.enclosing;
        OptRuntime.initFunction(getLanguageFn, 1, activation, cx);
        // Shared memo of loaded paths: include reads and writes it through its parent scope, so it
        // persists across calls for as long as these exports live.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "included_paths"),
                ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0],
                cx, activation), cx, activation, "included_paths");
        // One zero per key marks each pair as a plain value property, not a getter or setter.
        int i[] = {0,0,0,0,0,0,0,0};
        Object[] k = {"isAndroid","isIOS",
      "hasProfile","isAuthenticated",
      "include","applyChanges",
      "getLanguage","setLanguage"};
        // Values pair with the keys above by position; isAuthenticated gets the same hasProfile
        // function, so both exports behave the same.
        Object[] v =
           {ScriptRuntime.name(cx, activation, "isAndroid")
              ,ScriptRuntime.name(cx, activation, "isIOS")
              ,ScriptRuntime.name(cx, activation, "hasProfile")
              ,ScriptRuntime.name(cx, activation, "hasProfile")
              ,ScriptRuntime.name(cx, activation, "include")
              ,ScriptRuntime.name(cx, activation, "applyChanges")
              ,ScriptRuntime.name(cx, activation, "getLanguage")
              ,ScriptRuntime.name(cx, activation, "setLanguage")};
        Scriptable exports;
        exports = ScriptRuntime.newObjectLiteral(k, v, i, cx, activation);
        return exports;
      } finally {
        // Leaves the activation entered above so Rhino's activation stack stays balanced.
        ScriptRuntime.exitActivationFunction(cx);
      }
    }
    /**
     * Returns true only when Ti.Platform.name loosely equals "android".
     */
    private static Object isAndroidBody(commons_P21 fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parent = fn.getParentScope();
      Object platform = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"),"Platform", cx, parent);
      Object platformName = ScriptRuntime.getObjectProp(platform,"name", cx, parent);
      return ScriptRuntime.eq(platformName,"android") ? Boolean.TRUE : Boolean.FALSE;
    }
    /**
     * Same test as isAndroid, against "iPhone OS".
     */
    private static Object isIosBody(commons_P21 fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parent = fn.getParentScope();
      Object platform = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"),"Platform", cx, parent);
      Object platformName = ScriptRuntime.getObjectProp(platform,"name", cx, parent);
      return ScriptRuntime.eq(platformName,"iPhone OS") ? Boolean.TRUE : Boolean.FALSE;
    }
    /**
     * Loads a script file through Ti.include at most once per path, keyed by the exact argument
     * value.
     */
    private static Object includeBody(commons_P21 fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parent = fn.getParentScope();
      // A missing argument is padded with undefined, so include() works on the key undefined.
      if (args.length < 1) { args = ScriptRuntime.padArguments(args, 1); }
      Object r;
      Object path = args[0];
      // A truthy entry means this path was already loaded, and the call returns undefined without
      // doing anything.
      if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parent, "included_paths"),path, cx, parent))) {
        if (!ScriptRuntime.toBoolean(OptRuntime.callName0("isIOS", cx, parent))) {
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parent, "Ti"),"include", cx, parent)
                                        ,ScriptRuntime.lastStoredScriptable(cx)
                                        ,path, cx, parent);
        } else {
          // On iOS the path is prefixed with "..", so "/commons/P21.Log.js" is loaded as
          // "../commons/P21.Log.js".
          OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parent, "Ti"),"include", cx, parent)
                                        ,ScriptRuntime.lastStoredScriptable(cx)
                                        ,ScriptRuntime.add("..",path), cx, parent);
        }

        // Marked only after Ti.include returns, so a load that throws is not recorded and can be
        // attempted again.
        ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, parent, "included_paths"), path, Boolean.TRUE, cx);
        r = Undefined.instance;
      } else {
        r = Undefined.instance;
      }
      return r;
    }
    /**
     * Reports whether both the "login" and "password" properties differ from "" under loose
     * equality.
     */
    private static Object hasProfileBody(commons_P21 fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parent = fn.getParentScope();
      Object properties;
      properties = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"),"App", cx, parent);
      properties = ScriptRuntime.getObjectProp(properties,"Properties", cx, parent);
      Object login = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(properties,"getString", cx, parent)
                                        ,ScriptRuntime.lastStoredScriptable(cx), "login", cx, parent);
      // Login equal to "" yields false, and the password is then not read.
      Boolean hasLogin = ScriptRuntime.eq(login,"") ? Boolean.FALSE : Boolean.TRUE;
      // With a login present, re-reads Ti.App.Properties and returns false if "password" equals
      // "", true otherwise.
      return ScriptRuntime.toBoolean(hasLogin)?ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"),"App", cx, parent),"Properties", cx, parent),"getString", cx, parent)
    		  ,ScriptRuntime.lastStoredScriptable(cx), "password", cx, parent),"") ? Boolean.FALSE : Boolean.TRUE:hasLogin;
    }
    /**
     * Merges options into target in place and always returns undefined.
     */
    private static Object applyChangesBody(commons_P21 fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parent = fn.getParentScope();
      // Missing arguments are padded with undefined.
      if (args.length < 2) { args = ScriptRuntime.padArguments(args, 2); }
      Object r;
      Object target = args[0];
      Object options = args[1];
      r = Undefined.instance;
      // Logs only when P21.Log.isDebugEnabled() is truthy, which requires P21.Log to be loaded
      // first.
      if (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "P21"),"Log", cx, parent)
      		,"isDebugEnabled", cx, parent))) {
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "P21"),"Log", cx, parent),"debug", cx, parent)
                                        ,ScriptRuntime.lastStoredScriptable(cx)
                                        ,"Applying ",options, cx, parent);
      }

      // Walks options' enumerable keys in the manner of for-in.
      Object keys = ScriptRuntime.enumInit(options, cx, 0);
      for (;;) {
          if (!ScriptRuntime.toBoolean(ScriptRuntime.enumNext(keys))) {
              break;
          }
          Object key = ScriptRuntime.enumId(keys, cx);

      	// typeof is "object" for null and arrays too; such values are never assigned directly,
      	// only merged, and a null value is skipped.
      	if(ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectElem(options, key, cx, parent)),"object"))
      	{
      		// nested objects are merged only into existing nested objects
  			if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectElem(target, key, cx, parent))
  					&& ScriptRuntime.eq(ScriptRuntime.typeof(ScriptRuntime.getObjectElem(target, key, cx, parent)),"object")){
                // Recursive merge through the applyChanges name in the activation: target
                // {a:{b:1,c:2},d:3} with options {a:{b:5},d:4,e:{f:1}} becomes {a:{b:5,c:2},d:4},
                // and e is dropped because target.e is undefined.
                OptRuntime.callName(new Object[] {
                  		ScriptRuntime.getObjectElem(target, key, cx, parent) ,
                  		ScriptRuntime.getObjectElem(options, key, cx, parent) }, "applyChanges", cx, parent);
  			}
      	} else {
      		// Non-object values, functions included, overwrite target[key] even where the target
      		// held an object.
      		ScriptRuntime.setObjectElem(target, key, ScriptRuntime.getObjectElem(options, key, cx, parent), cx);
      	}
      }

      return r;
    }
    /**
     * Stores the given value as the "language" string property and returns undefined.
     */
    private static Object setLanguageBody(commons_P21 fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parent = fn.getParentScope();
      if (args.length < 1) { args = ScriptRuntime.padArguments(args, 1); }
      Object properties;
      Object language = args[0];
      properties = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"),"App", cx, parent);
      properties = ScriptRuntime.getObjectProp(properties,"Properties", cx, parent);
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(properties,"setString", cx, parent)
      		,ScriptRuntime.lastStoredScriptable(cx),"language" ,language, cx, parent);
      return Undefined.instance;
    }
    /**
     * Returns whatever Ti.App.Properties.getString gives for "language", so it mirrors
     * setLanguage.
     */
    private static Object getLanguageBody(commons_P21 fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parent = fn.getParentScope();
      Object r;
      r = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parent, "Ti"),"App", cx, parent);
      r = ScriptRuntime.getObjectProp(r,"Properties", cx, parent);
      r = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(r,"getString", cx, parent)
      		,ScriptRuntime.lastStoredScriptable(cx), "language", cx, parent);
      return r;
    }
    /**
     * Top-level script instance; its scope is set by Rhino when the script is executed.
     */
    public commons_P21() {
      functionId = 0;
    }
    /**
     * Creates the builder (id 1) or an inner function (ids 2 to 8) with scope as parent; any other
     * id falls through to the builder's setup.
     */
    public commons_P21(Scriptable scope, Context cx, int id) {
      functionId = id;
      switch (id) {
        case 2:
          initFunction2(cx, scope);
          break;
        case 3:
          initFunction3(cx, scope);
          break;
        case 4:
          initFunction4(cx, scope);
          break;
        case 5:
          initFunction5(cx, scope);
          break;
        case 6:
          initFunction6(cx, scope);
          break;
        case 7:
          initFunction7(cx, scope);
          break;
        case 8:
          initFunction8(cx, scope);
          break;
        default:
          initFunction1(cx, scope);
          break;
      }
    }
    /**
     * All eight setups are identical: initScriptFunction sets the parent scope and function
     * prototype from scope.
     */
    private final void initFunction1(Context cx, Scriptable scope) {
      initScriptFunction(cx, scope);
    }
    private final void initFunction2(Context cx, Scriptable scope) {
      initScriptFunction(cx, scope);
    }
    private final void initFunction3(Context cx, Scriptable scope) {
      initScriptFunction(cx, scope);
    }
    private final void initFunction4(Context cx, Scriptable scope) {
      initScriptFunction(cx, scope);
    }
    private final void initFunction5(Context cx, Scriptable scope) {
      initScriptFunction(cx, scope);
    }
    private final void initFunction6(Context cx, Scriptable scope) {
      initScriptFunction(cx, scope);
    }
    private final void initFunction7(Context cx, Scriptable scope) {
      initScriptFunction(cx, scope);
    }
    private final void initFunction8(Context cx, Scriptable scope) {
      initScriptFunction(cx, scope);
    }
    /**
     * Runs as a script: scope serves as both scope and this, and no arguments are passed.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope) {
      return call(cx, scope, scope, null);
    }
    @Override
    public String getEncodedSource() {
      switch (functionId) {
        case 1: return ""
                 .substring(9, 1104);
        case 2: return ""
                 .substring(37, 90);
        case 3: return ""
                 .substring(92, 143);
        case 4: return ""
                 .substring(145, 302);
        case 5: return ""
                 .substring(304, 428);
        case 6: return ""
                 .substring(430, 730);
        case 7: return ""
                 .substring(732, 822);
        case 8: return ""
                 .substring(824, 894);
        default: return ""
                 .substring(0, 1176);
      }
    }
    /**
     * Reported names match the exported keys; the top-level script and the builder are anonymous.
     */
    @Override
    public String getFunctionName() {
      switch (functionId) {
        case 1: return "";
        case 2: return "isAndroid";
        case 3: return "isIOS";
        case 4: return "include";
        case 5: return "hasProfile";
        case 6: return "applyChanges";
        case 7: return "setLanguage";
        case 8: return "getLanguage";
        default: return "";
      }
    }
    /**
     * Declared parameter counts, e.g. 2 for applyChanges (target, options) and 1 for include and
     * setLanguage.
     */
    @Override
    public int getParamCount() {
      switch (functionId) {
        case 1: return 0;
        case 2: return 0;
        case 3: return 0;
        case 4: return 1;
        case 5: return 0;
        case 6: return 2;
        case 7: return 1;
        case 8: return 0;
        default: return 0;
      }
    }
    /**
     * Parameters plus locals: the builder's 8 are included_paths and the seven inner functions;
     * applyChanges adds local p to its two parameters.
     */
    @Override
    public int getParamAndVarCount() {
      switch (functionId) {
        case 1: return 8;
        case 2: return 0;
        case 3: return 0;
        case 4: return 1;
        case 5: return 0;
        case 6: return 3;
        case 7: return 1;
        case 8: return 0;
        default: return 1;
      }
    }
    /**
     * 0 is Rhino's default language version.
     */
    @Override
    public int getLanguageVersion() { return 0; }
    /**
     * No parameter or variable of any function is declared constant.
     */
    @Override
    public boolean getParamOrVarConst(int i) {
      switch (functionId) {
        case 1: {
          switch (i) {
            default: return false;
          }
        }
        case 6: {
          switch (i) {
            default: return false;
          }
        }
      }
      return false;
    }
    /**
     * Indexes run parameters first, then locals, in the order getParamAndVarCount counts them.
     */
    @Override
    public String getParamOrVarName(int i) {
      switch (functionId) {
        case 1: {
          switch (i) {
            case 1: return "isAndroid";
            case 2: return "isIOS";
            case 3: return "include";
            case 4: return "hasProfile";
            case 5: return "applyChanges";
            case 6: return "setLanguage";
            case 7: return "getLanguage";
            // Index 0 is included_paths, the builder's first local.
            default: return "included_paths";
          }
        }
        case 2: return null;
        case 3: return null;
        case 4: return "path";
        case 5: return null;
        // Index 0 is target, 1 options, 2 the local p.
        case 6: {
          switch (i) {
            case 1: return "options";
            case 2: return "p";
            default: return "target";
          }
        }
        case 7: return "language";
        case 8: return null;
        default: return "P21";
      }
    }
}
