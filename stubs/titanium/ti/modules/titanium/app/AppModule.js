// Stand-in for Titanium's Ti.App: one event bus for every context, and the app properties.
var shared = host.getShared();
if (!shared.appEvents) {
    shared.appEvents = new shared.Proxy();
}
['addEventListener', 'fireEvent'].forEach(function (method) {
    ns[method] = shared.appEvents[method].bind(shared.appEvents);
});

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
