/*
 * Registers a small persistence helper on the global P21 object as P21.Properties. One Java class
 * stands in for four Rhino functions, told apart by functionId: 0 is the top-level script, 1 the
 * factory that builds the exports object, 2 the setter and 3 the getter. Running the script
 * creates a factory instance, calls it, and assigns the returned object to P21.Properties. The
 * factory declares the setter and getter in its own activation scope and returns an object literal
 * that references them. The setter stores a JSON string under the application property key
 * p21.refine_selected_genes and the getter parses it back, so both need the global Ti and JSON
 * objects when they are called.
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
 * Compiled script that defines P21 Properties, with a setter and a getter
 * for the refine selected genes.
 */
public class commons_P21_Properties extends NativeFunction
    implements Script
{

    /**
     * Body of function 0: looks up P21, builds and calls the factory (id 1), and stores the object
     * it returns as P21.Properties.
     */
    private static Object script(commons_P21_Properties fn, Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(fn, thisObj, context, scriptable, false);
        // P21 is resolved by name in the given scope, so it must already be defined when this
        // script runs.
        Object p21 = ScriptRuntime.name(context, scriptable, "P21");
        commons_P21_Properties moduleFn = new commons_P21_Properties(scriptable, context, 1);
        // The factory records the top-level script as its enclosing function and later passes that
        // same link on to the setter and getter.
        moduleFn.enclosing = fn;
        // The factory is called with no arguments, and its result becomes the value of
        // P21.Properties.
        return ScriptRuntime.setObjectProp(p21, "Properties", OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(moduleFn, context), ScriptRuntime.lastStoredScriptable(context), context, scriptable), context);
    }

    /**
     * Body of function 1: runs inside a fresh activation scope so that the two inner functions can
     * be declared there and then read back by name.
     */
    private static Object createExports(commons_P21_Properties fn, Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
        // Entering the activation must be matched by the exit in the finally block, or the
        // context's activation stack stays unbalanced when an exception is thrown.
        ScriptRuntime.enterActivationFunction(context, activation);
        try
        {
            commons_P21_Properties setterFn = new commons_P21_Properties(activation, context, 2);
            setterFn.enclosing = fn.enclosing;
            // The type argument 1 defines the function as a declaration bound under its own name
            // in the activation, which is what lets the name lookups for the literal find it.
            OptRuntime.initFunction(setterFn, 1, activation, context);
            commons_P21_Properties getterFn = new commons_P21_Properties(activation, context, 3);
            getterFn.enclosing = fn.enclosing;
            OptRuntime.initFunction(getterFn, 1, activation, context);
            // Property names and values are paired by position, and the zeros in the last array
            // mark both entries as plain data properties rather than accessors.
            return ScriptRuntime.newObjectLiteral(new Object[] {
                "setRefineSelectedGenes", "getRefineSelectedGenes"
            }, new Object[] {
                ScriptRuntime.name(context, activation, "setRefineSelectedGenes"), ScriptRuntime.name(context, activation, "getRefineSelectedGenes")
            }, new int[] {
                0, 0
            }, context, activation);
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    /**
     * Body of function 2: writes the given value, serialized as JSON, into the application
     * properties and returns undefined.
     */
    private static Object setRefineSelectedGenes(commons_P21_Properties fn, Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        // A call with no arguments is padded to one slot, so selectedGenes is then undefined
        // instead of the read failing.
        Object selectedGenes = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
        // The debug line is written only when P21.Log.isDebugEnabled() is truthy, and both names
        // are resolved through the function's parent scope.
        if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Log", context, parentScope), "isDebugEnabled", context, parentScope)))
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "P21"), "Log", context, parentScope), "debug", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "P21.Properties - setRefineSelectedGenes ", selectedGenes, context, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Properties", context, parentScope), "setString", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "p21.refine_selected_genes", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "JSON"), "stringify", context, parentScope), ScriptRuntime.lastStoredScriptable(context), selectedGenes, context, parentScope), context, parentScope);
        return Undefined.instance;
    }

    /**
     * Body of function 3: reads the stored string under the same key the setter uses and returns
     * the result of JSON.parse on it, so a stored array comes back as a new array.
     */
    private static Object getRefineSelectedGenes(commons_P21_Properties fn, Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        Scriptable parentScope = fn.getParentScope();
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, parentScope, "JSON"), "parse", context, parentScope), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, parentScope, "Ti"), "App", context, parentScope), "Properties", context, parentScope), "getString", context, parentScope), ScriptRuntime.lastStoredScriptable(context), "p21.refine_selected_genes", context, parentScope), context, parentScope);
    }

    /**
     * Used only by main; unlike the other constructor, it does not call initScriptFunction and
     * relies on the runner to run it as the top-level script.
     */
    public commons_P21_Properties()
    {
        functionId = 0;
    }

    /**
     * Ids 2 and 3 take their own init paths, and every other id, including 0 and 1, falls to the
     * default.
     */
    public commons_P21_Properties(Scriptable scriptable, Context context, int id)
    {
        functionId = id;
        switch(functionId)
        {
        default:
            initScript(context, scriptable);
            break;

        case 2: // '\002'
            initSetter(context, scriptable);
            break;

        case 3: // '\003'
            initGetter(context, scriptable);
            break;
        }
    }

    private final void initScript(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initSetter(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initGetter(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new commons_P21_Properties(), args);
    }

    /**
     * Dispatches to the body chosen by functionId, and any id other than 1 to 3 runs the top-level
     * script.
     */
    public final Object call(Context context, Scriptable scriptable, Scriptable thisObj, Object args[])
    {
        Object result;
        // Without an active top call, doTopCall sets one up and re-enters this method, which then
        // takes the dispatch branch.
        if(ScriptRuntime.hasTopCall(context))
            switch(functionId)
            {
            default:
                result = script(this, context, scriptable, thisObj, args);
                break;

            case 1: // '\001'
                result = createExports(this, context, scriptable, thisObj, args);
                break;

            case 2: // '\002'
                result = setRefineSelectedGenes(this, context, scriptable, thisObj, args);
                break;

            case 3: // '\003'
                result = getRefineSelectedGenes(this, context, scriptable, thisObj, args);
                break;
            }
        else
            result = ScriptRuntime.doTopCall(this, context, scriptable, thisObj, args);
        return result;
    }

    public final Object exec(Context context, Scriptable scriptable)
    {
        // The scope doubles as the this object, and args is null, which the script body never
        // reads.
        return call(context, scriptable, scriptable, null);
    }

    public String getEncodedSource()
    {
        String s;
        switch(functionId)
        {
        default:
            s = ""
.substring(0, 522);
            break;

        case 1: // '\001'
            s = ""
.substring(21, 516);
            break;

        case 2: // '\002'
            s = ""
.substring(27, 293);
            break;

        case 3: // '\003'
            s = ""
.substring(295, 409);
            break;
        }
        return s;
    }

    /**
     * Ids 0 and 1 are anonymous, and ids 2 and 3 report the names under which the factory exposes
     * them.
     */
    public String getFunctionName()
    {
        String s1;
        switch(functionId)
        {
        default:
            s1 = "";
            break;

        case 1: // '\001'
            s1 = "";
            break;

        case 2: // '\002'
            s1 = "setRefineSelectedGenes";
            break;

        case 3: // '\003'
            s1 = "getRefineSelectedGenes";
            break;
        }
        return s1;
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * These counts match getParamOrVarName: the factory holds two variables (the two function
     * names), the setter one parameter, and the getter none.
     */
    public int getParamAndVarCount()
    {
        int i;
        switch(functionId)
        {
        case 1: // '\001'
            i = 2;
            break;

        case 2: // '\002'
            i = 1;
            break;

        case 3: // '\003'
            i = 0;
            break;

        default:
            i = 0;
            break;
        }
        return i;
    }

    public int getParamCount()
    {
        int i;
        switch(functionId)
        {
        default:
            i = 0;
            break;

        case 1: // '\001'
            i = 0;
            break;

        case 2: // '\002'
            i = 1;
            break;

        case 3: // '\003'
            i = 0;
            break;
        }
        return i;
    }

    /**
     * Every parameter and variable of each function is reported as non-constant.
     */
    public boolean getParamOrVarConst(int i)
    {
        boolean flag;
        flag = false;
        switch(functionId)
        {
        default:
            break;

        case 1: // '\001'
            switch(i)
            {
            default:
                break;
            }
            break;
        }
        return flag;
    }

    /**
     * For the factory, index 1 is getRefineSelectedGenes and any other index is
     * setRefineSelectedGenes; for the setter, every index gives selectedGenes.
     */
    public String getParamOrVarName(int i)
    {
        String s2;
        switch(functionId)
        {
        default:
            s2 = null;
            break;

        case 1: // '\001'
            String s1;
            switch(i)
            {
            default:
                s1 = "setRefineSelectedGenes";
                break;

            case 1: // '\001'
                s1 = "getRefineSelectedGenes";
                break;
            }
            s2 = s1;
            break;

        case 2: // '\002'
            s2 = "selectedGenes";
            break;

        case 3: // '\003'
            s2 = null;
            break;
        }
        return s2;
    }

    /**
     * The script instance that encloses this function, set on the factory and passed on to the
     * setter and getter.
     */
    private commons_P21_Properties enclosing;
    /**
     * Selects which of the four bodies this instance runs, and which metadata it reports.
     */
    private int functionId;
    private Object regExps[];
}
