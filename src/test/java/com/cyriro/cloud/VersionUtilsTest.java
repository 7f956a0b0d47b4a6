/*
 * Unit tests for the version helpers, which compare major.minor.patch strings on VersionList
 * entries. They cover merging an entry with the newest of its major and picking newer entries or
 * patch updates. They also cover deduplicating to one entry per major and how unparsable text is
 * read. Entries are built with the entry helper, so each case shows its own versions, names and
 * messages.
 */
package com.cyriro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class VersionUtilsTest {

    private static VersionList.VersionEntry entry(String version, String name, String message) {
        VersionList.VersionEntry entry = new VersionList.VersionEntry();
        entry.version = version;
        entry.name = name;
        entry.message = message;
        return entry;
    }

    @Test
    public void mergeTakesTheLatestOfTheMajorAndFillsBlanksFromItsOwnMinorOnly() {
        VersionList.VersionEntry known = entry("2.1.0", null, null);
        List<VersionList.VersionEntry> list = Arrays.asList(
                entry("2.1.4", null, null), entry("3.0.1", "Wrong major", "wrong"),
                entry("2.1.2", "Spring", "New questions"), entry("2.0.1", "Old", "old"));
        // From 2.1.0 the newest of major 2 is 2.1.4, which has no name or message. Those come from
        // 2.1.2, the only named entry in minor 2.1, while 2.0.1 and 3.0.1 are not used.
        VersionList.VersionEntry merged = VersionUtils.mergeEntry(known, list);
        assertEquals("2.1.4", merged.version);
        assertEquals("Spring", merged.name);
        assertEquals("New questions", merged.message);
    }

    @Test
    public void majorsAboveTheIntegerCacheStillMerge() {
        // Major 200 lies outside Java's Integer cache of -128 to 127, so boxed majors only match
        // here when compared by value.
        VersionList.VersionEntry merged = VersionUtils.mergeEntry(entry("200.0.0", "a", "b"),
                Arrays.asList(entry("200.1.0", "c", "d")));
        assertEquals("200.1.0", merged.version);
    }

    @Test
    public void newerEntriesNeedALaterMajorOrMinor() {
        List<VersionList.VersionEntry> list = Arrays.asList(
                entry("1.2.9", null, null), entry("1.3.0", null, null), entry("2.0.0", null, null));
        // From 1.2.0 a newer entry needs a later major or minor, so 2.0.0 is the latest and 1.2.9
        // does not count; from 2.0.0 nothing is newer.
        assertEquals("2.0.0", VersionUtils.getLatestNewerEntry("1.2.0", list).version);
        assertNull(VersionUtils.getLatestNewerEntry("2.0.0", list));
        // The first patch update of 1.2.0 is 1.2.9, which has the same major and minor; 1.3.1 is
        // not a patch update because its minor changes.
        assertEquals("1.2.9", VersionUtils.findFirstPatchUpdate("1.2.0", list).version);
        assertTrue(VersionUtils.isPatchUpdate("1.2.0", "1.2.1"));
        assertFalse(VersionUtils.isPatchUpdate("1.2.0", "1.3.1"));
    }

    @Test
    public void dedupeKeepsTheHighestPerMajorAndNamesItByVersion() {
        List<VersionList.VersionEntry> list = new ArrayList<>(Arrays.asList(
                entry("1.0.0", null, "first"), entry("1.1.0", null, null), entry("2.0.0", null, null)));
        // Of 1.0.0 and 1.1.0 only 1.1.0 stays, taking the message of the dropped entry; each kept
        // entry's name is set to its version.
        List<VersionList.VersionEntry> deduped = VersionUtils.dedupeVersions(list);
        assertEquals(2, deduped.size());
        for (VersionList.VersionEntry e : deduped) {
            if (e.version.equals("1.1.0")) {
                assertEquals("first", e.message);
            }
            assertEquals(e.version, e.name);
        }
    }

    @Test
    public void unparsableVersionsCountAsTheFirstOne() {
        // Unparsable text is read as the first version, so "garbage" shares major 1 with 1.9.9,
        // and 1.0.0 is not later than it.
        assertTrue(VersionUtils.hasSameMajor("garbage", "1.9.9"));
        assertFalse(VersionUtils.isLaterVersion("1.0.0", "not.a.version"));
    }
}
