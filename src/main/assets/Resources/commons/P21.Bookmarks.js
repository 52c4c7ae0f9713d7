/**
 * P21.Bookmarks: the signed-in user's bookmarked movies (tabs/bookmarks.js), from the catalogue's getBookmarks, as a
 * list of movie rows or, turned, a horizontal strip of posters (P21.TableViewHelper.createMoviesView); a movie opens
 * commons/movie_detail.js. The name of the current window is the App property every window reads (P21._MovieDetail).
 */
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
        moviesView = P21.TableViewHelper.createMoviesView(function () {
            return getBaseUrl() + 'getBookmarks';
        });
    }

    function setCurrentWindowName(name) {
        Ti.App.Properties.setString('current_window_name', name);
    }

    function getCurrentWindowName() {
        return Ti.App.Properties.getString('current_window_name');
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
        setCurrentWindowName: setCurrentWindowName,
        getCurrentWindowName: getCurrentWindowName,
        updateResultsListView: updateResultsListView,
        updateHorizontalView: updateHorizontalView
    };
})();
