/*
 * Final subclass that exposes ProvisioningService under this package and adds nothing.
 */
package fr.welvivik.exposed;

import app.provisioning.ProvisioningService;

public final class WelvivikProvisioningService extends ProvisioningService{}
