/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.App, the application's events and properties
 * (AppModule.js).
 */
package ti.modules.titanium.app;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AppModule extends TiModule {
	public AppModule(TiContext tiContext) {
		super(tiContext, "App");
	}
}
