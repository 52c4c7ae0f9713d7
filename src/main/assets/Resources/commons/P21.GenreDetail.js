/**
 * P21.GenreDetail: the movies of a genre (commons/genre_details.js, its window's genreId property set by P21.Genre),
 * narrowed by the genes ticked on commons/refine.js (P21.Properties). Held upright they show as a list of movie rows;
 * turned, as a horizontal strip of posters. A movie opens commons/movie_detail.js as a search result does. The
 * orientation, the name of the current window and movie_rated are App properties shared with the other windows.
 */
P21.GenreDetail = (function () {
    var win = Ti.UI.currentWindow;
    var useView = P21.isAndroid();
    var resultsListView;
    var horizontalView;
    var resultRows = [];
    var rowsView;
    var posterWidth = 120;
    var posterHeight = 180;

    function getGenreDetailOrientation() {
        return Ti.App.Properties.getString('genre_detail_orientation', 'vertical');
    }

    function setGenreDetailOrientation(orientation) {
        Ti.App.Properties.setString('genre_detail_orientation', orientation);
    }

    function setMovieRated(flag) {
        Ti.App.Properties.setBool('movie_rated', flag);
    }

    function getCurrentWindowName() {
        return Ti.App.Properties.getString('current_window_name');
    }

    function setCurrentWindowName(name) {
        Ti.App.Properties.setString('current_window_name', name);
    }

    // A window over the Catalog section, as P21.MainWindow stacks them (a tab on the iPhone).
    function openWindow(newWindow) {
        if (!P21.isIOS()) {
            Ti.App.fireEvent('addWindowToStack', { window: newWindow });
        } else {
            Ti.UI.currentTab.open(newWindow, { animated: true });
        }
    }

    function openRefine() {
        openWindow(Ti.UI.createWindow({
            url: '/commons/refine.js',
            title: L('refine'),
            barColor: _barColors,
            backButtonTitle: win.title,
            navBarHidden: !P21.isIOS(),
            backgroundColor: _blackColors
        }));
    }

    // A touched movie (a row, a poster or a view in them, each carrying the movie) opens its detail.
    function openMovieDetail(e) {
        if (!e.source.movieData) {
            return;
        }
        var newWindow = Ti.UI.createWindow({
            url: '/commons/movie_detail.js',
            barColor: _barColors,
            backButtonTitle: win.title,
            title: e.source.movieTitle,
            navBarHidden: !P21.isIOS(),
            neverBeenOpened: true
        });
        newWindow.movieData = e.source.movieData;
        openWindow(newWindow);
    }

    function createHeaderButtons() {
        var refineBtn;
        if (P21.isAndroid()) {
            headerBackBtn.width = 75;
            headerBackBtn.left = 10;
            headerBackBtn.title = L('back');
            headerView.add(headerBackBtn);
            headerBackBtn.addEventListener('click', function () {
                Ti.App.fireEvent('backHandler', { w: win });
            });
            refineBtn = Ti.UI.createButton({
                title: L('refine'),
                color: _whiteColors,
                font: _smallFont,
                borderRadius: 5,
                width: 75,
                height: 30,
                right: 10,
                zIndex: 11
            });
            headerView.add(refineBtn);
        } else {
            refineBtn = Ti.UI.createButton({ title: L('refine') });
            win.rightNavButton = refineBtn;
        }
        refineBtn.addEventListener('click', openRefine);
    }

    function createGenreDetailsView() {
        createHeaderButtons();
        resultsListView = (useView ? Ti.UI.createScrollView : Ti.UI.createTableView)({
            layout: 'vertical',
            top: P21.isAndroid() ? 40 : 0,
            separatorColor: 'transparent'
        });
        resultsListView.addEventListener('click', openMovieDetail);
        win.add(resultsListView);
        horizontalView = Ti.UI.createScrollView({
            layout: 'horizontal',
            top: P21.isAndroid() ? 40 : 0,
            contentWidth: 'auto',
            contentHeight: posterHeight + 50,
            showHorizontalScrollIndicator: true,
            visible: false
        });
        horizontalView.addEventListener('click', openMovieDetail);
        win.add(horizontalView);
    }

    // The address of the genre's movies that have every gene ticked on Refine.
    function getMoviesUrl() {
        var genes = P21.Properties.getRefineSelectedGenes() || [];
        return getBaseUrl() + 'getGenreMovies/' + win.genreId + '?genes=' + genes.join(',');
    }

    function withMovie(properties, item) {
        properties.movieTitle = item.title;
        properties.movieData = item;
        return properties;
    }

    function createPosterView(item) {
        var poster = Ti.UI.createView(withMovie({ width: posterWidth + 10, height: posterHeight + 50 }, item));
        poster.add(Ti.UI.createImageView(withMovie({
            image: P21.ImageUtils.resizedImageUrl(_urlImage + item.poster, posterWidth, posterHeight, -1),
            width: posterWidth,
            height: posterHeight,
            top: 5
        }, item)));
        poster.add(Ti.UI.createLabel(withMovie({
            text: item.title,
            color: _whiteColors,
            font: _smallFontBold,
            textAlign: 'center',
            top: posterHeight + 10,
            height: 'auto'
        }, item)));
        return poster;
    }

    // Takes the movies shown away from the view that shows them, and gives it the new ones.
    function setRows(view, rows) {
        for (var i = 0, len = resultRows.length; i < len; i++) {
            rowsView.remove(resultRows[i]);
        }
        resultRows = rows;
        rowsView = view;
        for (i = 0, len = rows.length; i < len; i++) {
            view.add(rows[i]);
        }
    }

    function updateResultsListView() {
        horizontalView.hide();
        resultsListView.show();
        wsgetService(getMoviesUrl(), function (json) {
            var rows = [];
            for (var i = 0, len = json.length; i < len; i++) {
                rows.push(P21.TableViewHelper.createTableRow(json[i], useView));
            }
            if (useView) {
                setRows(resultsListView, rows);
            } else {
                setRows(resultsListView, []);
                resultsListView.setData(rows);
            }
        }, true);
    }

    function updateHorizontalView() {
        resultsListView.hide();
        horizontalView.show();
        wsgetService(getMoviesUrl(), function (json) {
            var posters = [];
            for (var i = 0, len = json.length; i < len; i++) {
                posters.push(createPosterView(json[i]));
            }
            setRows(horizontalView, posters);
        }, true);
    }

    return {
        getGenreDetailOrientation: getGenreDetailOrientation,
        setGenreDetailOrientation: setGenreDetailOrientation,
        setMovieRated: setMovieRated,
        createGenreDetailsView: createGenreDetailsView,
        setCurrentWindowName: setCurrentWindowName,
        getCurrentWindowName: getCurrentWindowName,
        updateResultsListView: updateResultsListView,
        updateHorizontalView: updateHorizontalView
    };
})();
