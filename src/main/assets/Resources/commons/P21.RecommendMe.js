/**
 * P21.RecommendMe: the movies the catalogue recommends to the signed-in user from their ratings (tabs/recommend_me.js,
 * getRecommendations), as a list of movie rows or, turned, a horizontal strip of posters
 * (P21.TableViewHelper.createMoviesView); a movie opens commons/movie_detail.js. The name of the current window is the
 * App property every window reads (P21.Navigation). The header leads Home.
 */
P21.include('/commons/P21.Navigation.js');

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
        P21.Navigation.addHeaderButton(L('home_home'), 'home');
        moviesView = P21.TableViewHelper.createMoviesView(function () {
            return getBaseUrl() + 'getRecommendations';
        });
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
        setCurrentWindowName: P21.Navigation.setCurrentWindowName,
        getCurrentWindowName: P21.Navigation.getCurrentWindowName,
        updateResultsListView: updateResultsListView,
        updateHorizontalView: updateHorizontalView
    };
})();
