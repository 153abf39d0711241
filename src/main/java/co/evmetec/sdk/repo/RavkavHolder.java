/*
 * Wraps a single Contract reference in one mutable public field.
 */
package co.evmetec.sdk.repo;

import co.evmetec.sdk.network.v1.models.Contract;

public class RavkavHolder {
    public Contract ravkavInfo;
}
