/*
 * Plain holder of a manager's phone number, name and id.
 */
package com.welbebex.core.types.paygroup;

public class PayManager {
    public String phoneNum;
    public String name;

    public String id;
}
