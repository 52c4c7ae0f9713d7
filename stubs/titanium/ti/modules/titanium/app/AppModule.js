// Stand-in for Titanium's Ti.App: one event bus for every context, and the app properties.
var shared = host.getShared();
if (!shared.appEvents) {
    shared.appEvents = new shared.Proxy();
}
ns.addEventListener = function (name, listener) {
    shared.appEvents.addEventListener(name, listener);
};
ns.removeEventListener = function (name, listener) {
    shared.appEvents.removeEventListener(name, listener);
};
ns.fireEvent = function (name, e) {
    shared.appEvents.fireEvent(name, e);
};

var properties = host.getTiApp().getAppProperties();
ns.Properties = {
    getString: function (key, defaultValue) {
        return properties.getString(key, defaultValue == null ? null : String(defaultValue));
    },
    setString: function (key, value) {
        properties.setString(key, value == null ? null : String(value));
    },
    getBool: function (key, defaultValue) {
        return properties.getBool(key, !!defaultValue);
    },
    setBool: function (key, value) {
        properties.setBool(key, !!value);
    }
};
