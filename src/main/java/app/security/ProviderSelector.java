/*
 * Chooses which SecurityProvider the app uses and reports why none could be used. selectProvider
 * builds the GMS and Huawei candidates and moves the name remembered in SharedPreferences to the
 * front. It then keeps the best-ranked status, and installs and remembers the first provider that
 * reports SessionCallback. The result lives in two static fields shared with getStatus, and both
 * methods read them only under the same lock.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import card.session.ErrorCode;

/**
 * Clase que se encarga de seleccionar un proveedor
 * de seguridad.
 */
public final class ProviderSelector {

    /**
     * This guards currentStatus and currentProvider. Once currentStatus is SessionCallback, later
     * calls skip probing and reuse the kept provider.
     */
    private static final Object lock = new Object();
    private static LayoutIds currentStatus;
    private static SecurityProvider currentProvider;

    static {
        // This must run before decodeString. The table fields are declared below without
        // initializers; adding one would overwrite these values, because static initialization
        // runs in textual order.
        initTables();
    }

    public ProviderSelector() {
        decodeString(-1465621410, -80, (short) 43, (byte) 0, 1932496782).intern();
    }

    public static SecurityProvider selectProvider(Context context) {

        synchronized (lock) {

            // On every call without a cached success the providers are probed again against the
            // status kept from earlier calls, so only a strictly lower rank replaces it.
            if (currentStatus != LayoutIds.SessionCallback) {

                List<SecurityProvider> list = new ArrayList<>();
                list.add(new GmsProvider());
                list.add(new HuaweiProvider());

                // Reordena los proveedores respecto al ultimo que se
                // selecciono.
                SharedPreferences preferences = context.getSharedPreferences(
                        decodeString(-1465621376, -80, (short) 114, (byte) 0, 1932496805).intern(),
                        Context.MODE_PRIVATE
                );

                String name = preferences.getString(decodeString(-1465621410, -80, (short) 43, (byte) 0, 1932496782).intern(), null);
                // Collections.sort is stable, so the comparator only lifts the remembered provider
                // to the front. An unmatched name leaves the order unchanged.
                if (name != null)
                    Collections.sort(list, new PreferredFirstComparator(name));

                for(SecurityProvider provider : list) {
                    LayoutIds status = provider.checkStatus(context);
                    // A lower rank() is better, and when currentStatus is null the first provider
                    // is always taken.
                    if (currentStatus == null ||
                            currentStatus.rank() > status.rank()) {
                        currentStatus = status;
                        currentProvider = provider;

                        // Si el proveedor esta disponible se usa este, se
                        // guarda como preferido y se pide su instalacion.
                        if (currentStatus == LayoutIds.SessionCallback) {
                            // The preference is written only when the winner was not first. For
                            // example, if Huawei is remembered but GMS succeeds at index 1, the
                            // stored name becomes GMS's.
                            if (list.indexOf(currentProvider) != 0) {
                                String currentProviderName = currentProvider.getName();
                                SharedPreferences pref = context.getSharedPreferences(
                                        decodeString(-1465621376, -80, (short) 114, (byte) 0, 1932496805).intern(),
                                        Context.MODE_PRIVATE
                                );
                                pref.edit()
                                        .putString(decodeString(-1465621410, -80, (short) 43, (byte) 0, 1932496782).intern(), currentProviderName)
                                        .commit();
                            }
                            currentProvider.install(context);
                            break;
                        }
                    }
                }
            }

            // Callers get null for any unsuccessful outcome and must call getStatus for the
            // reason.
            return currentStatus == LayoutIds.SessionCallback ?
                    currentProvider : null;
        }
    }

    /**
     * Derives the ErrorCode from the kept status and the provider class. No selection yet, a
     * success, or a pair without its own assignment (e.g. SERVICE_UPDATING with Huawei) yields
     * NONE.
     */
    public static ErrorCode getStatus() {
        ErrorCode errorCode0;
        synchronized (lock) {
            if (currentStatus == null || currentProvider == null ||
                    currentStatus == LayoutIds.SessionCallback) {
                errorCode0 = ErrorCode.NONE;
            } else {
                errorCode0 = ErrorCode.NONE;
                switch (currentStatus) {
                    case NOT_SUPPORTED:
                        errorCode0 = ErrorCode.SECURITY_NOT_SUPPORTED;
                    case SERVICE_MISSING:
                        if (currentProvider instanceof GmsProvider) {
                            errorCode0 = ErrorCode.GMS_MISSING;
                        } else if (currentProvider instanceof HuaweiProvider) {
                            errorCode0 = ErrorCode.HMS_MISSING;
                        }
                        break;
                    case SERVICE_INVALID:
                        if (currentProvider instanceof GmsProvider) {
                            errorCode0 = ErrorCode.GMS_INVALID;
                            break;
                        }
                        if (currentProvider instanceof HuaweiProvider)
                            errorCode0 = ErrorCode.HMS_INVALID;
                        break;
                    case SERVICE_DISABLED:
                        if (currentProvider instanceof GmsProvider) {
                            errorCode0 = ErrorCode.GMS_DISABLED;
                            break;
                        }
                        if (currentProvider instanceof HuaweiProvider)
                            errorCode0 = ErrorCode.HMS_DISABLED;
                        break;
                    case SERVICE_UPDATING:
                        if (currentProvider instanceof GmsProvider)
                            errorCode0 = ErrorCode.GMS_UPDATING;
                        break;
                    case HMS_ERROR:
                        if (currentProvider instanceof HuaweiProvider)
                            errorCode0 = ErrorCode.HMS_ERROR;
                        break;
                    case SERVICE_VERSION_UPDATE_REQUIRED:
                        if (currentProvider instanceof GmsProvider) {
                            errorCode0 = ErrorCode.GMS_UPDATE_REQUIRED;
                            break;
                        }
                        if (currentProvider instanceof HuaweiProvider)
                            errorCode0 = ErrorCode.HMS_UPDATE_REQUIRED;
                        break;
                    default:
                        break;
                }
            }
        }
        return errorCode0;
    }

    // Decodifica una cadena a partir de las tablas estaticas.
    private static String decodeString(int param1, int param2, short param3, byte param4, int param5) {
        StringBuilder builder = new StringBuilder();
        int k = (param2 + tableShift);
        boolean flag = k == -1;
        if (flag) {
            if (byteTable != null) {
                k = (byte) (byteTable[param1 + tableOffset] + tableShift);
            } else
                k = (short) (shortTable[param1 + tableOffset] + tableShift);
        }
        if (k > 0) {
            int n = 1;
            param1 = param1 + k - 2 + tableOffset + (flag ? 1 : 0);
            char c1 = (char)(param5 + charOffset);
            builder.append(c1);
            while (n < k) {
                if (byteTable == null) {
                    c1 += (short) (shortTable[param1--] + param3) ^ param4;
                } else {
                    c1 += (byte) (byteTable[param1--] + param3) ^ param4;
                }
                builder.append(c1);
                n++;
            }
        }
        return builder.toString();
    }

    /**
     * Only byteTable is assigned and shortTable stays null, so decodeString takes its byte
     * branches.
     */
    static void initTables() {
        charOffset = -1932496703;
        byteTable = new byte[]{};
        tableShift = 79;
        tableOffset = 1465621410;
    }

    private static int tableShift;
    private static int charOffset;
    private static int tableOffset;
    private static byte[] byteTable;
    private static short[] shortTable;
}
