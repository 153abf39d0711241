/*
 * Serializable record of an enabled flag, a title and a description.
 */
package co.evmetec.sdk.database.models;

import java.io.Serializable;

public class Info implements Serializable {

    public boolean enabled;

    public String title;

    public String description;

}
