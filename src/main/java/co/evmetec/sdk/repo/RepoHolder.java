/*
 * Declares an empty marker interface, which LiveRepoHolder implements.
 */
package co.evmetec.sdk.repo;

public interface RepoHolder {
}
