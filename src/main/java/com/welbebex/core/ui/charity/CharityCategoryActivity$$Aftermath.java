/*
 * Dispatches activity results for a CharityCategoryActivity: request code 68 goes to its
 * onCharityDonateResult with the result code and intent, every other code is dropped, and
 * permission results are ignored.
 */
package com.welbebex.core.ui.charity;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class CharityCategoryActivity$$Aftermath<T extends CharityCategoryActivity> implements IAftermathDelegate<T> {

    @Override
    public void onActivityResult(T subject, int requestCode, int resultCode, Intent data) {


        switch (requestCode) {
            case 68:
                subject.onCharityDonateResult(resultCode, data);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(T subject, int requestCode, String[] permissions,
                                           int[] grantResults) {

    }
}
