/*
 * An empty subclass of the abstract wrapper that adds no lifecycle handlers.
 */
package co.evmetec.sdk.blueposwrapper;

class BluePOSWrapperBuilder$1 extends BluePOSWrapperAbs {
}
