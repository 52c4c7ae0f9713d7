/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.Android, the current activity (AndroidModule.js).
 */
package ti.modules.titanium.android;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AndroidModule extends TiModule {
	public AndroidModule(TiContext tiContext) {
		super(tiContext, "Android");
	}
}
