/**
 * P21.Navigation: how a screen's module moves between windows, through P21.MainWindow's app events. On Android the
 * header's button (header.js) leads to a section, or back to the window below; a new window opens over the current
 * one (in the current tab on the iPhone). The name of the window on top, whose script answers the phone turning, is
 * an App property every window reads.
 */
P21.Navigation = (function () {
    // On Android, shows the header's button: it opens the section named, or without one goes back.
    function addHeaderButton(title, section) {
        if (!P21.isAndroid()) {
            return;
        }
        headerBackBtn.title = title;
        headerBackBtn.width = 75;
        headerBackBtn.left = 10;
        headerView.add(headerBackBtn);
        headerBackBtn.addEventListener('click', function () {
            if (section) {
                Ti.App.fireEvent('openWindow', { window: section });
            } else {
                Ti.App.fireEvent('backHandler', { w: Ti.UI.currentWindow });
            }
        });
    }

    function openWindow(newWindow) {
        if (!P21.isIOS()) {
            Ti.App.fireEvent('addWindowToStack', { window: newWindow });
        } else {
            Ti.UI.currentTab.open(newWindow, { animated: true });
        }
    }

    function setCurrentWindowName(name) {
        Ti.App.Properties.setString('current_window_name', name);
    }

    function getCurrentWindowName() {
        return Ti.App.Properties.getString('current_window_name');
    }

    return {
        addHeaderButton: addHeaderButton,
        openWindow: openWindow,
        setCurrentWindowName: setCurrentWindowName,
        getCurrentWindowName: getCurrentWindowName
    };
})();
