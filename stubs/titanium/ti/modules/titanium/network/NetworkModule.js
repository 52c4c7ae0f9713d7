// Stand-in for Titanium's Ti.Network: an HTTP client doing real requests over java.net. The response arrives on
// the main looper: onload for a status below 400, else onerror with {error}.
ns.createHTTPClient = function (properties) {
    var client = { readyState: 0, status: 0, responseText: null, requestHeaders: {} };
    for (var key in properties) {
        client[key] = properties[key];
    }
    client.open = function (method, url) {
        client.method = method;
        client.url = url;
        client.readyState = 1;
    };
    client.setRequestHeader = function (name, value) {
        client.requestHeaders[name] = value;
    };
    client.send = function (data) {
        var body = data;
        if (data != null && typeof data == 'object') {
            body = Object.keys(data).map(function (key) {
                return encodeURIComponent(key) + '=' + encodeURIComponent(data[key]);
            }).join('&');
            client.requestHeaders['Content-Type'] = 'application/x-www-form-urlencoded';
        }
        host.send(client.method, client.url, client.requestHeaders, body == null ? null : String(body),
            function (status, text) {
                client.status = status;
                client.responseText = text;
                client.readyState = 4;
                if (status > 0 && status < 400) {
                    if (client.onload) {
                        client.onload({});
                    }
                } else if (client.onerror) {
                    client.onerror({ error: status > 0 ? 'HTTP ' + status : text });
                }
            });
    };
    return client;
};
