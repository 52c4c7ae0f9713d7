/**
 * P21.InfoView: a framed box of two lines, a title and a text, such as who is signed in.
 */
P21.InfoView = (function () {
    function createInfoView(top) {
        var infoView = Ti.UI.createView({
            top: top,
            left: 10,
            right: 10,
            height: 60,
            borderRadius: 5,
            backgroundColor: _blueColors
        });
        infoView.titleLabel = Ti.UI.createLabel({
            top: 8,
            left: 10,
            height: 'auto',
            color: _colorTitle,
            font: _homeFont
        });
        infoView.textLabel = Ti.UI.createLabel({
            top: 32,
            left: 10,
            height: 'auto',
            color: _colorTxt,
            font: _profileRow
        });
        infoView.add(infoView.titleLabel);
        infoView.add(infoView.textLabel);
        return infoView;
    }

    function setInfo(infoView, title, text) {
        infoView.titleLabel.text = title;
        infoView.textLabel.text = text;
    }

    return {
        createInfoView: createInfoView,
        setInfo: setInfo
    };
})();
