/*
 * Supplies the application's stylesheet as an empty subclass of TiStylesheet, adding nothing of
 * its own.
 */
package be.obnonia.belgacomtv.mymovies;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {
}
