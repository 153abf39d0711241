package co.evmetec.sdk.hravkav;

import java.util.ArrayList;

public interface HravKavProfile {

    /**
     * The profile id associated with the profile
     */
    int getId();

    /**
     * The profile name associated with the profile
     *
     * @return name
     */
    String getName();

    /**
     * The profile description associated with the profile
     *
     * @return description
     */
    String getDescription();

    /**
     * all contract ids loaded on the profile
     *
     * @return list of all contract ids loaded on the profile
     */
    ArrayList<Integer> getContractIds();

    /**
     * all counter ids associated with the profile
     *
     * @return list of all counter ids
     */
    ArrayList<Integer> getCounterIds();

}
