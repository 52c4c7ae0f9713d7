/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.API, logging (APIModule.js).
 */
package ti.modules.titanium.api;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Only names the module; Titanium's Ti.API also has logging methods.
 */
public class APIModule extends TiModule {
	public APIModule(TiContext tiContext) {
		super(tiContext, "API");
	}
}
