/*
 * Final subclass that exposes CompatScreenUnlockReceiver here and adds no members.
 */
package fr.welvivik.exposed;

import app.receiver.CompatScreenUnlockReceiver;

public final class WelvivikCompatScreenUnlockReceiver extends CompatScreenUnlockReceiver {}
