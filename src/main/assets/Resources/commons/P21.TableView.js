/**
 * P21.TableViewHelper: the rows of the movie lists (search results, a genre's movies, bookmarks, recommendations).
 * A row is a table row, or a view when the list is a scroll view (useView, on Android). The row and each view in
 * it carry the movie, as the list's click handler reads it from e.source: movieTitle and movieData (the movie
 * item of the answer). The "show more" row and its label carry clickName 'extraRow'.
 */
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

    return {
        createTableRow: createTableRow,
        createShowMoreRow: createShowMoreRow
    };
})();
