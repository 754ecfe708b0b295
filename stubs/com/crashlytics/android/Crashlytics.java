// Stand-in for the Crashlytics crash-reporting kit, which no package registry serves: the
// crash-reporting service is not rebuilt, so this kit reports nothing.
package com.crashlytics.android;

/**
 * Has no members here, unlike the real kit, which offers methods such as logException.
 */
public class Crashlytics {
}
