/**
 * P21.GenreDetail: the movies of a genre (commons/genre_details.js, its window's genreId property set by P21.Genre),
 * narrowed by the genes ticked on commons/refine.js (P21.Properties). Held upright they show as a list of movie rows;
 * turned, as a horizontal strip of posters (P21.TableViewHelper.createMoviesView). A movie opens
 * commons/movie_detail.js as a search result does. The orientation, the name of the current window and movie_rated
 * are App properties shared with the other windows.
 */
P21.include('/commons/P21.Navigation.js');

P21.GenreDetail = (function () {
    var win = Ti.UI.currentWindow;
    var moviesView;

    function getGenreDetailOrientation() {
        return Ti.App.Properties.getString('genre_detail_orientation', 'vertical');
    }

    function setGenreDetailOrientation(orientation) {
        Ti.App.Properties.setString('genre_detail_orientation', orientation);
    }

    function setMovieRated(flag) {
        Ti.App.Properties.setBool('movie_rated', flag);
    }

    function openRefine() {
        P21.Navigation.openWindow(Ti.UI.createWindow({
            url: '/commons/refine.js',
            title: L('refine'),
            barColor: _barColors,
            backButtonTitle: win.title,
            navBarHidden: !P21.isIOS(),
            backgroundColor: _blackColors
        }));
    }

    function createHeaderButtons() {
        var refineBtn;
        if (P21.isAndroid()) {
            P21.Navigation.addHeaderButton(L('back'));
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
        moviesView = P21.TableViewHelper.createMoviesView(getMoviesUrl);
    }

    // The address of the genre's movies that have every gene ticked on Refine.
    function getMoviesUrl() {
        var genes = P21.Properties.getRefineSelectedGenes() || [];
        return getBaseUrl() + 'getGenreMovies/' + win.genreId + '?genes=' + genes.join(',');
    }

    function updateResultsListView() {
        moviesView.updateResultsListView();
    }

    function updateHorizontalView() {
        moviesView.updateHorizontalView();
    }

    return {
        getGenreDetailOrientation: getGenreDetailOrientation,
        setGenreDetailOrientation: setGenreDetailOrientation,
        setMovieRated: setMovieRated,
        createGenreDetailsView: createGenreDetailsView,
        setCurrentWindowName: P21.Navigation.setCurrentWindowName,
        getCurrentWindowName: P21.Navigation.getCurrentWindowName,
        updateResultsListView: updateResultsListView,
        updateHorizontalView: updateHorizontalView
    };
})();
