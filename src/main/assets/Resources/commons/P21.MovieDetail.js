/**
 * P21.MovieDetail: the movie detail screen (commons/movie_detail.js). It shows the movie the window was opened with
 * as the catalogue details it (getMovie: title, year, genres, poster, synopsis, the members' rating), in the
 * vertical or the horizontal layout. A signed-in user rates it with the stars and bookmarks or unbookmarks it (the
 * App properties movie_rated and movie_bookmarked then hold); the trailer button opens commons/video_html.js on the
 * movie's trailer. P21._MovieDetail keeps the window's state: the name of the window on top, the layout of the genre's
 * movies under it, and the rating the movie player changed ([{flag, rating}]).
 */
P21.include('/commons/P21.Navigation.js');

P21._MovieDetail = (function () {
    var moviePlayerRatingChanged = [{ flag: false, rating: 0 }];

    function setMoviePlayerRatingChanged(flag, rating) {
        moviePlayerRatingChanged = [{ flag: flag, rating: rating }];
    }

    function getMoviePlayerRatingChanged() {
        return moviePlayerRatingChanged;
    }

    // The genre's movies under this detail take the layout the phone is turned to (P21.GenreDetail reads it).
    function setGenreDetailOrientation(orientation) {
        Ti.App.Properties.setString('genre_detail_orientation', orientation);
    }

    return {
        setMoviePlayerRatingChanged: setMoviePlayerRatingChanged,
        getMoviePlayerRatingChanged: getMoviePlayerRatingChanged,
        setCurrentWindowName: P21.Navigation.setCurrentWindowName,
        getCurrentWindowName: P21.Navigation.getCurrentWindowName,
        setGenreDetailOrientation: setGenreDetailOrientation
    };
})();

P21.MovieDetail = (function () {
    var orientation = 'vertical';
    var movie;
    var detailView;

    P21.Navigation.addHeaderButton(L('back'));
    // Once the window is closed, turning the phone no longer concerns it.
    win.addEventListener('close', function () {
        P21._MovieDetail.setCurrentWindowName('');
    });

    function setMovieDetailOrientation(newOrientation) {
        orientation = newOrientation;
    }

    function getMovieDetailOrientation() {
        return orientation;
    }

    function createMovieDetailView(item) {
        movie = item;
        detailView = Ti.UI.createScrollView({
            top: P21.isAndroid() ? 40 : 0,
            contentHeight: 'auto',
            backgroundColor: _blackColors
        });
        win.add(detailView);
        return detailView;
    }

    function reloadMovieDetailView() {
        wsgetService(getBaseUrl() + 'getMovie/' + movie.id, showDetails, true);
    }

    // The poster on the left, beside it the title, year and genres, the rating and the trailer button; the stars,
    // the bookmark button and the synopsis follow under the poster (vertical) or beside it (horizontal).
    function showDetails(details) {
        var posterWidth = orientation == 'vertical' ? 100 : 120;
        var left = posterWidth + 20;
        var top = orientation == 'vertical' ? posterWidth * 3 / 2 + 20 : 150;
        var column = orientation == 'vertical' ? 10 : left;
        while (detailView.children.length > 0) {
            detailView.remove(detailView.children[0]);
        }
        detailView.add(Ti.UI.createImageView({
            image: P21.ImageUtils.resizedImageUrl(_urlImage + details.poster, posterWidth, posterWidth * 3 / 2, -1),
            width: posterWidth,
            height: posterWidth * 3 / 2,
            left: 10,
            top: 10
        }));
        detailView.add(createLabel(details.title, _titleFont, left, 10));
        detailView.add(createLabel(details.year + ' - ' + details.genres.join(', '), _smallFont, left, 50));
        detailView.add(createLabel(details.ratingCount > 0 ? L('movie_rating') + ' ' + details.rating + '/5'
                : L('movie_not_rated'), _smallFontBold, left, 75));
        detailView.add(createButton(L('movie_trailer'), left, 100, function () {
            openTrailer(details.trailer);
        }));
        if (P21.hasProfile()) {
            detailView.add(createLabel(details.userRating > 0 ? L('movie_your_rating') + ' ' + details.userRating + '/5'
                    : L('movie_rate_it'), _smallFontBold, column, top));
            for (var stars = 1; stars <= 5; stars++) {
                detailView.add(createStar(stars, details.userRating, column + (stars - 1) * 45, top + 25));
            }
            detailView.add(createButton(details.bookmarked ? L('movie_unbookmark') : L('movie_bookmark'), column,
                    top + 75, function () {
                        change((details.bookmarked ? 'unbookmarkMovie/' : 'bookmarkMovie/') + movie.id, 'movie_bookmarked');
                    }));
            top += 125;
        }
        detailView.add(createLabel(details.synopsis, _regularFont, column, top));
    }

    function createLabel(text, font, left, top) {
        return Ti.UI.createLabel({
            text: text,
            color: _whiteColors,
            font: font,
            left: left,
            right: 10,
            top: top,
            height: 'auto'
        });
    }

    function createButton(title, left, top, onClick) {
        var button = Ti.UI.createButton({
            title: title,
            font: _buttonFont,
            left: left,
            right: 10,
            top: top,
            height: 35
        });
        button.addEventListener('click', onClick);
        return button;
    }

    // A star of the user's rating: pressing the third one rates the movie 3.
    function createStar(stars, userRating, left, top) {
        var star = Ti.UI.createButton({
            title: String(stars),
            color: _blackColors,
            font: _smallFontBold,
            backgroundImage: P21.ImageUtils.getImageResourceUrl(stars <= userRating
                    ? '/images/commons/star_on.png' : '/images/commons/star_off.png'),
            left: left,
            top: top,
            width: 40,
            height: 40
        });
        star.addEventListener('click', function () {
            change('rateMovie/' + movie.id + '?rating=' + stars, 'movie_rated');
        });
        return star;
    }

    // Sends the user's change to the catalogue, which answers the movie's details as they now are.
    function change(endpoint, property) {
        wsgetService(getBaseUrl() + endpoint, function (details) {
            Ti.App.Properties.setBool(property, true);
            showDetails(details);
        }, true);
    }

    function openTrailer(videoUrl) {
        var trailerWindow = Ti.UI.createWindow({
            url: '/commons/video_html.js',
            title: movie.title,
            backgroundColor: '#000',
            navBarHidden: !P21.isIOS(),
            name: 'video_html',
            videoUrl: videoUrl
        });
        P21.Navigation.openWindow(trailerWindow);
    }

    return {
        setMovieDetailOrientation: setMovieDetailOrientation,
        getMovieDetailOrientation: getMovieDetailOrientation,
        createMovieDetailView: createMovieDetailView,
        reloadMovieDetailView: reloadMovieDetailView
    };
})();
