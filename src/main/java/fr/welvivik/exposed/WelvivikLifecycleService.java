/*
 * Final subclass that exposes LifecycleServices.WalletLifecycleService here and adds nothing.
 */
package fr.welvivik.exposed;

import app.events2.LifecycleServices;

public final class WelvivikLifecycleService extends LifecycleServices.WalletLifecycleService { }
