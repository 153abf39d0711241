/*
 * Final subclass that exposes BootReceiver under this package and adds nothing.
 */
package fr.welvivik.exposed;

import app.lifecycle.BootReceiver;

public final class WelvivikBootReceiver extends BootReceiver {}
