package co.evmetec.sdk.database.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A row of the contracts table: one contract of the catalogue, with its contract type (etta/ettb),
 * the profile and predefined contract it belongs to, and its validity info.
 */
public class Contract implements Serializable {

    public int id;

    public int priceCents;

    public boolean isForAnonymous;

    public int ettaId;

    public int ettbId;

    public int ettb;

    public int counterValue;

    public boolean monthlyFlexable;

    public ArrayList<String> operators;

    public ArrayList<Integer> cheaperProfilesList;

    public Integer customerId;

    public Integer predefinedContractId;

    public HashMap<String, String> metropolin;

    public int priority;

    public String barcode;

    public Info info;
}
