/*
 * Defines a Rhino script in which each instance of one class acts as a single JavaScript function,
 * and the functionId field picks which body call runs and which metadata the getters report.
 * Running the top-level script (id 0) makes sure a global P21 object and its P21.IPhone member
 * exist, reusing whatever truthy values are already there. It then calls function 1 and stores the
 * object it returns as P21.IPhone.Webservices. Function 1 builds four request and response hooks
 * (ids 2 to 5) inside its own activation scope and returns them as an object literal. Every hook
 * takes one xhr argument, and only beforeAuthenticationRequest calls anything on it.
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

/**
 * One class serves both as the runnable Script (through exec) and as every nested function object;
 * the id given at construction fixes which role an instance plays.
 */
public class commons_P21_IPhone_Webservices
    extends NativeFunction
    implements Script
{

    /**
     * Body of the top-level script, equivalent to ensuring P21 and P21.IPhone exist and then
     * assigning P21.IPhone.Webservices from an immediately invoked function.
     */
    private static Object runScript(commons_P21_IPhone_Webservices script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        Object result = Undefined.instance;
        // bind finds the scope in the chain that already holds P21, so the setName below writes
        // back to that same scope instead of defining a new binding.
        Scriptable nameScope = ScriptRuntime.bind(cx, scope, "P21");
        Object tmp0 = Undefined.instance;
        tmp0 = ScriptRuntime.name(cx, scope, "P21");
        // Only a falsy P21, such as undefined or null, is replaced; an existing object is kept
        // along with whatever members it already has.
        if(!ScriptRuntime.toBoolean(tmp0))
        {
            tmp0 = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope);
        }
        tmp0 = ScriptRuntime.setName(nameScope, tmp0, cx, scope, "P21");
        Object namespace = ScriptRuntime.name(cx, scope, "P21");
        // P21 is read again here because the setName above may have just replaced it.
        tmp0 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "IPhone", cx, scope);
        // Same falsy test for IPhone, so a second run of the script keeps the IPhone object the
        // first run created.
        if(!ScriptRuntime.toBoolean(tmp0))
        {
            tmp0 = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope);
        }
        tmp0 = ScriptRuntime.setObjectProp(namespace, "IPhone", tmp0, cx);
        Object iphone = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "P21"), "IPhone", cx, scope);
        // Function 1 gets the script scope as its parent, and linking enclosingScript lets the
        // hooks it creates point back at this same top-level script.
        Object factory = new commons_P21_IPhone_Webservices(scope, cx, 1);
        ((commons_P21_IPhone_Webservices)factory).enclosingScript = script;
        // getValueFunctionAndThis stores the this value as a side effect, so lastStoredScriptable
        // must be read right after it, before any other runtime call.
        Callable factoryFunction = ScriptRuntime.getValueFunctionAndThis(factory, cx);
        Scriptable factoryThis = ScriptRuntime.lastStoredScriptable(cx);
        tmp0 = OptRuntime.call0(factoryFunction, factoryThis, cx, scope);
        // The value set on P21.IPhone.Webservices, the object built by function 1, is also the
        // script's completion result.
        return ScriptRuntime.setObjectProp(iphone, "Webservices", tmp0, cx);
    }

    /**
     * Builds the Webservices object: the activation holds the four hook functions as locals, and
     * the literal returned exposes them under the same names.
     */
    private static Object buildApi(commons_P21_IPhone_Webservices function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        Scriptable activation = ScriptRuntime.createFunctionActivation(function, parentScope, args);
        // Entering the activation and exiting it in the finally block must stay paired, so the
        // context's activation stack is restored even if building a hook or the literal throws.
        ScriptRuntime.enterActivationFunction(cx, activation);
        try
        {
            // Each hook's parent scope is the activation, so every hook created by one call of
            // function 1 shares that one scope.
            commons_P21_IPhone_Webservices beforeAuthenticationRequestFn = new commons_P21_IPhone_Webservices(activation, cx, 2);
            beforeAuthenticationRequestFn.enclosingScript = function.enclosingScript;
            // initFunction registers each hook in the activation; the name lookups that build
            // propertyValues depend on all four of these calls having run first.
            OptRuntime.initFunction(beforeAuthenticationRequestFn, 1, activation, cx);
            commons_P21_IPhone_Webservices afterAuthenticationResponseFn = new commons_P21_IPhone_Webservices(activation, cx, 3);
            afterAuthenticationResponseFn.enclosingScript = function.enclosingScript;
            OptRuntime.initFunction(afterAuthenticationResponseFn, 1, activation, cx);
            commons_P21_IPhone_Webservices beforeGetRequestFn = new commons_P21_IPhone_Webservices(activation, cx, 4);
            beforeGetRequestFn.enclosingScript = function.enclosingScript;
            OptRuntime.initFunction(beforeGetRequestFn, 1, activation, cx);
            commons_P21_IPhone_Webservices afterGetResponseFn = new commons_P21_IPhone_Webservices(activation, cx, 5);
            afterGetResponseFn.enclosingScript = function.enclosingScript;
            OptRuntime.initFunction(afterGetResponseFn, 1, activation, cx);
            Object propertyIds[] = {
                "beforeAuthenticationRequest", "afterAuthenticationResponse", "beforeGetRequest", "afterGetResponse"
            };
            // The values are read back from the activation by name and line up by position with
            // propertyIds, so the two arrays must stay in the same order.
            Object propertyValues[] = {
                ScriptRuntime.name(cx, activation, "beforeAuthenticationRequest"), ScriptRuntime.name(cx, activation, "afterAuthenticationResponse"), ScriptRuntime.name(cx, activation, "beforeGetRequest"), ScriptRuntime.name(cx, activation, "afterGetResponse")
            };
            int propertyAttributes[] = {
                0, 0, 0, 0
            };
            Object literalRetval = ScriptRuntime.newObjectLiteral(propertyIds, propertyValues, propertyAttributes, cx, activation);
            Object result = literalRetval;
            return result;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Hook 2: on the xhr passed in, calls setRequestHeader with the header name "Cookie" and a
     * null value, then returns undefined.
     */
    private static Object beforeAuthenticationRequest(commons_P21_IPhone_Webservices function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        // padArguments fills a missing argument with undefined; called with no arguments, xhr is
        // undefined and the property lookup below fails with a script error.
        if(args.length < 1)
        {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object xhr = args[0];
        // The method is resolved through the script runtime, so xhr can be any scriptable object
        // that has a setRequestHeader function.
        Callable setRequestHeader = ScriptRuntime.getPropFunctionAndThis(xhr, "setRequestHeader", cx, parentScope);
        Scriptable requestThis = ScriptRuntime.lastStoredScriptable(cx);
        OptRuntime.call2(setRequestHeader, requestThis, "Cookie", null, cx, parentScope);
        Object result = Undefined.instance;
        return result;
    }

    /**
     * Hook 3: pads the single xhr parameter and returns undefined without calling anything on it.
     */
    private static Object afterAuthenticationResponse(commons_P21_IPhone_Webservices function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        if(args.length < 1)
        {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object xhr = args[0];
        Object result = Undefined.instance;
        return result;
    }

    /**
     * Hook 4: same shape as hook 3, padding xhr and returning undefined.
     */
    private static Object beforeGetRequest(commons_P21_IPhone_Webservices function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        if(args.length < 1)
        {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object xhr = args[0];
        Object result = Undefined.instance;
        return result;
    }

    /**
     * Hook 5: same shape again; whatever the caller passes, the result is undefined.
     */
    private static Object afterGetResponse(commons_P21_IPhone_Webservices function, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = function.getParentScope();
        if(args.length < 1)
        {
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object xhr = args[0];
        Object result = Undefined.instance;
        return result;
    }

    /**
     * Instance for the top-level script (id 0), used by main; unlike the other constructor it does
     * not call initScriptFunction.
     */
    public commons_P21_IPhone_Webservices()
    {
        functionId = 0;
    }

    /**
     * Any id not listed here, including 0 and 1, takes the default branch; since every init method
     * does the same thing, the id matters mainly later, in call and the metadata getters.
     */
    public commons_P21_IPhone_Webservices(Scriptable scope, Context cx, int fnId)
    {
        functionId = fnId;
        switch(fnId)
        {
        default:
            init1(cx, scope);
            break;

        case 2:
            init2(cx, scope);
            break;

        case 3:
            init3(cx, scope);
            break;

        case 4:
            init4(cx, scope);
            break;

        case 5:
            init5(cx, scope);
            break;
        }
    }

    private final void init1(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void init2(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void init3(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void init4(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void init5(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh id-0 instance to TiScriptRunner, which supplies the context and scope and runs
     * the script.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new commons_P21_IPhone_Webservices(), args);
    }

    /**
     * When no top-level call is active yet, doTopCall sets that state up and calls back into this
     * method, which then reaches the dispatch switch.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object result = null;
        if(!ScriptRuntime.hasTopCall(cx))
        {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else
        {
            // Each instance stands for one compiled JavaScript function, selected by functionId.
            switch(functionId)
            {
            default:
                result = runScript(this, cx, scope, thisObj, args);
                break;

            case 1:
                result = buildApi(this, cx, scope, thisObj, args);
                break;

            case 2:
                result = beforeAuthenticationRequest(this, cx, scope, thisObj, args);
                break;

            case 3:
                result = afterAuthenticationResponse(this, cx, scope, thisObj, args);
                break;

            case 4:
                result = beforeGetRequest(this, cx, scope, thisObj, args);
                break;

            case 5:
                result = afterGetResponse(this, cx, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    /**
     * Runs the script with the given scope serving as both the scope and this; no arguments are
     * passed, and the script body never reads any.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    public String getEncodedSource()
    {
        String result = null;
        switch(functionId)
        {
        default:
            result = "".substring(0, 483);
            break;

        case 1:
            result = "".substring(82, 477);
            break;

        case 2:
            result = "".substring(88, 167);
            break;

        case 3:
            result = "".substring(169, 210);
            break;

        case 4:
            result = "".substring(212, 242);
            break;

        case 5:
            result = "".substring(244, 274);
            break;
        }
        return result;
    }

    /**
     * Ids 2 to 5 report the same names that buildApi uses as property keys and activation locals.
     */
    public String getFunctionName()
    {
        String result = null;
        switch(functionId)
        {
        default:
            result = "";
            break;

        case 1:
            result = "";
            break;

        case 2:
            result = "beforeAuthenticationRequest";
            break;

        case 3:
            result = "afterAuthenticationResponse";
            break;

        case 4:
            result = "beforeGetRequest";
            break;

        case 5:
            result = "afterGetResponse";
            break;
        }
        return result;
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The counts must match the indices that getParamOrVarName answers: the script has one
     * variable (P21), function 1 has its four hooks, and each hook has only xhr.
     */
    public int getParamAndVarCount()
    {
        int result = 0;
        switch(functionId)
        {
        default:
            result = 1;
            break;

        case 1:
            result = 4;
            break;

        case 2:
            result = 1;
            break;

        case 3:
            result = 1;
            break;

        case 4:
            result = 1;
            break;

        case 5:
            result = 1;
            break;
        }
        return result;
    }

    /**
     * Only the hooks declare a parameter; the script and function 1 take none, so their variables
     * counted above are all locals.
     */
    public int getParamCount()
    {
        int result = 0;
        switch(functionId)
        {
        default:
            result = 0;
            break;

        case 1:
            result = 0;
            break;

        case 2:
            result = 1;
            break;

        case 3:
            result = 1;
            break;

        case 4:
            result = 1;
            break;

        case 5:
            result = 1;
            break;
        }
        return result;
    }

    /**
     * No parameter or variable in any function is constant, so every index gives false.
     */
    public boolean getParamOrVarConst(int index)
    {
        boolean result = false;
        switch(functionId)
        {
        default:
            result = false;
            break;

        case 1:
            switch(index)
            {
            default:
                result = false;
                break;
            }
            break;
        }
        return result;
    }

    /**
     * Index 0 of function 1 falls to the default branch, so indices 0 to 3 map to the hooks in the
     * same order as in buildApi.
     */
    public String getParamOrVarName(int index)
    {
        String result = null;
        switch(functionId)
        {
        default:
            result = "P21";
            break;

        case 1:
            switch(index)
            {
            default:
                result = "beforeAuthenticationRequest";
                break;

            case 1:
                result = "afterAuthenticationResponse";
                break;

            case 2:
                result = "beforeGetRequest";
                break;

            case 3:
                result = "afterGetResponse";
                break;
            }
            break;

        case 2:
            result = "xhr";
            break;

        case 3:
            result = "xhr";
            break;

        case 4:
            result = "xhr";
            break;

        case 5:
            result = "xhr";
            break;
        }
        return result;
    }

    /**
     * Set on every nested function instance, so function 1 and all four hooks refer back to the
     * one top-level script instance.
     */
    private commons_P21_IPhone_Webservices enclosingScript;
    private Object regExps[];
    /**
     * 0 for the top-level script, 1 for the Webservices builder and 2 to 5 for the hooks; call and
     * all the metadata getters switch on it.
     */
    private int functionId;
}
