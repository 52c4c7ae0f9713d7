/*
 * Defines a Rhino script that, when run, calls an anonymous module function and stores the object
 * it returns as the DateTime property of the P21 object found in scope. That object has one
 * member, getCurrentDate, which formats the current local time as day/month/year hours:minutes.
 * One class plays all three roles, chosen by functionId: 0 is the top-level script, 1 the module
 * function and 2 getCurrentDate. call dispatches on that id, and the metadata getters answer for
 * each id. Script instances pass themselves on as outerScript to the functions they create, and
 * main hands a fresh top-level instance to TiScriptRunner.
 */
package be.obnonia.belgacomtv.mymovies.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class commons_P21_DateTime extends NativeFunction implements Script
{

	private static Integer TEN = new Integer(10);
	private static Integer THOUSAND = new Integer(1000);
	/**
	 * getYear values below THOUSAND get this base added, so a value of 112 becomes 2012.
	 */
	private static Integer YEAR_BASE = new Integer(1900);

	/**
	 * The top-level script instance, set by whichever instance creates this one, and handed down
	 * unchanged to nested functions.
	 */
	private commons_P21_DateTime outerScript;
	private Object[] reservedRefs;
	/**
	 * Selects the role: 0 script, 1 module function, 2 getCurrentDate; it is fixed at construction
	 * and read by call and every metadata getter.
	 */
	private int functionId;
	
	private static Object anonymousFunctionBody(commons_P21_DateTime self, Context cx, Scriptable thisObj,
			Scriptable scope, Object[] args) {

		// The activation object holds this call's locals, including getCurrentDate, so the name
		// lookup below finds the function defined here.
		Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
		ScriptRuntime.enterActivationFunction(cx, activation);
		try {
			commons_P21_DateTime functionObj = new commons_P21_DateTime(activation, cx, 2);
			functionObj.outerScript = self.outerScript;
			// Binds the new function into the activation under its name; the lookup on the next
			// statement depends on this having run first.
			OptRuntime.initFunction(functionObj, 1, activation, cx);
			return ScriptRuntime.newObjectLiteral(new Object[] {
					"getCurrentDate"
			}, new Object[] {
				ScriptRuntime.name(cx, activation, "getCurrentDate")
			}, new int[] {
				0
			}, cx, activation);
		} finally {
			// Runs even if building the literal throws, so the context never keeps a stale
			// activation.
			ScriptRuntime.exitActivationFunction(cx);
		}

	}
	
	private static Object getCurrentDateBody(commons_P21_DateTime self, Context cx, Scriptable thisObj,
			Scriptable scope, Object[] args) {

		Scriptable parentScope = self.getParentScope();
		// Resolves Date from the parent scope and constructs it with no arguments, giving the
		// current time.
		Scriptable date = ScriptRuntime.newObject(ScriptRuntime.name(cx, parentScope, "Date"), cx,
				parentScope, ScriptRuntime.emptyArgs);
		Object day = OptRuntime.callProp0(date, "getDate", cx, parentScope);
		// Numbers below 10 get a leading "0" through string concatenation, so 7 becomes "07";
		// larger values stay numbers until they are joined into the result.
		Object _day = (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(day, TEN)) ?
		ScriptRuntime.add("0", day) : day);
		// getMonth counts from 0, so one is added before padding: 8 becomes 9 and then "09", while
		// 9 becomes 10 and stays unpadded.
		Object month = ScriptRuntime.add(OptRuntime.callProp0(date, "getMonth", cx, parentScope),
				OptRuntime.oneObj, cx);
		Object _month = (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(month, TEN)) ?
		ScriptRuntime.add("0", month) : month);
		Object year = OptRuntime.callProp0(date, "getYear", cx, parentScope);
		Object _year = (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(year, THOUSAND)) ?
		ScriptRuntime.add(year, YEAR_BASE, cx) : year);
		Object hours = OptRuntime.callProp0(date, "getHours", cx, parentScope);
		Object _hours = (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(hours, TEN)) ?
		ScriptRuntime.add("0", hours) : hours);
		Object minutes = OptRuntime.callProp0(date, "getMinutes", cx, parentScope);
		Object _minutes = (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(minutes, TEN)) ?
		ScriptRuntime.add("0", minutes) : minutes);
		// Joins the parts left to right; the first add is with a string, so later numeric parts
		// are concatenated rather than summed.
		Object _date = ScriptRuntime.add(_day, "/");
		_date = ScriptRuntime.add(_date, _month, cx);
		_date = ScriptRuntime.add(_date, "/");
		_date = ScriptRuntime.add(_date, _year, cx);
		_date = ScriptRuntime.add(_date, " ");
		_date = ScriptRuntime.add(_date, _hours, cx);
		_date = ScriptRuntime.add(_date, ":");
		_date = ScriptRuntime.add(_date, _minutes, cx);
		return _date;

	}

	private static Object scriptBody(commons_P21_DateTime self, Context cx, Scriptable thisObj,
			Scriptable scope, Object[] args) {

		ScriptRuntime.initScript(self, thisObj, cx, scope, false);
		// P21 must already exist in scope; DateTime is set on it after the module function runs
		// with no arguments.
		Object target = ScriptRuntime.name(cx, scope, "P21");
		commons_P21_DateTime moduleFn = new commons_P21_DateTime(scope, cx, 1);
		moduleFn.outerScript = self;
		return ScriptRuntime.setObjectProp(target, "DateTime", OptRuntime.call0(
				ScriptRuntime.getValueFunctionAndThis(moduleFn, cx),
				ScriptRuntime.lastStoredScriptable(cx), cx, scope), cx);
	}

	public commons_P21_DateTime() {
		functionId = 0;
	}

	/**
	 * Ids 1 and 2 both end in initScriptFunction; only id 2 has its own case, and any other id
	 * takes the default.
	 */
	public commons_P21_DateTime(Scriptable scope, Context cx,
			int id) {
		super();
		functionId = id;
		switch (id) {
		case 2:
			initDateFunction(cx, scope);
			break;
		default:
			initDefault(cx, scope);
			break;
		}
	}

	private final void initDefault(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initDateFunction(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args) {
		TiScriptRunner.main(new commons_P21_DateTime(), args);
	}

	 public final Object call(Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {
		Object result;
		// Without an active top call, doTopCall sets one up and re-enters call, which then reaches
		// the switch.
		if (!ScriptRuntime.hasTopCall(cx)) {
			result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		} else {
			switch (functionId) {
			case 1:
				result = anonymousFunctionBody(this, cx, thisObj, scope,
						args);
				break;
			case 2:
				result = getCurrentDateBody(this, cx, thisObj, scope,
						args);
				break;
			default:
				result = scriptBody(this, cx, thisObj, scope, args);
				break;
			}
		}
		return result;
	}

	/**
	 * Runs the script with scope as both scope and this, and with no arguments.
	 */
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	public String getEncodedSource() {
		String source;
		switch (functionId) {
		case 1:
			source = "".substring(
					19, 470);
			break;
		case 2:
			source = "".substring(
					25, 429);
			break;
		default:
			source = "".substring(
					0, 476);
			break;
		}
		return source;
	}

	public String getFunctionName() {
		String name;
		switch (functionId) {
		case 1:
			name = "";
			break;
		case 2:
			name = "getCurrentDate";
			break;
		default:
			name = "";
			break;
		}
		return name;
	}

	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * For id 2 the count of 11 matches the local names returned by getParamOrVarName for indexes 0
	 * through 10.
	 */
	public int getParamAndVarCount() {
		int count;
		switch (functionId) {
		case 1:
			count = 1;
			break;
		case 2:
			count = 11;
			break;
		default:
			count = 0;
			break;
		}
		return count;
	}

	public int getParamCount() {
		int count;
		switch (functionId) {
		default:
			count = 0;
			break;
		}
		return count;
	}

	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
		case 2:
			switch (index) {
			case 0:
				return false;
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return false;
			case 4:
				return false;
			case 5:
				return false;
			case 6:
				return false;
			case 7:
				return false;
			case 8:
				return false;
			case 9:
				return false;
			case 10:
				return false;
			default:
				return false;
			}
		}
		return false;
	}

	/**
	 * Id 1 has the single local getCurrentDate. For id 2 an index outside 0 to 10 falls back to
	 * "date", and for any other id the result is null.
	 */
	public String getParamOrVarName(int index) {
		String name;
		switch (functionId) {
		case 1:
			name = "getCurrentDate";
			break;
		case 2:
			switch (index) {
			case 0:
				name = "date";
				break;
			case 1:
				name = "dd";
				break;
			case 2:
				name = "day";
				break;
			case 3:
				name = "mm";
				break;
			case 4:
				name = "month";
				break;
			case 5:
				name = "yy";
				break;
			case 6:
				name = "year";
				break;
			case 7:
				name = "hh";
				break;
			case 8:
				name = "hours";
				break;
			case 9:
				name = "min";
				break;
			case 10:
				name = "minutes";
				break;
			default:
				name = "date";
				break;
			}
			break;
		default:
			name = null;
			break;
		}
		return name;
	}
}
