/**
 * P21.Catalog: the Catalog section. A header, a search bar (a term opens commons/search.js, the window's search
 * property set to it) and the catalogue view, the way into the genres (commons/genre.js). The texts follow a new
 * language when the App property catalog_languaged_changed (set by commons/settings_language.js) is on.
 */
P21.include('/commons/P21.Navigation.js');

P21.Catalog = (function () {
    var hideKeyboardFlag = false;
    var headerCreated = false;
    var searchBar;
    var catalogView;
    var genresRow;

    function getCatalogLanguageChanged() {
        return Ti.App.Properties.getBool('catalog_languaged_changed', false);
    }

    function createHeaderView() {
        if (P21.isAndroid() && !headerCreated) {
            headerCreated = true;
            P21.include('/header.js');
            P21.Navigation.addHeaderButton(L('home_home'), 'home');
        }
    }

    function createSearchBarView() {
        if (!searchBar) {
            searchBar = Ti.UI.createSearchBar({
                top: iPhone ? 0 : 40,
                height: 43,
                barColor: _barColors,
                showCancel: false
            });
            searchBar.addEventListener('focus', function () {
                setHideKeyboard(true);
            });
            searchBar.addEventListener('return', function (e) {
                if (!e.value) {
                    return;
                }
                P21.Navigation.openWindow(Ti.UI.createWindow({
                    url: '/commons/search.js',
                    title: L('searchResults'),
                    barColor: _barColors,
                    backButtonTitle: L('catalog'),
                    navBarHidden: !P21.isIOS(),
                    backgroundColor: _blackColors,
                    search: e.value
                }));
            });
            win.add(searchBar);
        }
    }

    function createCatalogView() {
        if (!catalogView) {
            genresRow = Ti.UI.createTableViewRow({
                height: 40,
                hasChild: true,
                clickName: 'genres',
                color: _blackColors,
                font: _rowTitleFont
            });
            catalogView = Ti.UI.createTableView({
                data: [genresRow],
                backgroundColor: _whiteColors,
                top: iPhone ? 43 : 83
            });
            catalogView.addEventListener('click', function () {
                P21.Navigation.openWindow(Ti.UI.createWindow({
                    url: '/commons/genre.js',
                    title: L('genres'),
                    barColor: _barColors,
                    backButtonTitle: L('catalog'),
                    navBarHidden: !P21.isIOS(),
                    backgroundColor: _blackColors,
                    neverBeenOpened: true
                }));
            });
            win.add(catalogView);
        }
    }

    // Sets the texts in the current language; the language change is then taken into account.
    function updateCatalog() {
        P21.Resources.reloadResourcesIfNeeded();
        if (P21.isAndroid()) {
            headerLabel.text = L('catalog');
            headerBackBtn.title = L('home_home');
        } else {
            win.title = L('catalog');
        }
        searchBar.hintText = L('search_hint');
        genresRow.title = L('genres');
        Ti.App.Properties.setBool('catalog_languaged_changed', false);
    }

    function getHideKeyboard() {
        return hideKeyboardFlag;
    }

    function setHideKeyboard(flag) {
        hideKeyboardFlag = flag;
    }

    function hideKeyboard() {
        searchBar.blur();
    }

    return {
        getCatalogLanguageChanged: getCatalogLanguageChanged,
        createHeaderView: createHeaderView,
        createSearchBarView: createSearchBarView,
        createCatalogView: createCatalogView,
        updateCatalog: updateCatalog,
        getHideKeyboard: getHideKeyboard,
        setHideKeyboard: setHideKeyboard,
        hideKeyboard: hideKeyboard
    };
})();
