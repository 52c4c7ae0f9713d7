/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.Analytics; the app sends no analytics event, so
 * its namespace stays empty.
 */
package ti.modules.titanium.analytics;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AnalyticsModule extends TiModule {
	public AnalyticsModule(TiContext tiContext) {
		super(tiContext, "Analytics");
	}
}
