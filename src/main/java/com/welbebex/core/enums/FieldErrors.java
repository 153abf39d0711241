/*
 * Maps each field that can fail validation to a display label. toString returns that label instead
 * of the constant name, so string concatenation shows, for example, "Birthday Date" for Birthday.
 */
package com.welbebex.core.enums;

public enum FieldErrors {
    FirstName("First Name"),
    LastName("Last Name"),
    Email("Email"),
    Birthday("Birthday Date"),
    Nationality("Nationality"),
    Address("Address"),
    PostalCode("PostalCode"),
    PersonID("PersonID"),
    AccountNumber("AccountNumber"),
    BranchNumber("BranchNumber"),
    BIC("BIC"),
    SortCode("SortCode"),
    OfferSenderName("OfferSenderName"),
    OfferRecipientName("OfferRecipientName"),
    OfferRecipientNumber("OfferRecipientNumber"),
    OfferValue("OfferValue"),
    Title("Title"),
    Description("Description"),
    Amount("Amount"),
    Quantity("Quantity"),
    BankName("BankName");


    private final String name;

    FieldErrors(String s) {
        name = s;
    }

    /**
     * Overrides Enum.toString, so code that needs the constant name must call name(), which is
     * final and unaffected.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
