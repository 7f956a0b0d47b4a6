/*
 * Exercises cloud content against an S3-compatible emulator whose endpoint comes from the
 * s3.endpoint system property. The first test lists versions and restores one into the local
 * question store and user metadata. It then syncs that version's images and tries to import a
 * version that does not exist. The second test fills a folder with more keys than one listing page
 * holds, to check that image sync reads past the first page. The last test checks that decrypting
 * data not made with the app's key throws.
 */
package com.cyriro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.data.CyriRo;
import com.cyriro.model2.Question2;
import com.cyriro.model2.User;
import com.cyriro.util.ExportDecryptor;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cryptonode.jncryptor.CryptorException;
import org.junit.Test;

public class CloudStorageTest extends AppTest {

    @Test
    public void versionsAreListedAndOneIsImportedFromTheEmulator() throws Exception {
        App app = App.Companion.getInstance();
        User user = signUp("cloud");
        CyriRo cyriRo = app.getCyriRo();
        cyriRo.setParseUser(user);
        cyriRo.observeUserAppMetadata().blockingAwait();
        CloudStorage storage = CloudStorage.Companion.create(app, app.getBrandConfig());

        // The emulator's manifest is expected to hold exactly two versions.
        VersionList list = storage.fetchManifest().blockingGet();
        assertEquals(2, list.versions.size());

        // Restoring 1.0.0 imports its twelve questions and records the version both on the
        // questions metadata and on the user's metadata.
        assertTrue(storage.restoreVersion("1.0.0").blockingGet());
        assertEquals(12, Question2.Companion.createQuery().find().size());
        assertEquals("1.0.0", cyriRo.fetchQuestionsMetadata().blockingGet().get().getVersion());
        assertEquals("1.0.0", cyriRo.getCurrentUserAppMetadata().getCurrentContentVersion());

        assertTrue(storage.syncImages("1.0.0").blockingGet());
        assertTrue(new File(ImageStorage.imagesDirectory(app), "question/q3.png").isFile());
        // A failed import must leave the twelve restored questions in place, which the catch block
        // checks.
        try {
            storage.importVersion("9.9.9").blockingGet();
            fail("a missing export imports nothing");
        } catch (Exception expected) {
            assertEquals(12, Question2.Companion.createQuery().find().size());
        }
    }

    @Test
    public void imagesPastTheFirstListingPageAreKeptAndFetched() throws Exception {
        App app = App.Companion.getInstance();
        CloudStorage storage = CloudStorage.Companion.create(app, app.getBrandConfig());
        // a listing page holds 1000 keys; the device holds all but the last image from an earlier sync
        File local = new File(ImageStorage.imagesDirectory(app), "p");
        local.mkdirs();
        // 1002 uploads make the listing span two pages: keys 0000 to 0999 on the first, 1000 and
        // 1001 on the second.
        for (int i = 0; i < 1002; i++) {
            String name = String.format("%04d.png", i);
            HttpURLConnection put = (HttpURLConnection) new URL(System.getProperty("s3.endpoint") + "/"
                    + CloudStorage.Companion.getBucketName() + "/cyriro/paged/images/p/" + name).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.getOutputStream().write(name.getBytes());
            assertEquals(HttpURLConnection.HTTP_OK, put.getResponseCode());
            File file = new File(local, name);
            // Local copies exist for 0000 to 1000, each dated an hour ahead; 1001 has no local
            // copy, so the sync has to fetch it.
            if (i < 1001) assertTrue(file.createNewFile() && file.setLastModified(System.currentTimeMillis() + 3600_000));
        }

        assertTrue(storage.syncImages("paged").blockingGet());
        // 1000.png is listed only on the second page, so it stays only if the sync reads past the
        // first page.
        assertTrue(new File(local, "1000.png").isFile());
        assertTrue(new File(local, "1001.png").isFile());
    }

    @Test(expected = CryptorException.class)
    public void anExportNotEncryptedWithTheKeyIsRefused() throws Exception {
        // The string was not encrypted with the app's key, so decrypt must throw CryptorException.
        ExportDecryptor.INSTANCE.decrypt("AwHVU8GN/q2BfDB3s39LZ/iC3jiuMz+UXsipxgjztGS81YjeHrxoHcYwB7xB");
    }
}
