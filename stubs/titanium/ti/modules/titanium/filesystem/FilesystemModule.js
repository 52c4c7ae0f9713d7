// Stand-in for Titanium's Ti.Filesystem: files of the app's Resources folder, read-only.
ns.resourcesDirectory = 'app://';
ns.getFile = function () {
    var path = Array.prototype.join.call(arguments, '/').replace('app://', '/').replace(/\/+/g, '/');
    return {
        read: function () {
            var text = host.readResource(path);
            return text == null ? null : { text: text };
        }
    };
};
