/**
 * P21.MainWindow: the navigation of the Android main window. Each section (home, catalog, recommend_me,
 * bookmarks, more) is a window over the main window, and the windows a section adds stack on top of it.
 * App events: openWindow {window: section} shows a section, addWindowToStack {window} opens a window over
 * the current one, backHandler {w: window} goes back to the window below.
 */
P21.MainWindow = (function () {
    var stack = [];

    function addWindowToStack(window) {
        stack.push(window);
        window.addEventListener('close', function () {
            var index = stack.indexOf(window);
            if (index >= 0) {
                stack.splice(index, 1);
            }
        });
        window.open();
    }

    function showSection(name) {
        while (stack.length > 0) {
            stack.pop().close();
        }
        addWindowToStack(Ti.UI.createWindow({
            url: 'tabs/' + name + '.js',
            navBarHidden: true,
            backgroundColor: '#000',
            name: name
        }));
    }

    function start() {
        Ti.App.addEventListener('openWindow', function (e) {
            showSection(e.window);
        });
        Ti.App.addEventListener('addWindowToStack', function (e) {
            addWindowToStack(e.window);
        });
        Ti.App.addEventListener('backHandler', function (e) {
            e.w.close();
        });
        showSection('home');
    }

    function forwardEvent(name, e) {
        if (stack.length > 0) {
            stack[stack.length - 1].fireEvent(name, e);
        }
    }

    return {
        start: start,
        forwardEvent: forwardEvent
    };
})();
