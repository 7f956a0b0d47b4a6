/*
 * Integration tests of CyriRo against the Parse server. The first fetch of a user's metadata
 * builds it unsaved; once saved, it must be found again by a second fetch and by the observe path
 * that loads the current user's metadata. A second test checks that saving exam history twice adds
 * its answered counts on the server.
 */
package com.cyriro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.model2.ExamHistory;
import com.cyriro.model2.User;
import com.cyriro.model2.UserAppMetadata;

import org.junit.Test;

public class CyriRoTest extends AppTest {

    @Test
    public void userAppMetadataIsCreatedOnceAndFoundAgainOnTheServer() throws Exception {
        User user = signUp("meta");
        CyriRo cyriRo = App.Companion.getInstance().getCyriRo();
        UserAppMetadata created = cyriRo.fetchUserAppMetadata(user).blockingGet();
        // A null objectId shows that the first fetch built a new object without saving it.
        assertNull(created.getObjectId());
        cyriRo.saveObjectSingle("UserAppMetadata", created).blockingGet();

        UserAppMetadata found = cyriRo.fetchUserAppMetadata(user).blockingGet();
        assertEquals(created.getObjectId(), found.getObjectId());

        cyriRo.setParseUser(user);
        cyriRo.observeUserAppMetadata().blockingAwait();
        assertEquals(created.getObjectId(), cyriRo.getCurrentUserAppMetadata().getObjectId());
        assertNotNull(cyriRo.getAccessToken());
    }

    @Test
    public void examHistoryCountersAddOnTheServer() throws Exception {
        User user = signUp("history");
        ExamHistory history = new ExamHistory();
        history.setUser(user);
        history.setAppId("app");
        history.setQuestionsAnswered(3);
        history.save();
        history.setQuestionsAnswered(4);
        history.save();
        ExamHistory fetched = ExamHistory.Companion.createQuery(user, "app").getFirst();
        // 3 + 4 = 7: each save adds its answered count to the stored one instead of replacing it.
        assertEquals(7, fetched.getQuestionsAnswered());
    }
}
