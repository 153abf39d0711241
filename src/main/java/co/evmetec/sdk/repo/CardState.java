/*
 * Plain holder of one flag and one count, with public fields and no checks.
 */
package co.evmetec.sdk.repo;

public class CardState {
    public boolean enabled;
    public int count;
}
