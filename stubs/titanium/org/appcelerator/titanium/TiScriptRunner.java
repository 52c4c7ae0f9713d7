/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): the main-method class of scripts compiled with jsc.
 */
package org.appcelerator.titanium;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;

public final class TiScriptRunner {
	private TiScriptRunner() {
	}

	/** Runs a compiled script on its own, in a scope with the standard JavaScript objects. */
	public static void main(Script script, String[] args) {
		Context cx = TiContext.enter();
		try {
			script.exec(cx, cx.initStandardObjects());
		} finally {
			Context.exit();
		}
	}
}
