// Stand-in for Titanium's Ti.Gesture: the device's orientationchange events, shared by every context. Nothing
// turns the device here but a call to Ti.Gesture.fireEvent('orientationchange', {orientation: Ti.UI.LANDSCAPE_LEFT}),
// which the windows' size follows (shared.orientation).
var shared = host.getShared();
if (!shared.gestureEvents) {
    shared.gestureEvents = new shared.Proxy();
}
ns.addEventListener = shared.gestureEvents.addEventListener.bind(shared.gestureEvents);
ns.fireEvent = function (name, e) {
    if (name == 'orientationchange') {
        shared.orientation = e.orientation;
    }
    shared.gestureEvents.fireEvent(name, e);
};
