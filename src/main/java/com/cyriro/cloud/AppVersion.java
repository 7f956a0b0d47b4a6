/*
 * Parses "major.minor.patch" strings into numbers and one sort key, so two versions compare with a
 * single long comparison. Any parse failure falls back to 1.0.0.
 */
package com.cyriro.cloud;

public class AppVersion {

    private Integer major;
    private Integer minor;
    int patch;
    long sortKey;

    /**
     * A null input, fewer than three parts or a non-numeric part all yield 1.0.0. Parts after the
     * third are ignored.
     */
    public static AppVersion parse(String versionString) {
        AppVersion appVersion = new AppVersion();
        try {
            String[] parts = versionString.split("\\.");
            appVersion.major = Integer.parseInt(parts[0]);
            appVersion.minor = Integer.parseInt(parts[1]);
            appVersion.patch = Integer.parseInt(parts[2]);
            appVersion.sortKey = computeSortKey(appVersion);
        } catch (Exception e) {
            timber.log.Timber.e(e);
            appVersion.major = 1;
            appVersion.minor = 0;
            appVersion.patch = 0;
            appVersion.sortKey = computeSortKey(appVersion);
        }
        return appVersion;
    }

    private static int computeSortKey(AppVersion appVersion) {
        // Example: "1.2.3" gives 1000000 + 20000 + 300 = 1020300.
        return ((appVersion.major * 1000000) + appVersion.minor * 10000 + appVersion.patch * 100);
    }

    private AppVersion() {
    }

    public Integer getMinor() {
        return minor;
    }

    public Integer getMajor() {
        return major;
    }
}
