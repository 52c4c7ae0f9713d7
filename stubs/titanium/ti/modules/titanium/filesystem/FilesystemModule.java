/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): Ti.Filesystem, the files under Resources/
 * (FilesystemModule.js).
 */
package ti.modules.titanium.filesystem;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

/**
 * Only names the module; Titanium's Ti.Filesystem also has getFile.
 */
public class FilesystemModule extends TiModule {
	public FilesystemModule(TiContext tiContext) {
		super(tiContext, "Filesystem");
	}
}
