/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): the application that boots the framework
 * modules and keeps what every script context shares.
 */
package org.appcelerator.titanium;

import android.app.Application;
import android.util.Log;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public abstract class TiApplication extends Application {
	private static final String LCAT = "TiApplication";
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final List<TiModule> modules = new ArrayList<TiModule>();

	private TiProperties systemProperties;
	private TiProperties appProperties;
	private TiContext rootContext;
	private Scriptable shared;
	private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
	private int requestsInFlight;

	public static TiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		systemProperties = new TiProperties(getSharedPreferences("titanium.system", MODE_PRIVATE));
		appProperties = new TiProperties(getSharedPreferences("titanium", MODE_PRIVATE));
	}

	public TiProperties getSystemProperties() {
		return systemProperties;
	}

	/** Ti.App.Properties. */
	public TiProperties getAppProperties() {
		return appProperties;
	}

	public ITiAppInfo getAppInfo() {
		return appInfo;
	}

	protected void postAppInfo() {
		systemProperties.setString("ti.appid", appInfo.getId());
		Log.i(LCAT, appInfo.getName() + " " + appInfo.getVersion());
	}

	protected void postOnCreate() {
		rootContext = new TiContext(this, "/app.js", null);
		bootModules(rootContext);
	}

	protected abstract void bootModules(TiContext tiContext);

	public List<TiModule> getModules() {
		return modules;
	}

	public TiContext getRootContext() {
		return rootContext;
	}

	/** The cookies of Ti.Network's requests, kept as long as the application runs. */
	public CookieManager getCookies() {
		return cookies;
	}

	void requestStarted() {
		requestsInFlight++;
	}

	void requestEnded() {
		requestsInFlight--;
	}

	/** How many Ti.Network requests wait for their response. */
	public int getRequestsInFlight() {
		return requestsInFlight;
	}

	/**
	 * A JavaScript object every context sees: the open windows, the Ti.App listeners, and Proxy, the constructor of
	 * objects with listeners (TiProxy.js).
	 */
	public Scriptable getShared() {
		if (shared == null) {
			Context cx = Context.getCurrentContext();
			Scriptable scope = rootContext.getScope();
			shared = cx.newObject(scope);
			shared.put("Proxy", shared, cx.evaluateString(scope, TiContext.source(TiApplication.class, "TiProxy.js"),
					"TiProxy.js", 1, null));
		}
		return shared;
	}
}
