/*
 * Final subclass that exposes HceService under this package and adds nothing.
 */
package fr.welvivik.exposed;

import app.nfc.hce.HceService;

public final class WelvivikHostApduService extends HceService {}
