/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.Network (NetworkModule.js).
 */
package ti.modules.titanium.network;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class NetworkModule extends TiModule {
	public NetworkModule(TiContext tiContext) {
		super(tiContext, "Network");
	}
}
