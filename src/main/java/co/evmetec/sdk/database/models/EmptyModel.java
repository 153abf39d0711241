/*
 * Model class with no fields or methods of its own.
 */
package co.evmetec.sdk.database.models;

public class EmptyModel {

}
