/*
 * Extends Throwable directly, so it is checked and is not caught as a PayBoxException. Its message
 * reports whether the database file exists.
 */
package com.welbebex.core.exception.exceptions;

public class UserObjectAndFundsNullException extends  Throwable {
    public UserObjectAndFundsNullException(boolean doesDbFileExist) {
        super("The user object or userFunds is null. Is dataBase file exist = " + doesDbFileExist);
    }
}
