/**
 * P21.Home: the Home screen, how an Android user reaches the sections. It shows who is signed in, a button for
 * each section (each fires openWindow for P21.MainWindow) and when Home was last updated.
 */
P21.Home = (function () {
    var profileChanged = false;
    var homeView;
    var infoView;
    var lastUpdateLabel;
    var sections = [
        { window: 'catalog', key: 'catalog' },
        { window: 'recommend_me', key: 'recommend_me' },
        { window: 'bookmarks', key: 'home_bookmarks' },
        { window: 'more', key: 'more' }
    ];

    function setProfileChanged(flag) {
        profileChanged = flag;
    }

    function createHomeView() {
        homeView = Ti.UI.createView({
            top: P21.isAndroid() ? 40 : 0,
            backgroundColor: _blackColors
        });
        infoView = P21.InfoView.createInfoView(10);
        homeView.add(infoView);
        for (var i = 0; i < sections.length; i++) {
            sections[i].button = createSectionButton(sections[i], 85 + i * 60);
            homeView.add(sections[i].button);
        }
        lastUpdateLabel = Ti.UI.createLabel({
            top: 85 + sections.length * 60,
            left: 10,
            height: 'auto',
            color: _colorTxt,
            font: _homeUpdate
        });
        homeView.add(lastUpdateLabel);
        return homeView;
    }

    function createSectionButton(section, top) {
        var button = Ti.UI.createButton({
            top: top,
            left: 10,
            right: 10,
            height: 50,
            color: _whiteColors,
            font: _homeBtn,
            title: L(section.key)
        });
        button.addEventListener('click', function () {
            Ti.App.fireEvent('openWindow', { window: section.window });
        });
        return button;
    }

    // Texts follow a language change; the signed-in state follows a profile change.
    function updateHome() {
        var languageChanged = P21.Resources.reloadResourcesIfNeeded();
        if (languageChanged) {
            if (P21.isAndroid()) {
                headerLabel.text = L('home_home');
            }
            for (var i = 0; i < sections.length; i++) {
                sections[i].button.title = L(sections[i].key);
            }
        }
        if (profileChanged || languageChanged) {
            if (P21.hasProfile()) {
                P21.InfoView.setInfo(infoView, L('home_signed_in'), Ti.App.Properties.getString('login'));
            } else {
                P21.InfoView.setInfo(infoView, L('home_not_signed_in'), L('home_sign_in_hint'));
            }
            profileChanged = false;
        }
        lastUpdateLabel.text = L('home_last_update') + ' ' + P21.DateTime.getCurrentDate();
    }

    return {
        setProfileChanged: setProfileChanged,
        createHomeView: createHomeView,
        updateHome: updateHome
    };
})();
