package be.obnonia.belgacomtv.mymovies;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import catalogue.CatalogueServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProperties;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The app on a Robolectric phone, used the way a user would: what its windows show, and a finger to press. */
public final class Phone {
	private Phone() {
	}

	/**
	 * Kept across tests; the previous server is closed before a new one starts.
	 */
	private static CatalogueServer catalogue;

	/** Starts a catalogue stand-in, points the app at it, launches MymoviesActivity and waits until the app is idle. */
	public static void start() {
		try {
			if (catalogue != null) {
				catalogue.close();
			}
			catalogue = new CatalogueServer();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		TiProperties properties = TiApplication.getInstance().getAppProperties();
		// The env properties are set before the activity is built, since getBaseUrl is made from
		// them.
		properties.setString("envProtocol", "http://");
		properties.setString("envBaseUrl", catalogue.host());
		properties.setString("envJunction", CatalogueServer.JUNCTION);
		Robolectric.buildActivity(MymoviesActivity.class).setup();
		idle();
	}

	/** Runs the main looper until nothing is left to do and every request has had its response. */
	public static void idle() {
		// An HTTP reply can still be pending after the looper empties, so this polls every 5 ms
		// and idles again; with no timeout, a request that never ends hangs the test.
		shadowOf(Looper.getMainLooper()).idle();
		while (TiApplication.getInstance().getRequestsInFlight() > 0) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The open windows, the top one last. */
	public static List<Scriptable> windows() {
		return list(get(TiApplication.getInstance().getShared(), "windows"));
	}

	public static Scriptable top() {
		List<Scriptable> windows = windows();
		// Throws when no window is open.
		return windows.get(windows.size() - 1);
	}

	public static Object get(Scriptable object, String name) {
		Object value = ScriptableObject.getProperty(object, name);
		// NOT_FOUND becomes null so callers can compare with equals.
		return value == Scriptable.NOT_FOUND ? null : value;
	}

	/** Calls a method of a script object. */
	public static Object call(Scriptable object, String method, Object... args) {
		// Rhino needs an entered Context on this thread; exit in finally keeps enter and exit
		// paired even when the call throws.
		Context cx = TiContext.enter();
		try {
			return ((Function) get(object, method)).call(cx, ScriptableObject.getTopLevelScope(object), object, args);
		} finally {
			Context.exit();
		}
	}

	/** Runs a script in the context of a window opened with a url, as if its own script held it. */
	public static Object eval(Scriptable window, String source) {
		// Throws a NullPointerException for a window without a context property.
		TiContext context = (TiContext) ((NativeJavaObject) get(window, "context")).unwrap();
		Context cx = TiContext.enter();
		try {
			// Evaluated in the window's own scope, so its script variables, such as searchResults
			// or listView, are visible.
			return cx.evaluateString(context.getScope(), source, "test", 1, null);
		} finally {
			Context.exit();
		}
	}

	/** Turns the phone: Ti.UI.PORTRAIT 1, UPSIDE_PORTRAIT 2, LANDSCAPE_LEFT 3, LANDSCAPE_RIGHT 4. */
	public static void turn(int orientation) {
		eval(top(), "Ti.Gesture.fireEvent('orientationchange', {orientation: " + orientation + "})");
		idle();
	}

	/** The script errors logged since the start. */
	public static List<String> errors() {
		List<String> errors = new ArrayList<String>();
		// Built anew on each call, holding every TiJSError message logged so far.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TiJSError")) {
			errors.add(item.msg);
		}
		return errors;
	}

	/** The dialogs shown over the windows. */
	public static List<Scriptable> dialogs() {
		return list(get(TiApplication.getInstance().getShared(), "dialogs"));
	}

	/** The menu shown by the menu key, or null. */
	private static Scriptable menu() {
		return (Scriptable) get(TiApplication.getInstance().getShared(), "menu");
	}

	/** Presses the phone's menu key: the top window's menu shows, and press("title") presses one of its items. */
	public static void menuKey() {
		call(TiApplication.getInstance().getShared(), "pressMenuKey");
		idle();
	}

	/** What the windows show: each open window and, indented, each view it holds that is visible; then the dialogs and the menu. */
	public static String screen() {
		StringBuilder text = new StringBuilder();
		for (Scriptable window : windows()) {
			describe(window, "", text);
		}
		for (Scriptable dialog : dialogs()) {
			text.append("AlertDialog title=").append(get(dialog, "title")).append(" message=").append(get(dialog, "message"))
					.append(" buttons=").append(list(get(dialog, "buttonNames")).toString()).append('\n');
		}
		if (menu() != null) {
			text.append("Menu");
			for (Scriptable item : Phone.<Scriptable>list(get(menu(), "items"))) {
				text.append(' ').append(get(item, "title"));
			}
			text.append('\n');
		}
		return text.toString();
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Object array) {
		List<T> list = new ArrayList<T>();
		// Anything but a script array, null included, gives an empty list, so absent buttonNames,
		// children or items need no check.
		if (array instanceof NativeArray) {
			for (Object item : ((NativeArray) array).toArray()) {
				list.add((T) item);
			}
		}
		return list;
	}

	private static void describe(Scriptable view, String indent, StringBuilder text) {
		// Only an explicit false hides a view; one without a visible property counts as shown.
		if (Boolean.FALSE.equals(get(view, "visible"))) {
			return;
		}
		// E.g. Ti.UI.Button is listed as Button.
		text.append(indent).append(String.valueOf(get(view, "apiName")).replace("Ti.UI.", ""));
		for (String property : new String[] { "name", "url", "title", "text", "value", "hintText", "image" }) {
			Object value = get(view, property);
			// Only strings and numbers are listed; views and booleans are skipped.
			// Context.toString prints the number 3 as "3", not "3.0".
			if (value instanceof CharSequence || value instanceof Number) {
				text.append(' ').append(property).append('=').append(Context.toString(value));
			}
		}
		text.append('\n');
		for (Scriptable child : views(view)) {
			describe(child, indent + "  ", text);
		}
	}

	/** The views a view holds: its children, and a table's rows. */
	private static List<Scriptable> views(Scriptable view) {
		List<Scriptable> views = list(get(view, "children"));
		// Children come before rows, so they are searched first.
		views.addAll(list(get(view, "data")));
		return views;
	}

	/** The first visible view in the top window whose text, title, value or hint is the given one. */
	public static Scriptable find(String shown) {
		// Only the top window is searched, not dialogs or the menu; on failure the whole screen is
		// printed.
		Scriptable view = find(top(), shown);
		if (view == null) {
			throw new AssertionError("nothing shows \"" + shown + "\" on\n" + screen());
		}
		return view;
	}

	private static Scriptable find(Scriptable view, String shown) {
		if (Boolean.FALSE.equals(get(view, "visible"))) {
			return null;
		}
		for (String property : new String[] { "text", "title", "value", "hintText" }) {
			// Exact, case-sensitive match; depth first, the view itself before its children, and
			// the first match wins.
			if (shown.equals(get(view, property))) {
				return view;
			}
		}
		for (Scriptable child : views(view)) {
			Scriptable found = find(child, shown);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Presses a view, as a finger would: the click goes to it and up to the views holding it. */
	public static void press(Scriptable view) {
		call(view, "fireEvent", "click");
		idle();
	}

	/** The field to type into for what shows the text: the text field or search bar whose hint it is, else the field after the label showing it. */
	public static Scriptable field(String shown) {
		Scriptable view = find(shown);
		if (shown.equals(get(view, "hintText"))) {
			return view;
		}
		List<Scriptable> views = list(get((Scriptable) get(view, "parent"), "children"));
		// Otherwise the label's next sibling is the field; a label last among its siblings makes
		// get throw.
		return views.get(views.indexOf(view) + 1);
	}

	/** Types the text into a text field or search bar, then presses the keyboard's return key. */
	public static void enter(Scriptable field, String text) {
		call(field, "focus");
		// value is set before the events, and each event also carries it, so handlers reading
		// either see the text.
		ScriptableObject.putProperty(field, "value", text);
		Context cx = TiContext.enter();
		try {
			// change fires before return, each with a new event object.
			for (String name : new String[] { "change", "return" }) {
				Scriptable e = cx.newObject(field);
				e.put("value", e, text);
				call(field, "fireEvent", name, e);
			}
		} finally {
			Context.exit();
		}
		idle();
	}

	/** Presses what shows the text: a button of a dialog shown, else an item of the menu shown, else a view of the top window. */
	public static void press(String shown) {
		// Dialogs come first, so a dialog button wins over a view underneath with the same text;
		// then the menu, then the top window.
		for (Scriptable dialog : dialogs()) {
			int index = list(get(dialog, "buttonNames")).indexOf(shown);
			if (index >= 0) {
				Context cx = TiContext.enter();
				try {
					Scriptable e = cx.newObject(dialog);
					// The click carries the button's position in buttonNames, e.g. 0 for the
					// first.
					e.put("index", e, index);
					call(dialog, "fireEvent", "click", e);
				} finally {
					Context.exit();
				}
				idle();
				return;
			}
		}
		if (menu() != null) {
			for (Scriptable item : Phone.<Scriptable>list(get(menu(), "items"))) {
				if (shown.equals(get(item, "title"))) {
					press(item);
					return;
				}
			}
		}
		press(find(shown));
	}
}
