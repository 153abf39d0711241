/*
 * Collects the device's account names that look like email addresses, and picks a Gmail address
 * from such a list.
 */
package com.welbebex.core.utils.ext.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AccountUtils {

    public static List<String> getEmailAccounts(Context context) {
        // The set drops names that repeat across accounts, so each address appears once in the
        // result but in no fixed order.
        Set<String> emails = new HashSet<>();

        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            if (isValidEmail(account.name)) emails.add(account.name);
        }

        return new ArrayList<>(emails);
    }

    private static boolean isValidEmail(String email) {
        // Null or empty names are rejected before the platform email pattern is matched against
        // the whole string.
        if (TextUtils.isEmpty(email)) return false;

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String getGmailAddress(List<String> emails) {
        for(int i=0; i<emails.size(); i++) {
            String email = emails.get(i);
            if(email == null) continue;
            if(email.contains("@gmail")) {
                return email;
            }
        }
        return "";
    }
}
