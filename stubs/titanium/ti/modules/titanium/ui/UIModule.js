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
// A window fills the screen: its width and height are the screen's, the longer side across once the device is
// turned to a landscape orientation (3, 4: Ti.Gesture's last orientationchange), unless the window was given its own.
var screen = host.getTiApp().getResources().getDisplayMetrics();
['width', 'height'].forEach(function (side) {
    Object.defineProperty(Window.prototype, side, {
        get: function () {
            var across = (side == 'width') == (shared.orientation >= 3);
            return Math[across ? 'max' : 'min'](screen.widthPixels, screen.heightPixels);
        },
        set: function (value) {
            Object.defineProperty(this, side, { value: value, writable: true, enumerable: true });
        }
    });
});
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

// A table's rows are its data; a click on a row, or on a view in it, reaches the table with row, rowData, index.
function TableView(properties) {
    View.call(this, 'TableView', properties);
    this.setData(this.data || []);
}
TableView.prototype = Object.create(View.prototype);
TableView.prototype.setData = function (rows) {
    this.data = [];
    for (var i = 0; i < rows.length; i++) {
        this.appendRow(rows[i]);
    }
};
TableView.prototype.appendRow = function (row) {
    this.data.push(row);
    row.parent = this;
};
TableView.prototype.deleteRow = function (index) {
    this.data.splice(index, 1);
};
TableView.prototype.scrollToIndex = function (index) {
    this.scrolledToIndex = index;
};
TableView.prototype.fireEvent = function (name, e) {
    e = e || {};
    if (name == 'click' && e.source && !e.row) {
        for (var view = e.source; view && view != this; view = view.parent) {
            if (this.data.indexOf(view) >= 0) {
                e.row = e.rowData = view;
                e.index = this.data.indexOf(view);
            }
        }
    }
    View.prototype.fireEvent.call(this, name, e);
};

function ScrollView(properties) {
    View.call(this, 'ScrollView', properties);
}
ScrollView.prototype = Object.create(View.prototype);
ScrollView.prototype.scrollTo = function (x, y) {
    this.contentOffset = { x: x, y: y };
};

// A text field or search bar: what the user types is its value; blur and focus move the keyboard.
function TextField(type, properties) {
    View.call(this, type, properties);
    this.focused = false;
}
TextField.prototype = Object.create(View.prototype);
TextField.prototype.focus = function () {
    this.focused = true;
    this.fireEvent('focus', { value: this.value });
};
TextField.prototype.blur = function () {
    this.focused = false;
    this.fireEvent('blur', { value: this.value });
};

// A dialog shows over every window until one of its buttons is pressed: click {index} and the dialog hides.
if (!shared.dialogs) {
    shared.dialogs = [];
}
function AlertDialog(properties) {
    View.call(this, 'AlertDialog', properties);
}
AlertDialog.prototype = Object.create(View.prototype);
AlertDialog.prototype.show = function () {
    if (shared.dialogs.indexOf(this) < 0) {
        shared.dialogs.push(this);
    }
};
AlertDialog.prototype.hide = function () {
    var index = shared.dialogs.indexOf(this);
    if (index >= 0) {
        shared.dialogs.splice(index, 1);
    }
};
AlertDialog.prototype.fireEvent = function (name, e) {
    View.prototype.fireEvent.call(this, name, e);
    if (name == 'click') {
        this.hide();
    }
};

ns.createWindow = function (properties) {
    return new Window(properties);
};
ns.createTableView = function (properties) {
    return new TableView(properties);
};
ns.createScrollView = function (properties) {
    return new ScrollView(properties);
};
ns.createAlertDialog = function (properties) {
    return new AlertDialog(properties);
};
['TextField', 'SearchBar'].forEach(function (type) {
    ns['create' + type] = function (properties) {
        return new TextField(type, properties);
    };
});
['View', 'Label', 'Button', 'ImageView', 'TableViewRow', 'WebView'].forEach(function (type) {
    ns['create' + type] = function (properties) {
        return new View(type, properties);
    };
});
ns.createActivityIndicator = function (properties) {
    var indicator = new View('ActivityIndicator', properties);
    indicator.visible = false;
    return indicator;
};
// Ti.UI.iPhone on Android: its constants are there, and do nothing.
ns.iPhone = { TableViewStyle: { GROUPED: 1 } };
ns.currentWindow = host.getCurrentWindow();
ns.setBackgroundColor = function (color) {
    ns.backgroundColor = color;
};
// The device orientations, as windows list them in orientationModes and Ti.Gesture's orientationchange gives them.
ns.PORTRAIT = 1;
ns.UPSIDE_PORTRAIT = 2;
ns.LANDSCAPE_LEFT = 3;
ns.LANDSCAPE_RIGHT = 4;
