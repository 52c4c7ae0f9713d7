/**
 * P21.Settings: the Settings screen. A user signs in to the catalogue with a login and a password, kept in the App
 * properties once the server accepts them (P21.hasProfile() then holds), and signs out again; a row leads to the
 * language screen (commons/settings_language.js).
 */
P21.include('/commons/P21.Navigation.js');

P21.Settings = (function () {
    var hideKeyboardFlag = false;
    var settingsView;
    var loginLabel;
    var loginField;
    var passwordLabel;
    var passwordField;
    var signButton;
    var languageTable;

    P21.Navigation.addHeaderButton(L('back'));

    function createSettingsView() {
        settingsView = Ti.UI.createView({
            top: P21.isAndroid() ? 40 : 0,
            backgroundColor: _whiteColors
        });
        loginLabel = createLabel(10);
        loginField = createField(35, false);
        loginField.value = Ti.App.Properties.getString('login');
        passwordLabel = createLabel(80);
        passwordField = createField(105, true);
        passwordField.value = Ti.App.Properties.getString('password');
        signButton = Ti.UI.createButton({
            top: 155,
            left: 10,
            right: 10,
            height: 40,
            font: _buttonFont
        });
        signButton.addEventListener('click', function () {
            if (P21.hasProfile()) {
                signOut();
            } else {
                signIn();
            }
        });
        languageTable = Ti.UI.createTableView({
            top: 210,
            backgroundColor: _whiteColors,
            scrollable: false
        });
        languageTable.addEventListener('click', openLanguage);
        settingsView.add(loginLabel);
        settingsView.add(loginField);
        settingsView.add(passwordLabel);
        settingsView.add(passwordField);
        settingsView.add(signButton);
        settingsView.add(languageTable);
        return settingsView;
    }

    function createLabel(top) {
        return Ti.UI.createLabel({
            top: top,
            left: 10,
            height: 20,
            color: _blackColors,
            font: _boldFont
        });
    }

    function createField(top, passwordMask) {
        var field = Ti.UI.createTextField({
            top: top,
            left: 10,
            right: 10,
            height: 40,
            passwordMask: passwordMask,
            font: _regularFont
        });
        field.addEventListener('focus', function () {
            setHideKeyboard(true);
        });
        return field;
    }

    // The texts follow a language change; the fields and the button follow the signed-in state.
    function updateSettingsView() {
        if (P21.Resources.reloadResourcesIfNeeded() && P21.isAndroid()) {
            headerLabel.text = L('home_settings');
            headerBackBtn.title = L('back');
        }
        var signedIn = P21.hasProfile();
        loginLabel.text = L('settings_login');
        passwordLabel.text = L('settings_password');
        loginField.enabled = !signedIn;
        passwordField.enabled = !signedIn;
        signButton.title = signedIn ? L('settings_sign_out') : L('settings_sign_in');
        languageTable.setData([Ti.UI.createTableViewRow({
            title: L('settings_language'),
            hasChild: true,
            height: 40,
            color: _blackColors,
            font: _rowTitleFont
        })]);
    }

    // wsauthenticate sends the login and password kept in the App properties: they are kept first, and cleared
    // again when the server refuses them.
    function signIn() {
        if (!loginField.value || !passwordField.value) {
            showAlert(L('settings_fields_empty'));
            return;
        }
        keepProfile(loginField.value, passwordField.value);
        wsauthenticate(function () {
            updateSettingsView();
        }, function () {
            keepProfile('', '');
            passwordField.value = '';
            showAlert(L('settings_sign_in_refused'));
        });
    }

    function signOut() {
        wslogout();
        keepProfile('', '');
        passwordField.value = '';
        updateSettingsView();
    }

    function keepProfile(login, password) {
        Ti.App.Properties.setString('login', login);
        Ti.App.Properties.setString('password', password);
    }

    function showAlert(message) {
        P21.Alert.createAlert('', message, [L('close')]).show();
    }

    function openLanguage() {
        P21.Navigation.openWindow(Ti.UI.createWindow({
            url: '/commons/settings_language.js',
            name: 'settings_language'
        }));
    }

    function getHideKeyboard() {
        return hideKeyboardFlag;
    }

    function setHideKeyboard(flag) {
        hideKeyboardFlag = flag;
    }

    function hideKeyboard() {
        loginField.blur();
        passwordField.blur();
    }

    return {
        createSettingsView: createSettingsView,
        updateSettingsView: updateSettingsView,
        getHideKeyboard: getHideKeyboard,
        setHideKeyboard: setHideKeyboard,
        hideKeyboard: hideKeyboard
    };
})();
