/**
 * P21.MoviePlayer: plays a trailer in the current window (commons/video_html.js), in a web view on the trailer's
 * address. On the iPhone a control container with a button to close the window sits over the video; it hides in
 * landscape. P21._MoviePlayer tells whether the player's window is the one open ('moviePlayer').
 */
P21.include('/commons/P21.Navigation.js');

P21._MoviePlayer = {
    setCurrentWindowName: P21.Navigation.setCurrentWindowName,
    getCurrentWindowName: P21.Navigation.getCurrentWindowName
};

P21.MoviePlayer = (function () {
    var controlContainer;

    function openMovie(url) {
        var playerWindow = Ti.UI.currentWindow;
        playerWindow.add(Ti.UI.createWebView({
            url: url,
            backgroundColor: '#000'
        }));
        if (P21.isIOS()) {
            controlContainer = Ti.UI.createView({
                top: 0,
                height: 44,
                backgroundColor: _barColors
            });
            var closeButton = Ti.UI.createButton({
                title: L('close'),
                right: 5,
                width: 80,
                height: 30
            });
            closeButton.addEventListener('click', function () {
                playerWindow.close();
            });
            controlContainer.add(closeButton);
            playerWindow.add(controlContainer);
        }
        P21._MoviePlayer.setCurrentWindowName('moviePlayer');
        playerWindow.addEventListener('close', function () {
            P21._MoviePlayer.setCurrentWindowName('');
        });
    }

    function hideIphoneControlContainer() {
        controlContainer.hide();
    }

    function showIphoneControlContainer() {
        controlContainer.show();
    }

    return {
        openMovie: openMovie,
        hideIphoneControlContainer: hideIphoneControlContainer,
        showIphoneControlContainer: showIphoneControlContainer
    };
})();
