/**
 * P21.MyProfile: the My profile screen. For a signed-in user it shows the profile the catalogue keeps (name, login,
 * how many movies rated and bookmarked) and a row to the preferences (commons/my_profile_preferences.js); when
 * nobody is signed in it says so.
 */
P21.include('/commons/P21.Navigation.js');

P21.MyProfile = (function () {
    var profileChanged = false;
    var mainView;
    var infoView;
    var profileTable;

    P21.Navigation.addHeaderButton(L('back'));

    function setProfileChanged(flag) {
        profileChanged = flag;
    }

    function createMainView() {
        mainView = Ti.UI.createView({
            top: P21.isAndroid() ? 40 : 0,
            backgroundColor: _whiteColors
        });
        infoView = P21.InfoView.createInfoView(10);
        profileTable = Ti.UI.createTableView({
            top: 80,
            backgroundColor: _whiteColors,
            scrollable: false
        });
        profileTable.hide();
        profileTable.addEventListener('click', function (e) {
            if (e.row.clickName == 'preferences') {
                openPreferences();
            }
        });
        mainView.add(infoView);
        mainView.add(profileTable);
        return mainView;
    }

    function updateMainView() {
        if (!profileChanged) {
            return;
        }
        profileChanged = false;
        if (!P21.hasProfile()) {
            P21.InfoView.setInfo(infoView, L('home_not_signed_in'), L('home_sign_in_hint'));
            profileTable.hide();
            return;
        }
        wsgetService(getBaseUrl() + 'getProfile', function (profile) {
            P21.InfoView.setInfo(infoView, profile.name, profile.login);
            profileTable.setData([
                createRow(L('my_profile_ratings') + ' ' + profile.ratingCount, false),
                createRow(L('my_profile_bookmarks') + ' ' + profile.bookmarkCount, false),
                createRow(L('my_profile_preferences'), true)
            ]);
            profileTable.show();
        }, true);
    }

    function createRow(title, hasChild) {
        return Ti.UI.createTableViewRow({
            title: title,
            hasChild: hasChild,
            clickName: hasChild ? 'preferences' : '',
            height: 40,
            color: _blackColors,
            font: _profileRow
        });
    }

    function openPreferences() {
        P21.Navigation.openWindow(Ti.UI.createWindow({
            url: '/commons/my_profile_preferences.js',
            name: 'my_profile_preferences'
        }));
    }

    return {
        setProfileChanged: setProfileChanged,
        createMainView: createMainView,
        updateMainView: updateMainView
    };
})();
