/*
 * Serves as the app's root activity, an empty subclass adding nothing to TiRootActivity.
 */
package be.obnonia.belgacomtv.mymovies;

import org.appcelerator.titanium.TiRootActivity;

public final class MymoviesActivity extends TiRootActivity
{
}
