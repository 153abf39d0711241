/*
 * Plain record of an option id, a label and a sort order.
 */
package co.evmetec.sdk.database.models;

public class Option {

    public int optionId;

    public String label;

    public int sortOrder;

}
