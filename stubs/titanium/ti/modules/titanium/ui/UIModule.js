// Stand-in for Titanium's Ti.UI. Views are property holders with children and listeners; nothing is drawn.
// Windows open over one stack shared by every context: opening one blurs the window below it and fires open,
// then focus; a window with a url runs its script in a new context whose Ti.UI.currentWindow is that window, the
// url being relative to the folder of the script that created the window. Closing one fires close and gives the
// focus back to the window below.
var shared = host.getShared();
if (!shared.windows) {
    shared.windows = [];
}
var windows = shared.windows;

function View(type, properties) {
    shared.Proxy.call(this);
    Object.defineProperty(this, 'apiName', { value: 'Ti.UI.' + type });
    Object.defineProperty(this, 'parent', { value: null, writable: true });
    this.children = [];
    this.visible = true;
    for (var key in properties) {
        this[key] = properties[key];
    }
}
View.prototype = Object.create(shared.Proxy.prototype);
View.prototype.add = function (view) {
    this.children.push(view);
    view.parent = this;
};
View.prototype.remove = function (view) {
    var index = this.children.indexOf(view);
    if (index >= 0) {
        this.children.splice(index, 1);
    }
};
View.prototype.show = function () {
    this.visible = true;
};
View.prototype.hide = function () {
    this.visible = false;
};
// A click goes up from the view that was touched to each view that holds it, as in Titanium.
View.prototype.fireEvent = function (name, e) {
    shared.Proxy.prototype.fireEvent.call(this, name, e = e || {});
    if (name == 'click' && this.parent) {
        this.parent.fireEvent(name, e);
    }
};

function Window(properties) {
    View.call(this, 'Window', properties);
    Object.defineProperty(this, 'creator', { value: host });
}
Window.prototype = Object.create(View.prototype);
Window.prototype.open = function () {
    if (windows.indexOf(this) >= 0) {
        return;
    }
    var below = windows[windows.length - 1];
    windows.push(this);
    if (below) {
        below.fireEvent('blur', {});
    }
    if (this.url) {
        Object.defineProperty(this, 'context', { value: this.creator.openWindow(this), writable: true });
    }
    this.fireEvent('open', {});
    if (windows[windows.length - 1] == this) {
        this.fireEvent('focus', {});
    }
};
Window.prototype.close = function () {
    var index = windows.indexOf(this);
    if (index < 0) {
        return;
    }
    windows.splice(index, 1);
    this.fireEvent('close', {});
    if (index == windows.length && index > 0) {
        windows[index - 1].fireEvent('focus', {});
    }
};

ns.createWindow = function (properties) {
    return new Window(properties);
};
['View', 'Label', 'Button'].forEach(function (type) {
    ns['create' + type] = function (properties) {
        return new View(type, properties);
    };
});
ns.createActivityIndicator = function (properties) {
    var indicator = new View('ActivityIndicator', properties);
    indicator.visible = false;
    return indicator;
};
ns.currentWindow = host.getCurrentWindow();
ns.setBackgroundColor = function (color) {
    ns.backgroundColor = color;
};
