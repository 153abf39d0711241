/*
 * Picks the server environment from an integer in the app's manifest meta-data, read once in the
 * constructor with a default of 2. getEnvironment maps 0 to production, 1 to QA, 2 to development
 * and 3 to staging, caches the result, and lets a system property replace its mirror host. Any
 * other code yields null, and that lookup is repeated on every call because nothing is cached.
 */
package co.evmetec.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class LaunchConfig {
    private static LaunchConfig instance;
    private Environment2 environment;
    private int productionCode;
    private ApplicationInfo appInfo;

    private LaunchConfig(Context context) throws PackageManager.NameNotFoundException {
            appInfo = context.getPackageManager().
                    getApplicationInfo(context.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            productionCode = appInfo.metaData.getInt("co.evmetec.sdk.PRODUCTION_CODE", 2);
    }

    /**
     * Returns null if the package lookup fails; instance stays null, so the next call tries again.
     */
    public static LaunchConfig getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new LaunchConfig(context);
            }
            catch (PackageManager.NameNotFoundException e) {
                Log.w("AppLaunchBase", "getInstance", e);
            }

        }
        return instance;
    }

    public Environment2 getEnvironment() {
        if (this.environment != null) {
            return this.environment;
        }
        switch (this.productionCode) {
            case 0:
                this.environment = new ProductionEnvironment();
                break;
            case 1:
                this.environment = new QaEnvironment();
                break;
            case 2:
                this.environment = new DevEnvironment();
                break;
            case 3:
                this.environment = new StagingEnvironment();
                break;
            default:
                break;
        }
        if (this.environment != null) {
            // The property is read only when the environment is first built, so later changes to
            // it are not picked up.
            this.environment.mirrorHost = System.getProperty(Environment2.SAM_HOST_SETTING, this.environment.mirrorHost);
        }
        return this.environment;
    }

}
