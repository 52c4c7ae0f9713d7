/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.UI, windows and views (UIModule.js).
 */
package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Only names the module; Titanium's Ti.UI also has createWindow.
 */
public class UIModule extends TiModule {
	public UIModule(TiContext tiContext) {
		super(tiContext, "UI");
	}
}
