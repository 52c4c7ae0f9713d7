/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.Locale, the phone's language (LocaleModule.js).
 */
package ti.modules.titanium.locale;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class LocaleModule extends TiModule {
	public LocaleModule(TiContext tiContext) {
		super(tiContext, "Locale");
	}
}
