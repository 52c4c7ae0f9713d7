/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.Media; the trailer plays in a web view, so its
 * namespace stays empty.
 */
package ti.modules.titanium.media;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class MediaModule extends TiModule {
	public MediaModule(TiContext tiContext) {
		super(tiContext, "Media");
	}
}
