/*
 * Routes activity results for EvmeTecEntranceActivity by request code: only code 67 is dispatched,
 * to onPaymentResult with the result code and intent. Every other request code is ignored, and
 * permission results are never acted on.
 */
package com.welbebex.core.ui.evmeTec;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class EvmeTecEntranceActivity$$Aftermath<T extends EvmeTecEntranceActivity> implements IAftermathDelegate<T> {
    @Override
    public void onActivityResult(T obj, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 67:
                obj.onPaymentResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(T obj, int requestCode, String[] permissions, int[] grantResults) {
        // No @OnRequestPermissionsResult annotated methods
    }
}
