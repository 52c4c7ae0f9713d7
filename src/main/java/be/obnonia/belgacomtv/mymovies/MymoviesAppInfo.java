/*
 * Reports fixed application metadata to the Titanium runtime through ITiAppInfo. On construction
 * it also sets the deploy type in the app's system properties. Every getter returns a constant, so
 * changing any metadata means editing these literals.
 */
package be.obnonia.belgacomtv.mymovies;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class MymoviesAppInfo implements ITiAppInfo {
	private static final String LCAT = "AppInfo";

	public MymoviesAppInfo(TiApplication app) {
		// This happens as a side effect of construction, so the property is written whenever
		// MymoviesApplication.onCreate builds this object.
		app.getSystemProperties().setString("ti.deploytype", "production");
	}

	@Override
	public String getId() {
		return "be.obnonia.belgacomtv.mymovies";
	}

	@Override
	public String getName() {
		return "MyMovies";
	}

	@Override
	public String getVersion() {
		return "1.3";
	}

	@Override
	public String getPublisher() {
		return "Example Publisher";
	}

	@Override
	public String getUrl() {
		return "http://www.publisher.example";
	}

	@Override
    public String getCopyright() {
		return "2012 by Example Publisher";
	}

	@Override
	public String getDescription() {
		return "No description provided";
	}

	@Override
	public String getIcon() {
		return "logo.png";
	}

	/**
	 * Returns true unconditionally; MymoviesApplication also boots an AnalyticsModule.
	 */
	@Override
	public boolean isAnalyticsEnabled() {
		return true;
	}
	
	@Override
	public String getGUID() {
		return "00000000-0000-0000-0000-000000000000";
	}

	@Override
	public boolean isFullscreen() {
		return false;
	}
	
	@Override
	public boolean isNavBarHidden() {
		return false;
	}
}
