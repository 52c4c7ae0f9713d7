/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.XML; the app parses no XML, so its namespace
 * stays empty.
 */
package ti.modules.titanium.xml;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class XMLModule extends TiModule {
	public XMLModule(TiContext tiContext) {
		super(tiContext, "XML");
	}
}
