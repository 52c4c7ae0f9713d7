/**
 * P21.TableViewHelper: the rows of the movie lists (search results, a genre's movies, bookmarks, recommendations).
 * A row is a table row, or a view when the list is a scroll view (useView, on Android). The row and each view in
 * it carry the movie, as the list's click handler reads it from e.source: movieTitle and movieData (the movie
 * item of the answer). The "show more" row and its label carry clickName 'extraRow'. createMoviesView shows the movies
 * of an answer in the current window as a list of rows or, turned, a horizontal strip of posters; a movie opens its
 * detail (P21.GenreDetail, P21.Bookmarks, P21.RecommendMe).
 */
P21.include('/commons/P21.Navigation.js');

P21.TableViewHelper = (function () {
    var rowHeight = 100;
    var posterWidth = 60;
    var posterHeight = 90;

    function withMovie(properties, item) {
        properties.movieTitle = item.title;
        properties.movieData = item;
        return properties;
    }

    function createTableRow(item, useView) {
        var properties = withMovie({ height: rowHeight, className: 'movie' }, item);
        var row = useView ? Ti.UI.createView(properties) : Ti.UI.createTableViewRow(properties);
        row.add(Ti.UI.createImageView(withMovie({
            image: P21.ImageUtils.resizedImageUrl(_urlImage + item.poster, posterWidth, posterHeight, -1),
            width: posterWidth,
            height: posterHeight,
            left: 5,
            top: 5
        }, item)));
        row.add(Ti.UI.createLabel(withMovie({
            text: item.title,
            color: _whiteColors,
            font: _boldFont,
            left: posterWidth + 15,
            right: 5,
            top: 10,
            height: 'auto'
        }, item)));
        row.add(Ti.UI.createLabel(withMovie({
            text: item.year + ' - ' + item.genres.join(', '),
            color: _whiteColors,
            font: _smallFont,
            left: posterWidth + 15,
            right: 5,
            top: 50,
            height: 'auto'
        }, item)));
        return row;
    }

    function createShowMoreRow(useView) {
        var properties = { height: 40, clickName: 'extraRow' };
        var showMore = useView ? Ti.UI.createView(properties) : Ti.UI.createTableViewRow(properties);
        showMore.add(Ti.UI.createLabel({
            text: L('more_results'),
            clickName: 'extraRow',
            color: _whiteColors,
            font: _boldFont,
            textAlign: 'center',
            height: 'auto'
        }));
        return showMore;
    }

    function createPosterView(item) {
        var poster = Ti.UI.createView(withMovie({ width: 130, height: 230 }, item));
        poster.add(Ti.UI.createImageView(withMovie({
            image: P21.ImageUtils.resizedImageUrl(_urlImage + item.poster, 120, 180, -1),
            width: 120,
            height: 180,
            top: 5
        }, item)));
        poster.add(Ti.UI.createLabel(withMovie({
            text: item.title,
            color: _whiteColors,
            font: _smallFontBold,
            textAlign: 'center',
            top: 190,
            height: 'auto'
        }, item)));
        return poster;
    }

    // The movies of the answer at getUrl() in the current window: updateResultsListView shows them as a list of rows,
    // updateHorizontalView as a horizontal strip of posters. A touched movie (a row, a poster or a view in them,
    // each carrying the movie) opens its detail.
    function createMoviesView(getUrl) {
        var win = Ti.UI.currentWindow;
        var useView = P21.isAndroid();
        var shownRows = [];
        var rowsView;
        var resultsListView = (useView ? Ti.UI.createScrollView : Ti.UI.createTableView)({
            layout: 'vertical',
            top: P21.isAndroid() ? 40 : 0,
            separatorColor: 'transparent'
        });
        var horizontalView = Ti.UI.createScrollView({
            layout: 'horizontal',
            top: P21.isAndroid() ? 40 : 0,
            contentWidth: 'auto',
            contentHeight: 230,
            showHorizontalScrollIndicator: true,
            visible: false
        });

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
            P21.Navigation.openWindow(newWindow);
        }

        // Takes the movies shown away from the view that shows them, and gives the view the new ones.
        function show(view, hiddenView, createRow) {
            hiddenView.hide();
            view.show();
            wsgetService(getUrl(), function (json) {
                var rows = [];
                for (var i = 0, len = json.length; i < len; i++) {
                    rows.push(createRow(json[i], useView));
                }
                for (i = 0, len = shownRows.length; i < len; i++) {
                    rowsView.remove(shownRows[i]);
                }
                shownRows = [];
                rowsView = view;
                if (view == resultsListView && !useView) {
                    view.setData(rows);
                    return;
                }
                shownRows = rows;
                for (i = 0, len = rows.length; i < len; i++) {
                    view.add(rows[i]);
                }
            }, true);
        }

        resultsListView.addEventListener('click', openMovieDetail);
        horizontalView.addEventListener('click', openMovieDetail);
        win.add(resultsListView);
        win.add(horizontalView);
        return {
            updateResultsListView: function () {
                show(resultsListView, horizontalView, createTableRow);
            },
            updateHorizontalView: function () {
                show(horizontalView, resultsListView, createPosterView);
            }
        };
    }

    return {
        createTableRow: createTableRow,
        createShowMoreRow: createShowMoreRow,
        createMoviesView: createMoviesView
    };
})();
