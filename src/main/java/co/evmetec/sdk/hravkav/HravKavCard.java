package co.evmetec.sdk.hravkav;

import co.evmetec.sdk.database.models.Info;

import java.io.Serializable;
import java.util.ArrayList;

public interface HravKavCard extends Serializable {

    /**
     * get the id associated with the card
     *
     * @return card id
     */
    int getId();

    /**
     * get the card record
     *
     * @return card record
     */
    Info getCardRecord();

    /**
     * get the counter loaded on the card
     *
     * @return value of the counter
     */
    int getCounter();

    /**
     * get a list of event ids that are associated with the card
     *
     * @return list of event ids
     */
    ArrayList<Integer> getEventIds();

    /**
     * @return list of labels
     */
    ArrayList<String> getLabels();

    /**
     * get the profile associated with the card
     *
     * @return the profile record
     */
    HravKavProfile getProfile();

    /**
     * get the number of purchase events for the card
     *
     * @return amount of purchase events
     */
    int getPurchaseCount();

    /**
     * get the serial number of the card
     *
     * @return serial number
     */
    String getSerialNumber();

    /**
     * get the number of transactions associated with the card
     *
     * @return number of transactions of the card
     */
    int getTransactionCount();

    HravKavProduct getProduct();

    /**
     * get the status of a card
     */
    int getStatus();

    /**
     * @return whether the card is valid or not.
     */
    boolean isValid();

}
