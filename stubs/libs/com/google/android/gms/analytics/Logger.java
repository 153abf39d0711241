// Stand-in for Google Analytics v4's Logger (play-services-analytics, not served here): holds the log level.
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
