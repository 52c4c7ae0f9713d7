/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.Gesture (GestureModule.js).
 */
package ti.modules.titanium.gesture;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class GestureModule extends TiModule {
	public GestureModule(TiContext tiContext) {
		super(tiContext, "Gesture");
	}
}
