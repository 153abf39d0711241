/*
 * Static helpers that test a parsed reply for success and turn Agency models into Option rows.
 */
package co.evmetec.sdk.repo;

import co.evmetec.sdk.database.models.Option;
import co.evmetec.sdk.network.v1.Agency;
import co.evmetec.sdk.network.v1.ApiResponse;
import co.evmetec.sdk.network.v1.responses.ResponseStatusBody;

import java.util.ArrayList;
import java.util.List;

public class ResponseMapper {
    // a status code of 1 marks a successful response
    public static boolean isSuccess(ApiResponse<?> data)
    {
        // Null data or a null status counts as failure, so a missing reply never reads as success.
        boolean result = false;

        if(data != null && data.status != null
                && data.status.errorCode == 1) {
            result = true;
        }

        return result;
    }

    /**
     * Same test, for a body that carries only a status and no payload.
     */
    public static boolean isSuccess(ResponseStatusBody data)
    {
        boolean result = false;

        if(data != null && data.status != null
                && data.status.errorCode == 1) {
            result = true;
        }

        return result;
    }

    /**
     * The agency must not be null; its getColor value is stored as the option's sortOrder.
     */
    public static Option toOption(Agency agency) {
        Option option = new Option();

        option.optionId = agency.agencyId;
        option.label = agency.agencyName;
        option.sortOrder = agency.getColor();

        return option;
    }

    /**
     * Keeps the input order with one option per agency; an empty list gives an empty list, and a
     * null list throws NullPointerException.
     */
    public static List<Option> toOptions(ArrayList<Agency> items) {
        List<Option> options = new ArrayList<>();

        for(Agency agency : items) {
            options.add(toOption(agency));
        }

        return options;
    }
}
