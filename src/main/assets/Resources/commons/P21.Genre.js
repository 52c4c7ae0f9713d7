/**
 * P21.Genre: the genres of the catalogue (commons/genre.js). A genre opens commons/genre_details.js, titled with its
 * name, the window's genreId property set to its id. The orientation of the genre details and the name of the
 * current window are App properties, shared with the windows that read them (P21.GenreDetail).
 */
P21.include('/commons/P21.Navigation.js');

P21.Genre = (function () {
    var win = Ti.UI.currentWindow;
    var resultsListView;
    var genresLoaded = false;

    function setGenreDetailOrientation(orientation) {
        Ti.App.Properties.setString('genre_detail_orientation', orientation);
    }

    function createResultsListView() {
        P21.Navigation.addHeaderButton(L('back'));
        resultsListView = Ti.UI.createTableView({
            top: P21.isAndroid() ? 40 : 0,
            backgroundColor: _whiteColors
        });
        resultsListView.addEventListener('click', function (e) {
            P21.Navigation.openWindow(Ti.UI.createWindow({
                url: '/commons/genre_details.js',
                title: e.rowData.title,
                genreId: e.rowData.genreId,
                barColor: _barColors,
                backButtonTitle: L('genres'),
                navBarHidden: !P21.isIOS(),
                backgroundColor: _blackColors,
                neverBeenOpened: true
            }));
        });
        return resultsListView;
    }

    function genresResponseHandler(json) {
        var rows = [];
        for (var i = 0, len = json.length; i < len; i++) {
            rows.push(Ti.UI.createTableViewRow({
                title: json[i].name,
                genreId: json[i].id,
                hasChild: true,
                height: 40,
                color: _blackColors,
                font: _genreTable
            }));
        }
        resultsListView.setData(rows);
        genresLoaded = true;
    }

    // Sets the texts and loads the genres, again when the language has changed.
    function updateResultsListView() {
        var resourcesReloaded = P21.Resources.reloadResourcesIfNeeded();
        if (P21.isAndroid()) {
            headerLabel.text = L('genres');
            headerBackBtn.title = L('back');
        } else {
            win.title = L('genres');
        }
        if (genresLoaded && !resourcesReloaded) {
            return;
        }
        wsgetService(getBaseUrl() + 'getGenres', genresResponseHandler, true);
    }

    return {
        setGenreDetailOrientation: setGenreDetailOrientation,
        createResultsListView: createResultsListView,
        setCurrentWindowName: P21.Navigation.setCurrentWindowName,
        updateResultsListView: updateResultsListView
    };
})();
