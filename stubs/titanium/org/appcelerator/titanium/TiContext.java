/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): one script context, the root one that runs app.js
 * or the one of a window opened with a url. Each has its own global scope and Ti object, and is the `host` that the
 * modules' scripts call.
 */
package org.appcelerator.titanium;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiContext {
	private final TiApplication app;
	private final String url;
	private final Scriptable window;
	private final Deque<String> running = new ArrayDeque<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Scriptable scope;

	public TiContext(TiApplication app, String url, Scriptable window) {
		this.app = app;
		this.url = url;
		this.window = window;
	}

	/** Enters Rhino on this thread the way every script here runs: interpreted, Java strings as JavaScript strings. */
	public static Context enter() {
		Context cx = Context.enter();
		cx.setOptimizationLevel(-1);
		cx.getWrapFactory().setJavaPrimitiveWrap(false);
		return cx;
	}

	/** Calls a script function from Java, with its global scope as this. */
	public static Object call(Function function, Object... args) {
		Context cx = enter();
		try {
			Scriptable global = ScriptableObject.getTopLevelScope(function);
			return function.call(cx, global, global, args);
		} finally {
			Context.exit();
		}
	}

	public TiApplication getTiApp() {
		return app;
	}

	public Scriptable getScope() {
		if (scope == null) {
			Context cx = enter();
			try {
				scope = cx.initStandardObjects();
				Scriptable ti = cx.newObject(scope);
				scope.put("Ti", scope, ti);
				scope.put("Titanium", scope, ti);
				ti.put("include", ti, new BaseFunction(scope, ScriptableObject.getFunctionPrototype(scope)) {
					@Override
					public Object call(Context cx, Scriptable s, Scriptable thisObj, Object[] args) {
						for (Object path : args) {
							include(Context.toString(path));
						}
						return Undefined.instance;
					}
				});
				scope.put("setTimeout", scope, new BaseFunction(scope, ScriptableObject.getFunctionPrototype(scope)) {
					@Override
					public Object call(Context cx, Scriptable s, Scriptable thisObj, Object[] args) {
						final Function function = (Function) args[0];
						long delay = args.length > 1 ? (long) Context.toNumber(args[1]) : 0;
						handler.postDelayed(() -> report(() -> TiContext.call(function)), delay);
						// Gives undefined, unlike Titanium, where setTimeout returns a timer id
						// for clearTimeout. No clearTimeout is defined here, so a timer cannot be
						// cancelled.
						return Undefined.instance;
					}
				});
				for (TiModule module : app.getModules()) {
					module.bind(this, ti);
				}
			} finally {
				Context.exit();
			}
		}
		return scope;
	}

	/** The window whose script runs in this context (Ti.UI.currentWindow), null in the root context. */
	public Scriptable getCurrentWindow() {
		return window;
	}

	/**
	 * Runs the script at an absolute path in this context's scope: the app's compiled class when there is one,
	 * else the script under Resources/.
	 */
	public Object run(String path) {
		Context cx = enter();
		try {
			Scriptable global = getScope();
			running.push(path);
			try {
				return load(cx, path).exec(cx, global);
			} finally {
				running.pop();
			}
		} finally {
			Context.exit();
		}
	}

	private Script load(Context cx, String path) {
		String name = app.getAppInfo().getId() + ".js."
				+ path.substring(1, path.length() - ".js".length()).replace('/', '_').replace('.', '_');
		try {
			return (Script) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			String source = readResource(path);
			if (source == null) {
				throw ScriptRuntime.constructError("Error", "no script " + path);
			}
			return cx.compileString(source, path, 1, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(name, e);
		}
	}

	/** Ti.include: a path from the Resources root, or relative to the folder of the script that includes it. */
	public void include(String path) {
		run(resolve(running.isEmpty() ? url : running.peek(), path));
	}

	private static String resolve(String base, String path) {
		return URI.create("file:" + base).resolve(path).getPath();
	}

	/**
	 * Runs the script of a window this context created in the window's own context: its url is relative to the folder
	 * of this context's script.
	 */
	public TiContext openWindow(Scriptable window) {
		String path = resolve(url, Context.toString(ScriptableObject.getProperty(window, "url")));
		TiContext context = new TiContext(app, path, window);
		report(() -> context.run(path));
		return context;
	}

	/**
	 * Runs what the framework starts (a window's script, a timer, a response), logging a script error under the tag
	 * TiJSError and going on, as a production build does.
	 */
	public static void report(Runnable work) {
		try {
			work.run();
		} catch (RhinoException e) {
			Log.e("TiJSError", e.getMessage() + "\n" + e.getScriptStackTrace());
		}
	}

	/**
	 * Ti.Network's request, on a thread of its own; done(status, text) is called on the main looper, with status 0
	 * and the error's text when no response came. Cookies are kept for the application, as the platform does.
	 */
	public void send(String method, String url, Scriptable headers, String body, Function done) {
		app.requestStarted();
		new Thread(() -> {
			int status;
			String text;
			try {
				URL address = new URL(url);
				URI uri = new URI(address.getProtocol(), address.getUserInfo(), address.getHost(), address.getPort(),
						address.getPath(), address.getQuery(), null);
				HttpURLConnection connection = (HttpURLConnection) new URL(uri.toASCIIString()).openConnection();
				connection.setRequestMethod(method);
				for (Object name : headers.getIds()) {
					Object value = headers.get((String) name, headers);
					if (value != null) {
						connection.setRequestProperty((String) name, Context.toString(value));
					}
				}
				for (Map.Entry<String, List<String>> cookie : app.getCookies().get(uri, Map.of()).entrySet()) {
					if (!cookie.getValue().isEmpty()) {
						connection.setRequestProperty(cookie.getKey(), String.join("; ", cookie.getValue()));
					}
				}
				if (body != null) {
					connection.setDoOutput(true);
					try (OutputStream out = connection.getOutputStream()) {
						out.write(body.getBytes(StandardCharsets.UTF_8));
					}
				}
				status = connection.getResponseCode();
				app.getCookies().put(uri, connection.getHeaderFields());
				try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
					text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			} catch (IOException | URISyntaxException e) {
				status = 0;
				text = e.toString();
			}
			final Object[] response = { status, text };
			handler.post(() -> {
				app.requestEnded();
				report(() -> TiContext.call(done, response));
			});
		}).start();
	}

	/** A file under Resources/, or null. */
	public String readResource(String path) {
		return source(TiContext.class, "/Resources" + path);
	}

	/** A text resource beside a class (or from the classpath root when the name starts with /), or null. */
	static String source(Class<?> beside, String name) {
		try (InputStream in = beside.getResourceAsStream(name)) {
			return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(name, e);
		}
	}

	public Scriptable getShared() {
		return app.getShared();
	}

	public Locale getLocale() {
		return app.getResources().getConfiguration().getLocales().get(0);
	}

	public void log(String level, String message) {
		Log.println("debug".equals(level) ? Log.DEBUG : Log.INFO, "TiAPI", message);
	}
}
