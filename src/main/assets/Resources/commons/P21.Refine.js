/**
 * P21.Refine: the genes a user ticks to narrow a genre's movies (commons/refine.js). The category view holds a
 * button for each category of genes; the genes list shows the genes of the category picked, each ticked when it is
 * selected. Ticking or unticking one stores the ids of all the ticked genes through P21.Properties, which
 * P21.GenreDetail reads when its window gets the focus again.
 */
P21.include('/commons/P21.Properties.js');
P21.include('/commons/P21.Navigation.js');

P21.Refine = (function () {
    var win = Ti.UI.currentWindow;
    var categoryView;
    var genesListView;
    var categories = [];
    var categoryButtons = [];
    var selectedCategory = 0;

    function getSelectedGenes() {
        return P21.Properties.getRefineSelectedGenes() || [];
    }

    function getCategoryView() {
        P21.Navigation.addHeaderButton(L('back'));
        categoryView = Ti.UI.createView({
            layout: 'horizontal',
            top: P21.isAndroid() ? 40 : 0,
            height: 40,
            backgroundColor: _blackColors
        });
        return categoryView;
    }

    function getGenesListView() {
        genesListView = Ti.UI.createTableView({
            top: P21.isAndroid() ? 80 : 40,
            backgroundColor: _whiteColors
        });
        genesListView.addEventListener('click', function (e) {
            var selectedGenes = getSelectedGenes();
            var index = selectedGenes.indexOf(e.rowData.geneId);
            if (index < 0) {
                selectedGenes.push(e.rowData.geneId);
            } else {
                selectedGenes.splice(index, 1);
            }
            e.row.hasCheck = index < 0;
            P21.Properties.setRefineSelectedGenes(selectedGenes);
        });
        return genesListView;
    }

    // Shows the genes of the category, the selected ones ticked.
    function showCategory(index) {
        var selectedGenes = getSelectedGenes();
        var genes = categories[index].genes;
        var rows = [];
        selectedCategory = index;
        for (var i = 0, len = categoryButtons.length; i < len; i++) {
            categoryButtons[i].backgroundColor = i == index ? _blueColors : _blackColors;
        }
        for (i = 0, len = genes.length; i < len; i++) {
            rows.push(Ti.UI.createTableViewRow({
                title: genes[i].name,
                geneId: genes[i].id,
                hasCheck: selectedGenes.indexOf(genes[i].id) >= 0,
                height: 40,
                color: _blackColors,
                font: _boldFont
            }));
        }
        genesListView.setData(rows);
    }

    function createCategoryButton(index) {
        var button = Ti.UI.createButton({
            title: categories[index].name,
            color: _whiteColors,
            font: _smallFontBold,
            width: 'auto',
            height: 40,
            left: 5
        });
        button.addEventListener('click', function () {
            showCategory(index);
        });
        return button;
    }

    function genesResponseHandler(json) {
        for (var i = 0, len = categoryButtons.length; i < len; i++) {
            categoryView.remove(categoryButtons[i]);
        }
        categories = json;
        categoryButtons = [];
        for (i = 0, len = categories.length; i < len; i++) {
            categoryButtons.push(createCategoryButton(i));
            categoryView.add(categoryButtons[i]);
        }
        showCategory(selectedCategory < categories.length ? selectedCategory : 0);
    }

    // Sets the texts and loads the genes by category.
    function updateRefineView() {
        P21.Resources.reloadResourcesIfNeeded();
        if (P21.isAndroid()) {
            headerLabel.text = L('refine');
            headerBackBtn.title = L('back');
        } else {
            win.title = L('refine');
        }
        wsgetService(getBaseUrl() + 'getGenes', genesResponseHandler, true);
    }

    return {
        getCategoryView: getCategoryView,
        getGenesListView: getGenesListView,
        updateRefineView: updateRefineView
    };
})();
