/*
 * Concrete subclass of DeviceInfo with no added members; getInstance creates it.
 */
package app.json3;

public final class DefaultDeviceInfo extends DeviceInfo {
}
