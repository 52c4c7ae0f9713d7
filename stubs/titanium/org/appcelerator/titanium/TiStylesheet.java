/*
 * Stand-in for the Titanium Mobile framework (not rebuilt here): the compiled JSS stylesheet. This app styles
 * its views in its scripts, so the stand-in holds no styles.
 */
package org.appcelerator.titanium;

public class TiStylesheet {
}
