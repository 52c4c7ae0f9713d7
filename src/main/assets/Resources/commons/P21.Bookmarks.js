/**
 * P21.Bookmarks: the signed-in user's bookmarked movies (tabs/bookmarks.js), from the catalogue's getBookmarks, as a
 * list of movie rows or, turned, a horizontal strip of posters (P21.TableViewHelper.createMoviesView); a movie opens
 * commons/movie_detail.js. The header leads Home; the name of the current window is kept by P21.Navigation.
 */
P21.include('/commons/P21.Navigation.js');

P21.Bookmarks = (function () {
    var orientation = 'vertical';
    var moviesView;

    function setBookmarksOrientation(newOrientation) {
        orientation = newOrientation;
    }

    function getBookmarksOrientation() {
        return orientation;
    }

    function createBookmarksView() {
        P21.Navigation.addHeaderButton(L('home_home'), 'home');
        moviesView = P21.TableViewHelper.createMoviesView(function () {
            return getBaseUrl() + 'getBookmarks';
        });
    }

    function updateResultsListView() {
        moviesView.updateResultsListView();
    }

    function updateHorizontalView() {
        moviesView.updateHorizontalView();
    }

    return {
        setBookmarksOrientation: setBookmarksOrientation,
        getBookmarksOrientation: getBookmarksOrientation,
        createBookmarksView: createBookmarksView,
        setCurrentWindowName: P21.Navigation.setCurrentWindowName,
        getCurrentWindowName: P21.Navigation.getCurrentWindowName,
        updateResultsListView: updateResultsListView,
        updateHorizontalView: updateHorizontalView
    };
})();
