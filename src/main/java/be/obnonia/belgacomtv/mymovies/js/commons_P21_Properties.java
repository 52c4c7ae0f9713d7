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

    private static Object script(commons_P21_Properties commons_P21_Properties1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
    {
        ScriptRuntime.initScript(commons_P21_Properties1, scriptable1, context, scriptable, false);
        Object obj = Undefined.instance;
        Object obj1 = ScriptRuntime.name(context, scriptable, "P21");
        commons_P21_Properties commons_p21_properties = new commons_P21_Properties(scriptable, context, 1);
        commons_p21_properties.enclosing = commons_P21_Properties1;
        return ScriptRuntime.setObjectProp(obj1, "Properties", OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(commons_p21_properties, context), ScriptRuntime.lastStoredScriptable(context), context, scriptable), context);
    }

    private static Object createExports(commons_P21_Properties commons_P21_Properties1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
    {
        Scriptable scriptable2 = ScriptRuntime.createFunctionActivation(commons_P21_Properties1, commons_P21_Properties1.getParentScope(), aobj);
        ScriptRuntime.enterActivationFunction(context, scriptable2);
        try
        {
            commons_P21_Properties commons_p21_properties = new commons_P21_Properties(scriptable2, context, 2);
            commons_p21_properties.enclosing = commons_P21_Properties1.enclosing;
            OptRuntime.initFunction(commons_p21_properties, 1, scriptable2, context);
            commons_P21_Properties commons_p21_properties1 = new commons_P21_Properties(scriptable2, context, 3);
            commons_p21_properties1.enclosing = commons_P21_Properties1.enclosing;
            OptRuntime.initFunction(commons_p21_properties1, 1, scriptable2, context);
            return ScriptRuntime.newObjectLiteral(new Object[] {
                "setRefineSelectedGenes", "getRefineSelectedGenes"
            }, new Object[] {
                ScriptRuntime.name(context, scriptable2, "setRefineSelectedGenes"), ScriptRuntime.name(context, scriptable2, "getRefineSelectedGenes")
            }, new int[] {
                0, 0
            }, context, scriptable2);
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private static Object setRefineSelectedGenes(commons_P21_Properties commons_P21_Properties1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
    {
        Scriptable scriptable2 = commons_P21_Properties1.getParentScope();
        Object[] obj = aobj.length >= 1 ? aobj : ScriptRuntime.padArguments(aobj, 1);
        Object obj1 = obj[0];
        if(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "P21"), "Log", context, scriptable2), "isDebugEnabled", context, scriptable2)))
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "P21"), "Log", context, scriptable2), "debug", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), "P21.Properties - setRefineSelectedGenes ", obj1, context, scriptable2);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Ti"), "App", context, scriptable2), "Properties", context, scriptable2), "setString", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), "p21.refine_selected_genes", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "JSON"), "stringify", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), obj1, context, scriptable2), context, scriptable2);
        return Undefined.instance;
    }

    private static Object getRefineSelectedGenes(commons_P21_Properties commons_P21_Properties1, Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
    {
        Scriptable scriptable2 = commons_P21_Properties1.getParentScope();
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable2, "JSON"), "parse", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable2, "Ti"), "App", context, scriptable2), "Properties", context, scriptable2), "getString", context, scriptable2), ScriptRuntime.lastStoredScriptable(context), "p21.refine_selected_genes", context, scriptable2), context, scriptable2);
    }

    public commons_P21_Properties()
    {
        functionId = 0;
    }

    public commons_P21_Properties(Scriptable scriptable, Context context, int i)
    {
        functionId = i;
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

    public final Object call(Context context, Scriptable scriptable, Scriptable scriptable1, Object aobj[])
    {
        Object obj;
        if(ScriptRuntime.hasTopCall(context))
            switch(functionId)
            {
            default:
                obj = script(this, context, scriptable, scriptable1, aobj);
                break;

            case 1: // '\001'
                obj = createExports(this, context, scriptable, scriptable1, aobj);
                break;

            case 2: // '\002'
                obj = setRefineSelectedGenes(this, context, scriptable, scriptable1, aobj);
                break;

            case 3: // '\003'
                obj = getRefineSelectedGenes(this, context, scriptable, scriptable1, aobj);
                break;
            }
        else
            obj = ScriptRuntime.doTopCall(this, context, scriptable, scriptable1, aobj);
        return obj;
    }

    public final Object exec(Context context, Scriptable scriptable)
    {
        return call(context, scriptable, scriptable, ((Object []) (null)));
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

    private commons_P21_Properties enclosing;
    private int functionId;
    private Object regExps[];
}
