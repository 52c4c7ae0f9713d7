/*
 * Runs a JavaScript module on Rhino, where each instance of this class acts as one function,
 * chosen by functionId. Running the script creates the module function (id 1) and calls it. That
 * function builds two inner functions (ids 2 and 3) in a new activation scope and returns an
 * object exposing them, which the script stores as P21.ImageUtils. The call method and the
 * metadata getters all switch on functionId, so the instances share code but act as different
 * functions.
 */
package be.obnonia.belgacomtv.mymovies.js;

public class commons_P21_ImageUtils extends org.mozilla.javascript.NativeFunction
                                 implements org.mozilla.javascript.Script {

/**
 * Enters the activation first so that both inner functions get it as their parent scope. The
 * finally block exits it even if setup throws, which keeps the context's activation stack
 * balanced.
 */
private static Object buildExports(commons_P21_ImageUtils function, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable _eval_scope, org.mozilla.javascript.Scriptable _eval_thisObj, Object[] args) {
    org.mozilla.javascript.Scriptable _eval = org.mozilla.javascript.ScriptRuntime.createFunctionActivation(function, function.getParentScope(), args);
    org.mozilla.javascript.ScriptRuntime.enterActivationFunction(cx, _eval);
    try {
        commons_P21_ImageUtils resizedImageUrlFunction = new commons_P21_ImageUtils(_eval, cx, 2);
        // Inner functions point at the same top-level script instance as the module function.
        resizedImageUrlFunction.enclosingFunction = function.enclosingFunction;
        org.mozilla.javascript.optimizer.OptRuntime.initFunction(resizedImageUrlFunction, 1, _eval, cx);
        commons_P21_ImageUtils getImageResourceUrlFunction = new commons_P21_ImageUtils(_eval, cx, 3);
        getImageResourceUrlFunction.enclosingFunction = function.enclosingFunction;
        org.mozilla.javascript.optimizer.OptRuntime.initFunction(getImageResourceUrlFunction, 1, _eval, cx);
        // Values are read back by name from _eval, so both initFunction calls above must run
        // before this lookup.
        return org.mozilla.javascript.ScriptRuntime.newObjectLiteral(
                new Object[] {"resizedImageUrl", "getImageResourceUrl"},
                new Object[] {org.mozilla.javascript.ScriptRuntime.name(cx, _eval, "resizedImageUrl"), org.mozilla.javascript.ScriptRuntime.name(cx, _eval, "getImageResourceUrl")},
                new int[] {0, 0},
                cx,
                _eval);
    } finally {
        org.mozilla.javascript.ScriptRuntime.exitActivationFunction(cx);
    }
}

/**
 * Padding fills missing arguments up to four with undefined, so args[3] always exists. Each
 * replace works on the result of the one before, so the placeholders are filled in order: width,
 * height, then the fixed "/30/" segment. For example, "a/[width]/[height]/30/b.jpg" with 200, 100
 * and radius -1 gives "a/200/100/30/b.jpg". With radius 10 it gives "a/200/100/10/b.jpg".
 */
private static Object resizedImageUrl(commons_P21_ImageUtils function, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable _eval_scope, org.mozilla.javascript.Scriptable _eval_thisObj, Object[] args) {
    org.mozilla.javascript.Scriptable _eval = function.getParentScope();
    if (args.length < 4) {
        args = org.mozilla.javascript.ScriptRuntime.padArguments(args, 4);
    }
    Object imageUrl = args[0];
    Object width = args[1];
    Object height = args[2];
    Object radius = args[3];
    Object finalImageUrl = org.mozilla.javascript.Undefined.instance;
    // lastStoredScriptable returns the this-object saved by the getPropFunctionAndThis call just
    // before it, so nothing may run between the two. The radius test uses loose equality with -1,
    // so the string "-1" also keeps 30. When imageUrl is a string, each replace swaps only its
    // first match.
    return org.mozilla.javascript.optimizer.OptRuntime.call2(
                org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.optimizer.OptRuntime.call2(
                org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(org.mozilla.javascript.optimizer.OptRuntime.call2(
                    org.mozilla.javascript.ScriptRuntime.getPropFunctionAndThis(imageUrl, "replace", cx, _eval), 
                    org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                    "/[width]/", 
                    org.mozilla.javascript.ScriptRuntime.add((Object) org.mozilla.javascript.ScriptRuntime.add("/", width), "/"), 
                    cx, 
                    _eval), "replace", cx, _eval), 
                    org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                    "/[height]/", 
                    org.mozilla.javascript.ScriptRuntime.add((Object) org.mozilla.javascript.ScriptRuntime.add("/", height), "/"), 
                    cx, 
                    _eval), "replace", cx, _eval), 
                    org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                    "/" + "30" + "/", 
                    org.mozilla.javascript.ScriptRuntime.add((Object) org.mozilla.javascript.ScriptRuntime.add("/", org.mozilla.javascript.ScriptRuntime.toBoolean(!org.mozilla.javascript.ScriptRuntime.eq(radius, org.mozilla.javascript.optimizer.OptRuntime.minusOneObj) ? Boolean.FALSE : Boolean.TRUE) ? "30" : radius), "/"), 
                    cx, 
                    _eval);
}

/**
 * P21 and Ti are looked up by name on every call, so their current values in the scope are used.
 * When P21.isAndroid() is truthy, path comes back unchanged. Otherwise it is joined with
 * JavaScript + semantics: for example, resourcesDirectory "R/" and path "img/a.png" give
 * "R/img/a.png".
 */
private static Object getImageResourceUrl(commons_P21_ImageUtils function, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable _eval_scope, org.mozilla.javascript.Scriptable _eval_thisObj, Object[] args) {
    org.mozilla.javascript.Scriptable _eval = function.getParentScope();
    if (args.length < 1) {
        args = org.mozilla.javascript.ScriptRuntime.padArguments(args, 1);
    }
    Object path = args[0];
    return (org.mozilla.javascript.ScriptRuntime.toBoolean(
                org.mozilla.javascript.optimizer.OptRuntime.callProp0(
                    org.mozilla.javascript.ScriptRuntime.name(cx, _eval, "P21"), "isAndroid", cx, _eval)) ? 
                path : 
                org.mozilla.javascript.ScriptRuntime.add(
                    org.mozilla.javascript.ScriptRuntime.getObjectProp(
                        org.mozilla.javascript.ScriptRuntime.getObjectProp(
                            org.mozilla.javascript.ScriptRuntime.name(cx, _eval, "Ti"), "Filesystem", cx, _eval), 
                        "resourcesDirectory", cx, _eval), 
                    path, 
                    cx));
}

/**
 * initScript must run before any lookup, and P21 must already be defined in the scope. The module
 * function is called with no arguments. Its returned object is assigned to P21.ImageUtils, and the
 * result of that assignment is returned.
 */
private static Object runScript(commons_P21_ImageUtils function, org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable _eval_scope, org.mozilla.javascript.Scriptable _eval_thisObj, Object[] args) {
    org.mozilla.javascript.Scriptable _eval = _eval_scope;
    org.mozilla.javascript.ScriptRuntime.initScript(function, _eval_thisObj, cx, _eval_scope, false);
    Object undefined = org.mozilla.javascript.Undefined.instance;
    Object p21 = org.mozilla.javascript.ScriptRuntime.name(cx, _eval, "P21");
    commons_P21_ImageUtils moduleFunction = new commons_P21_ImageUtils(_eval, cx, 1);
    moduleFunction.enclosingFunction = function;
    return org.mozilla.javascript.ScriptRuntime.setObjectProp(
                p21, 
                "ImageUtils", 
                org.mozilla.javascript.optimizer.OptRuntime.call0(
                    org.mozilla.javascript.ScriptRuntime.getValueFunctionAndThis(moduleFunction, cx), 
                    org.mozilla.javascript.ScriptRuntime.lastStoredScriptable(cx), 
                    cx, 
                    _eval), 
                cx);
}


/**
 * The no-argument instance has functionId 0, so calling it runs the top-level script.
 */
public static void main(String[] args) {
  org.appcelerator.titanium.TiScriptRunner.main(new commons_P21_ImageUtils(), args);
}
public final Object call(org.mozilla.javascript.Context cx,
                         org.mozilla.javascript.Scriptable scope,
                         org.mozilla.javascript.Scriptable thisObj,
                         Object[] args) {
    // Without a top call in progress, doTopCall sets one up and re-enters this method, which then
    // reaches the switch.
    if (!org.mozilla.javascript.ScriptRuntime.hasTopCall(cx)) return org.mozilla.javascript.ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
    switch (functionId) {
      case 1 : return buildExports(this, cx, scope, thisObj, args);
      case 2 : return resizedImageUrl(this, cx, scope, thisObj, args);
      case 3 : return getImageResourceUrl(this, cx, scope, thisObj, args);
    }
    // Any id not listed, including 0 from the no-argument constructor, runs the top-level script.
    return runScript(this, cx, scope, thisObj, args);
}
 public final Object exec(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
  // Uses the scope as the this-object and passes no arguments; the top-level script does not read
  // args.
  return call(cx, scope, scope, null);
 }
 public String getEncodedSource() {
  switch (functionId) {
    case 1 : return "".substring(21, 497);
    case 2 : return "".substring(27, 287);
    case 3 : return "".substring(289, 410);
  }
  return "".substring(0, 503);
 }
 public String getFunctionName() {
  // The module function (id 1) is anonymous, so it reports an empty name.
  switch (functionId) {
    case 1 : return "";
    case 2 : return "resizedImageUrl";
    case 3 : return "getImageResourceUrl";
  }
    return "";
 }
 public int getLanguageVersion() { return 0; }
 public int getParamAndVarCount() {
  // Counts match the name tables below: the module holds its two inner functions, and
  // resizedImageUrl has four parameters plus finalImageUrl.
  switch (functionId) {
    case 1 : return 2;
    case 2 : return 5;
    case 3 : return 1;
  }
    return 0;
 }
 public int getParamCount() {
  switch (functionId) {
    case 1 : return 0;
    case 2 : return 4;
    case 3 : return 1;
  }
    return 0;
 }
 public boolean getParamOrVarConst(int index) {
  // Each path returns false, so no parameter or variable is reported as const. An unmatched index
  // under id 1 falls through to the id 2 switch, which also returns false.
  switch (functionId) {
    case 1 : switch (index) {
      case 0 : return false;
      case 1 : return false;
    }
    case 2 : switch (index) {
      case 0 : return false;
      case 1 : return false;
      case 2 : return false;
      case 3 : return false;
      case 4 : return false;
    }
  }
    return false;
 }
 public String getParamOrVarName(int index) {
  // Index 0 and any unlisted index fall to the default branch, so they map to the first name.
  switch (functionId) {
    case 1 : switch (index) {
      case 1 : return "getImageResourceUrl";
      default : return "resizedImageUrl";
    }
    case 2 : switch (index) {
      case 1 : return "width";
      case 2 : return "height";
      case 3 : return "radius";
      case 4 : return "finalImageUrl";
      default : return "imageUrl";
    }
    case 3 : return "path";
  }
    return null;
}

 public commons_P21_ImageUtils() { }
 /**
  * functionId is set before initialization, and call later dispatches on it. Every init branch
  * calls initScriptFunction in the same way.
  */
 public commons_P21_ImageUtils(org.mozilla.javascript.Scriptable scope, org.mozilla.javascript.Context cx, int id) {
     functionId = id;
switch (id) {
  case 2 : initResizedImageUrl(cx, scope); break;
  case 3 : initGetImageResourceUrl(cx, scope); break;
  default: initMain(cx, scope); break;
  }
 }
 private final void initMain(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
 initScriptFunction(cx, scope);
 }
 private final void initResizedImageUrl(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
 initScriptFunction(cx, scope);
 }
 private final void initGetImageResourceUrl(org.mozilla.javascript.Context cx, org.mozilla.javascript.Scriptable scope) {
 initScriptFunction(cx, scope);
 }
 /**
  * 0 marks the top-level script; 1 to 3 mark the module function and its two inner functions.
  */
 private int functionId;
 /**
  * Set to the top-level script instance for each function this class creates.
  */
 private commons_P21_ImageUtils enclosingFunction;
 private Object[] constants;
}
