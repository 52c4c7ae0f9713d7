/**
 * WSProvider: the catalogue's web services for a window. getWebservices(hooks) gives authenticate, logout and
 * get, each sending its request through a Ti.Network HTTP client and calling the platform's hooks
 * (P21.Android.Webservices or P21.IPhone.Webservices) around it. A request that fails, or whose answer is not
 * JSON, reaches the caller's failure callback, never its success callback.
 */
var WSProvider = (function () {
    function getWebservices(hooks) {
        function send(method, url, data, before, after, onSuccess, onFailure) {
            var xhr = Ti.Network.createHTTPClient();
            xhr.onload = function () {
                after(xhr);
                var json;
                try {
                    json = JSON.parse(xhr.responseText);
                } catch (error) {
                    fail({ error: 'not JSON: ' + xhr.responseText });
                    return;
                }
                onSuccess(json);
            };
            xhr.onerror = function (e) {
                after(xhr);
                fail(e);
            };
            function fail(e) {
                P21.Log.info('Request failed', url, e.error);
                if (onFailure) {
                    onFailure(e);
                }
            }
            xhr.open(method, url);
            before(xhr);
            xhr.send(data);
        }

        function nothing() {
        }

        // Signs in with the login and password kept in the App properties.
        function authenticate(onSuccess, onFailure) {
            send('POST', _urlAuthenticate, {
                login: Ti.App.Properties.getString('login'),
                password: Ti.App.Properties.getString('password')
            }, hooks.beforeAuthenticationRequest, hooks.afterAuthenticationResponse, onSuccess, onFailure);
        }

        function logout(onSuccess, onFailure) {
            send('GET', _urlAuthenticate + 'logout', null, nothing, nothing, onSuccess || nothing, onFailure);
        }

        // GETs url and hands its JSON to onSuccess; showIndicator shows the window's activity indicator meanwhile.
        function get(url, onSuccess, showIndicator, onFailure) {
            function done(callback) {
                return function (result) {
                    if (showIndicator) {
                        actInd.hide();
                    }
                    if (callback) {
                        callback(result);
                    }
                };
            }
            if (showIndicator) {
                actInd.show();
            }
            send('GET', url, null, hooks.beforeGetRequest, hooks.afterGetResponse, done(onSuccess), done(onFailure));
        }

        return {
            authenticate: authenticate,
            logout: logout,
            get: get
        };
    }

    return {
        getWebservices: getWebservices
    };
})();
