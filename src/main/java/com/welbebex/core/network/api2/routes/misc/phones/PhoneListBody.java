/*
 * Plain holder for a list of phone numbers, with no signing base class.
 */
package com.welbebex.core.network.api2.routes.misc.phones;

import java.util.ArrayList;

public class PhoneListBody {

    public ArrayList<String> phoneNumbers;
}
