// Stand-in for the crash reporting SDK (not the real library): a kit that reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
