// Stand-in for Titanium's Ti.Platform: an Android phone in the device's locale.
ns.name = 'android';
ns.locale = String(host.getLocale());
