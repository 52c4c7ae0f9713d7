// Stand-in for Titanium's proxies: every Titanium object takes listeners and fires events.
(function () {
    function Proxy() {
        Object.defineProperty(this, 'listeners', { value: {}, writable: true });
    }
    Proxy.prototype.addEventListener = function (name, listener) {
        (this.listeners[name] = this.listeners[name] || []).push(listener);
    };
    Proxy.prototype.fireEvent = function (name, e) {
        e = e || {};
        e.type = name;
        if (!e.source) {
            e.source = this;
        }
        var called = (this.listeners[name] || []).slice();
        for (var i = 0; i < called.length; i++) {
            called[i].call(this, e);
        }
    };
    return Proxy;
})();
