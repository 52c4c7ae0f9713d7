// Stand-in for Titanium's Ti.Locale: the phone's language.
ns.currentLanguage = host.getLocale().getLanguage();
ns.currentLocale = host.getLocale().toLanguageTag();
