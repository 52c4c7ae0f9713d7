/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): a module adds its namespace to the Ti object of
 * each script context. A module's members are written in the script beside its class (UIModule.js next to
 * UIModule), run as function (Ti, ns, host) with the namespace and the context.
 */
package org.appcelerator.titanium;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public abstract class TiModule {
	protected final TiContext tiContext;
	private final String name;

	protected TiModule(TiContext tiContext, String name) {
		this.tiContext = tiContext;
		this.name = name;
	}

	public void bind(TiContext context, Scriptable ti) {
		Context cx = Context.getCurrentContext();
		Scriptable scope = context.getScope();
		Scriptable ns = cx.newObject(scope);
		ti.put(name, ti, ns);
		String script = getClass().getSimpleName() + ".js";
		String source = TiContext.source(getClass(), script);
		if (source != null) {
			Function members = cx.compileFunction(scope, "function (Ti, ns, host) {" + source + "\n}", script, 1, null);
			members.call(cx, scope, scope, new Object[] { ti, ns, Context.javaToJS(context, scope) });
		}
	}
}
