// Stand-in for Titanium's Ti.API: log lines go to the Android log.
ns.info = function (message) {
    host.log('info', String(message));
};
ns.debug = function (message) {
    host.log('debug', String(message));
};
