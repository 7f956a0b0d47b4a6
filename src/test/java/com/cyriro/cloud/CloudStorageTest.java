package com.cyriro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.data.CyriRo;
import com.cyriro.model2.Question2;
import com.cyriro.model2.User;
import com.cyriro.util.ExportDecryptor;

import java.io.File;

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

        VersionList list = storage.fetchManifest().blockingGet();
        assertEquals(2, list.versions.size());

        assertTrue(storage.restoreVersion("1.0.0").blockingGet());
        assertEquals(12, Question2.Companion.createQuery().find().size());
        assertEquals("1.0.0", cyriRo.fetchQuestionsMetadata().blockingGet().get().getVersion());
        assertEquals("1.0.0", cyriRo.getCurrentUserAppMetadata().getCurrentContentVersion());

        assertTrue(storage.syncImages("1.0.0").blockingGet());
        assertTrue(new File(ImageStorage.imagesDirectory(app), "question/q3.png").isFile());
        try {
            storage.importVersion("9.9.9").blockingGet();
            fail("a missing export imports nothing");
        } catch (Exception expected) {
            assertEquals(12, Question2.Companion.createQuery().find().size());
        }
    }

    @Test(expected = CryptorException.class)
    public void anExportNotEncryptedWithTheKeyIsRefused() throws Exception {
        ExportDecryptor.INSTANCE.decrypt("AwHVU8GN/q2BfDB3s39LZ/iC3jiuMz+UXsipxgjztGS81YjeHrxoHcYwB7xB");
    }
}
