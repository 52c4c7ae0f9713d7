/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.JSON; the app uses the JavaScript JSON object, so
 * this namespace stays empty.
 */
package ti.modules.titanium.json;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class JSONModule extends TiModule {
	public JSONModule(TiContext tiContext) {
		super(tiContext, "JSON");
	}
}
