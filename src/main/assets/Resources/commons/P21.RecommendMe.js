/**
 * P21.RecommendMe: the movies the catalogue recommends to the signed-in user from their ratings (tabs/recommend_me.js,
 * getRecommendations), as a list of movie rows or, turned, a horizontal strip of posters
 * (P21.TableViewHelper.createMoviesView); a movie opens commons/movie_detail.js. The name of the current window is the
 * App property every window reads (P21._MovieDetail).
 */
P21.RecommendMe = (function () {
    var orientation = 'vertical';
    var moviesView;

    function setRecommendMeOrientation(newOrientation) {
        orientation = newOrientation;
    }

    function getRecommendMeOrientation() {
        return orientation;
    }

    function createRecommendMeView() {
        moviesView = P21.TableViewHelper.createMoviesView(function () {
            return getBaseUrl() + 'getRecommendations';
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
        setRecommendMeOrientation: setRecommendMeOrientation,
        getRecommendMeOrientation: getRecommendMeOrientation,
        createRecommendMeView: createRecommendMeView,
        setCurrentWindowName: setCurrentWindowName,
        getCurrentWindowName: getCurrentWindowName,
        updateResultsListView: updateResultsListView,
        updateHorizontalView: updateHorizontalView
    };
})();
