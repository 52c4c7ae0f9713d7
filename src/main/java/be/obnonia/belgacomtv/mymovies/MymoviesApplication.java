/*
 * Starts the Titanium application. onCreate runs the base setup, installs this app's metadata and
 * stylesheet into inherited fields, and then finishes startup. bootModules registers the runtime
 * modules against the context it is given.
 */
package be.obnonia.belgacomtv.mymovies;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.gesture.GestureModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.network.NetworkModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.xml.XMLModule;

public final class MymoviesApplication extends TiApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned after super.onCreate and before postAppInfo is called; building it also sets
		// the production deploy type.
		appInfo = new MymoviesAppInfo(this);
		postAppInfo();
		stylesheet = new ApplicationStylesheet();

		// Runs last, once appInfo and stylesheet are both set.
		postOnCreate();
	}

	@Override
	protected void bootModules(TiContext tiContext) {
		// Appends one instance of each module to the inherited modules list in this fixed order,
		// all built on the same context.
		modules.add(new LocaleModule(tiContext));
		modules.add(new AppModule(tiContext));
		modules.add(new AnalyticsModule(tiContext));
		modules.add(new APIModule(tiContext));
		modules.add(new XMLModule(tiContext));
		modules.add(new NetworkModule(tiContext));
		modules.add(new MediaModule(tiContext));
		modules.add(new PlatformModule(tiContext));
		modules.add(new JSONModule(tiContext));
		modules.add(new AndroidModule(tiContext));
		modules.add(new UIModule(tiContext));
		modules.add(new FilesystemModule(tiContext));
		modules.add(new GestureModule(tiContext));
	}
}
