/*
 * Holds a private int behind accessors, plus a separate public count field.
 */
package co.evmetec.sdk.database.models;

public class IntHolder {

    private int value;

    public int count;

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
