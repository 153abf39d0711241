package com.welbebex.core.utils.ext;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;

/**
 * E-mail addresses offered as suggestions in e-mail fields: the names of the device's accounts
 * that are e-mail addresses, each once.
 */
public final class EmailSuggestions {

    private EmailSuggestions() {
    }

    public static List<String> getEmailAccounts(Context context) {
        List<String> emails = new ArrayList<>();
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (account.name != null && Patterns.EMAIL_ADDRESS.matcher(account.name).matches()
                    && !emails.contains(account.name)) {
                emails.add(account.name);
            }
        }
        return emails;
    }
}
