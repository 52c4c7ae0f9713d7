/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.Platform, the device (PlatformModule.js).
 */
package ti.modules.titanium.platform;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class PlatformModule extends TiModule {
	public PlatformModule(TiContext tiContext) {
		super(tiContext, "Platform");
	}
}
