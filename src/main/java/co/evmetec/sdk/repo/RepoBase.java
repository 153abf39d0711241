/*
 * Declares an empty marker interface, which ResourceTextRepo implements.
 */
package co.evmetec.sdk.repo;

public interface RepoBase {
}
