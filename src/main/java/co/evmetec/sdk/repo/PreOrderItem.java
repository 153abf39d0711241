/*
 * Pairs a ravkav id string with an integer personalization value; the prepaid repository builds
 * one with a 2-or-0 personalization when it records a pre-order session.
 */
package co.evmetec.sdk.repo;

public class PreOrderItem {
    public String ravkavId;
    public int personalization;

    public PreOrderItem(String ravkavId, int personalization, int contractId) {
        this.ravkavId = ravkavId;
        this.personalization = personalization;
    }

    public PreOrderItem(String ravkavId, int personalization, int contractId, int ukanNumber) {
        this.ravkavId = ravkavId;
        this.personalization = personalization;
    }
}
