/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): the launcher activity, which runs app.js in the
 * root context.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

public class TiRootActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiApplication.getInstance().getRootContext().run("/app.js");
	}
}
