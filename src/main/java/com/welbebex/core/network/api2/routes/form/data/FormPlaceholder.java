/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.welbebex.core.network.api2.routes.form.data;

public class FormPlaceholder {
}
