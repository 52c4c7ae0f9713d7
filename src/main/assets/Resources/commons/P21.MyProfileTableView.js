/**
 * P21.MyProfileTableView: the signed-in user's preferences as the catalogue keeps them, the genes of the movies
 * they rated well, grouped under their gene category.
 */
P21.include('/commons/P21.Navigation.js');

P21.MyProfileTableView = (function () {
    var listView;

    P21.Navigation.addHeaderButton(L('back'));

    function createListView() {
        listView = Ti.UI.createTableView({
            top: P21.isAndroid() ? 40 : 0,
            backgroundColor: _whiteColors
        });
        return listView;
    }

    // The catalogue answers [{name, category}], each category's genes together.
    function updateListView() {
        wsgetService(getBaseUrl() + 'getProfilePreferences', function (preferences) {
            var rows = [];
            for (var i = 0; i < preferences.length; i++) {
                rows.push(createRow(preferences[i].name));
                if (i == 0 || preferences[i].category != preferences[i - 1].category) {
                    rows[i].header = preferences[i].category;
                }
            }
            if (rows.length == 0) {
                rows.push(createRow(L('my_profile_no_preferences')));
            }
            listView.setData(rows);
        }, true);
    }

    function createRow(title) {
        return Ti.UI.createTableViewRow({
            title: title,
            height: 40,
            color: _blackColors,
            font: _profileRow
        });
    }

    return {
        createListView: createListView,
        updateListView: updateListView
    };
})();
