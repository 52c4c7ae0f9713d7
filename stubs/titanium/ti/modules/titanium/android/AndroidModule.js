// Stand-in for Titanium's Ti.Android: currentActivity is the activity of the window whose script runs in this context
// (its win.activity), the launcher's in the root context. The menu key (shared.pressMenuKey) calls
// openOptionsMenu() on the activity of the top window that has one: the first time, that asks the activity's
// onCreateOptionsMenu({menu}) for the items (menu.add({title}) gives an item with setIcon and click events). The
// menu then shows over the windows (shared.menu) until one of its items is pressed.
var shared = host.getShared();
if (!shared.Activity) {
    shared.Activity = function () {
        shared.Proxy.call(this);
    };
    shared.Activity.prototype = Object.create(shared.Proxy.prototype);
    shared.Activity.prototype.openOptionsMenu = function () {
        if (!this.menu) {
            this.menu = new Menu();
            if (this.onCreateOptionsMenu) {
                this.onCreateOptionsMenu({ menu: this.menu });
            }
        }
        shared.menu = this.menu;
    };
    var Menu = function () {
        this.items = [];
    };
    Menu.prototype.add = function (properties) {
        var item = new MenuItem();
        item.title = properties.title;
        this.items.push(item);
        return item;
    };
    var MenuItem = function () {
        shared.Proxy.call(this);
    };
    MenuItem.prototype = Object.create(shared.Proxy.prototype);
    MenuItem.prototype.setIcon = function (icon) {
        this.icon = icon;
    };
    MenuItem.prototype.fireEvent = function (name, e) {
        if (name == 'click') {
            shared.menu = null;
        }
        shared.Proxy.prototype.fireEvent.call(this, name, e);
    };
    shared.rootActivity = new shared.Activity();
    shared.pressMenuKey = function () {
        for (var i = shared.windows.length - 1; i >= 0; i--) {
            if (shared.windows[i].activity) {
                shared.windows[i].activity.openOptionsMenu();
                return;
            }
        }
        shared.rootActivity.openOptionsMenu();
    };
}
var window = host.getCurrentWindow();
if (window && !window.activity) {
    window.activity = new shared.Activity();
}
ns.currentActivity = window ? window.activity : shared.rootActivity;
