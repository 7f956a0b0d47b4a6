/*
 * Compares version strings and picks or merges VersionEntry records, parsing every string through
 * AppVersion. There are three kinds of comparison: the full sort key, major and minor only, and
 * the same major.minor with a higher patch. The finders combine these. Several methods sort or
 * remove from the caller's list, or write into its entries, so results share objects with the
 * input. An unparsable string counts as 1.0.0 everywhere.
 */
package com.cyriro.cloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

public class VersionUtils {

    /**
     * These are public and mutable. They parse to sort keys 1000000 and 1009089900, which still
     * fit in an int.
     */
    public static String minVersion = "1.0.0";
    public static String maxVersion = "999.999.999";

    /**
     * Removes in place every entry whose sort key is not strictly above version's, whatever its
     * major or minor. Example: version 1.2.3 with entries 1.2.3, 1.2.4 and 2.0.0 keeps 1.2.4 and
     * 2.0.0.
     */
    public static void retainPatchUpdates(String version, List<VersionList.VersionEntry> newEntries) {
        // major.minor.patch
        if (newEntries == null) {
            return;
        }

        // keep only entries later than the given version
        AppVersion appVersion = AppVersion.parse(version);
        ListIterator<VersionList.VersionEntry> iterator = newEntries.listIterator();
        while (iterator.hasNext()) {
            VersionList.VersionEntry newEntry = iterator.next();
            AppVersion newAppVersion = AppVersion.parse(newEntry.version);
            if (!isLaterSortKey(appVersion, newAppVersion)) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns one entry per major version: the highest version within that major. Its empty
     * description, name and message are filled from lower versions of the same major, in
     * descending order. The input list is sorted in place, and the result follows HashMap
     * iteration, so it has no defined order. Example: 1.0.0 named A, an unnamed 1.2.0 and 2.0.0
     * give 1.2.0 named A plus 2.0.0.
     */
    public static List<VersionList.VersionEntry> dedupeVersions(List<VersionList.VersionEntry> versions) {
        List<VersionList.VersionEntry> result = new ArrayList<>();
        if (versions == null) {
            return result;
        }

        Collections.sort(versions);
        // With the list in descending order, the first entry seen for each major is its highest
        // version, and that is the one the map keeps.
        Collections.reverse(versions);

        Map<Integer, VersionList.VersionEntry> majorMap = new HashMap<>();
        for (VersionList.VersionEntry versionEntry : versions) {
            AppVersion appVersion = AppVersion.parse(versionEntry.version);
            VersionList.VersionEntry existingEntry = majorMap.get(appVersion.getMajor());
            if (existingEntry == null) {
                majorMap.put(appVersion.getMajor(), versionEntry);
            } else {
                if ((existingEntry.description == null || existingEntry.description.isEmpty()) &&
                    (versionEntry.description != null && !versionEntry.description.isEmpty())) {
                    existingEntry.description = versionEntry.description;
                }
                if ((existingEntry.name == null || existingEntry.name.isEmpty()) &&
                    (versionEntry.name != null && !versionEntry.name.isEmpty())) {
                    existingEntry.name = versionEntry.name;
                }
                if ((existingEntry.message == null || existingEntry.message.isEmpty()) &&
                    (versionEntry.message != null && !versionEntry.message.isEmpty())) {
                    existingEntry.message = versionEntry.message;
                }
            }
        }

        // if no name, default to the version number
        for (VersionList.VersionEntry versionEntry : majorMap.values()) {
            // Only a null name is replaced. An empty name stays empty.
            if (versionEntry.name == null) {
                versionEntry.name = versionEntry.version;
            }
        }

        result.addAll(majorMap.values());
        return result;
    }

    /**
     * Ignores the patch. Against 1.2.3, 1.2.9 gives false and 1.3.0 gives true.
     */
    public static boolean isNewerVersion(String currentVersionString, String newVersionString) {
        // null versions handled by callee
        AppVersion current = AppVersion.parse(currentVersionString);
        AppVersion newVersion = AppVersion.parse(newVersionString);
        return isLaterMajorOrMinor(current, newVersion);
    }

    public static boolean isLaterMajorOrMinor(AppVersion appVersionLeft, AppVersion appVersionRight) {
        // && binds before ||, so this means a higher major, or the same major with a higher minor.
        // parse always sets major and minor, so unboxing them here cannot fail.
        return appVersionRight.getMajor() > appVersionLeft.getMajor() ||
               Objects.equals(appVersionRight.getMajor(), appVersionLeft.getMajor()) &&
               appVersionRight.getMinor() > appVersionLeft.getMinor();
    }

    public static boolean isPatchUpdate(String currentVersion, String newVersion) {
        AppVersion alreadyKnown = AppVersion.parse(currentVersion);
        AppVersion newAppVersion = AppVersion.parse(newVersion);
        // True only for the same major.minor with a strictly higher patch. For example, 1.2.3 to
        // 1.2.4 qualifies, but 1.3.0 never does.
        return Objects.equals(newAppVersion.getMajor(), alreadyKnown.getMajor()) &&
               Objects.equals(newAppVersion.getMinor(), alreadyKnown.getMinor()) &&
               newAppVersion.patch > alreadyKnown.patch;
    }

    public static boolean isLaterVersion(String currentVersionString, String newVersionString) {
        AppVersion current = AppVersion.parse(currentVersionString);
        AppVersion newVersion = AppVersion.parse(newVersionString);
        return isLaterSortKey(current, newVersion);
    }

    private static boolean isLaterSortKey(AppVersion appVersionLeft, AppVersion appVersionRight) {
        return appVersionRight.sortKey > appVersionLeft.sortKey;
    }

    public static boolean hasSameMajor(String currentVersionString, String newVersionString) {
        AppVersion current = AppVersion.parse(currentVersionString);
        AppVersion newVersion = AppVersion.parse(newVersionString);
        return Objects.equals(current.getMajor(), newVersion.getMajor());
    }

    public static boolean isSameVersionString(String currentVersion, String newVersion) {
        // Plain string comparison, so "1.0" and "1.0.0" differ here although they parse alike. A
        // null currentVersion throws NullPointerException.
        return currentVersion.equals(newVersion);
    }

    /**
     * Returns null when no entry is newer in major or minor, and otherwise the highest such entry.
     * The sort runs on a fresh list, so the caller's order is kept.
     */
    public static VersionList.VersionEntry getLatestNewerEntry(String alreadyKnown, List<VersionList.VersionEntry> newEntries) {
        List<VersionList.VersionEntry> list = findNewerEntries(alreadyKnown, newEntries);
        if (list.isEmpty()) {
            return null;
        }
        Collections.sort(list);
        // take the latest
        return list.get(list.size() - 1);
    }

    private static List<VersionList.VersionEntry> findNewerEntries(String version, List<VersionList.VersionEntry> entries) {
        if (entries == null) {
            return new ArrayList<>();
        }

        List<VersionList.VersionEntry> list = new ArrayList<>();
        for (VersionList.VersionEntry newEntry : entries) {
            // Both checks must pass: the full sort key must be higher, and so must the major or
            // minor. A patch-only bump such as 1.2.3 to 1.2.4 is therefore excluded.
            if (isLaterVersion(version, newEntry.version) && isNewerVersion(version, newEntry.version)) {
                list.add(newEntry);
            }
        }
        return list;
    }

    /**
     * Returns the first entry in list order, not the highest, that is a later patch of the same
     * major.minor. Returns null if there is none or if entries is null.
     */
    public static VersionList.VersionEntry findFirstPatchUpdate(String version, List<VersionList.VersionEntry> entries) {
        if (entries == null) {
            return null;
        }
        for (VersionList.VersionEntry newEntry : entries) {
            if (isLaterVersion(version, newEntry.version) && isPatchUpdate(version, newEntry.version)) {
                return newEntry;
            }
        }
        return null;
    }

    /**
     * Matches on major and minor alone, so the entry found first may be older, equal or newer in
     * patch.
     */
    public static VersionList.VersionEntry findSameMinorEntry(String version, List<VersionList.VersionEntry> entries) {
        if (entries == null || entries.isEmpty()) {
            return null;
        }
        AppVersion currentVersion = AppVersion.parse(version);
        for (VersionList.VersionEntry entry : entries) {
            AppVersion newVersion = AppVersion.parse(entry.version);
            if (Objects.equals(currentVersion.getMajor(), newVersion.getMajor()) && Objects.equals(currentVersion.getMinor(), newVersion.getMinor())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Picks the highest entry in entries that shares newEntry's major and sits above it, or
     * newEntry itself if none does. It then fills that entry's empty description, name and
     * message, first from newEntry and then from entries of its own major.minor. The chosen entry
     * is changed in place and returned.
     */
    public static VersionList.VersionEntry mergeEntry(VersionList.VersionEntry newEntry, List<VersionList.VersionEntry> entries) {
        if (entries == null) {
            return newEntry;
        }
        VersionList.VersionEntry mergedVersionEntry = newEntry;

        // find latest version, with same major (e.g. 1.0.9 is valid, 2.0.0 is not)
        AppVersion mostRecentVersion = AppVersion.parse(newEntry.version);
        AppVersion newEntryVersion = AppVersion.parse(newEntry.version);
        for (VersionList.VersionEntry entry : entries) {
            AppVersion appVersionRight = AppVersion.parse(entry.version);
            // Each later match replaces the candidate, so after the loop mostRecentVersion is the
            // maximum. Example: newEntry 1.0.2 against 1.0.5, 1.1.0 and 2.0.0 ends on 1.1.0.
            if (isLaterSortKey(mostRecentVersion, appVersionRight) && Objects.equals(newEntryVersion.getMajor(), appVersionRight.getMajor())) {
                mostRecentVersion = AppVersion.parse(entry.version);
                mergedVersionEntry = entry;
            }
        }

        AppVersion mergedEntryAppVersion = AppVersion.parse(mergedVersionEntry.version);
        // When no list entry was chosen, mergedVersionEntry is newEntry itself, and these three
        // copies change nothing.
        if ((mergedVersionEntry.description == null || mergedVersionEntry.description.isEmpty()) &&
            (newEntry.description != null && !newEntry.description.isEmpty())) {
            mergedVersionEntry.description = newEntry.description;
        }
        if ((mergedVersionEntry.name == null || mergedVersionEntry.name.isEmpty()) &&
            (newEntry.name != null && !newEntry.name.isEmpty())) {
            mergedVersionEntry.name = newEntry.name;
        }
        if ((mergedVersionEntry.message == null || mergedVersionEntry.message.isEmpty()) &&
            (newEntry.message != null && !newEntry.message.isEmpty())) {
            mergedVersionEntry.message = newEntry.message;
        }

        for (VersionList.VersionEntry entry : entries) {
            // Stops once name and message are both set, even if the description is still empty.
            if (mergedVersionEntry.name != null && !mergedVersionEntry.name.isEmpty() &&
                    mergedVersionEntry.message != null && !mergedVersionEntry.message.isEmpty()) {
                break;
            }
            AppVersion appVersionRight = AppVersion.parse(entry.version);
            if (Objects.equals(mergedEntryAppVersion.getMajor(), appVersionRight.getMajor()) &&
                    Objects.equals(mergedEntryAppVersion.getMinor(), appVersionRight.getMinor())) {
                if ((mergedVersionEntry.description == null || mergedVersionEntry.description.isEmpty()) &&
                        (entry.description != null && !entry.description.isEmpty())) {
                    mergedVersionEntry.description = entry.description;
                }
                if ((mergedVersionEntry.name == null || mergedVersionEntry.name.isEmpty()) &&
                        (entry.name != null && !entry.name.isEmpty())) {
                    mergedVersionEntry.name = entry.name;
                }
                if ((mergedVersionEntry.message == null || mergedVersionEntry.message.isEmpty()) &&
                        (entry.message != null && !entry.message.isEmpty())) {
                    mergedVersionEntry.message = entry.message;
                }
            }
        }

        return mergedVersionEntry;
    }

}
