/*
 * Adds nothing to MeizuPushReceiver; it only registers it under this app's class.
 */
package com.vallazo.android;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {}
