/*
 * Tests the tutor finder against the Parse server named by the "parse.server" system property.
 * tutor() creates Tutor objects through Parse's REST API and records their object ids in created,
 * and removeTutors deletes each recorded id after every test so that runs do not see each other's
 * tutors. The screens then load the available tutors for the current app id. The tests check the
 * list rows, star ratings, empty state, refresh, the detail screen and its profile link. A last
 * test checks the half-star rounding of Tutor on its own.
 */
package com.cyriro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyriro.App;
import com.cyriro.AppTest;
import com.cyriro.R;
import com.cyriro.rating.Tutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class TutorsTest extends AppTest {

    /**
     * If the property is unset, string concatenation yields a URL beginning with "null", and the
     * first request fails.
     */
    private static final String TUTORS = System.getProperty("parse.server") + "classes/Tutor";

    private final List<String> created = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        App.Companion.getInstance().getCyriRo().setParseUser(signUp("tutors"));
    }

    @After
    public void removeTutors() throws Exception {
        for (String id : created) {
            // Deletes run one by one, and a failed one throws and leaves any remaining ids on the
            // server.
            request("DELETE", TUTORS + "/" + id, null);
        }
    }

    /**
     * Sends one REST request and returns the whole response body. getInputStream throws
     * IOException on an error status, so a rejected request fails the test.
     */
    private static String request(String method, String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "cyriro");
        connection.setRequestProperty("X-Parse-Master-Key", "cyriroMasterKey");
        connection.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The "\A" delimiter makes the whole stream a single token. An empty body has no token
            // and yields "".
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    /** A tutor for this app on the server; a null rating leaves it unrated. */
    private void tutor(int id, String name, boolean available, Double rating, String... subjects) throws Exception {
        JSONArray subjectList = new JSONArray();
        for (String subject : subjects) {
            subjectList.put(new JSONObject().put("name", subject).put("description", subject + " from the start"));
        }
        // The fee is 40 plus the id, so tutor 1 charges 41 and shows "$41 / hour" below.
        JSONObject tutor = new JSONObject()
                .put("appIds", new JSONArray(Collections.singletonList(App.Companion.getInstance().getCyriRo().getAppId())))
                .put("tutorId", id).put("available", available).put("name", name).put("title", name + " teaches")
                .put("city", "Austin").put("state", "TX").put("feePerHour", 40 + id)
                .put("profileUrl", "https://tutors.example/" + id).put("subjects", subjectList);
        // With no rating the key is left out entirely rather than stored as null.
        if (rating != null) tutor.put("rating", rating);
        // The objectId from the POST response is recorded at once, so cleanup covers it even if a
        // later step fails.
        created.add(new JSONObject(request("POST", TUTORS, tutor.toString())).getString("objectId"));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void availableTutorsAreListedWithRatingsAndOneOpensItsProfile() throws Exception {
        tutor(1, "Ann", true, 4.5, "Algebra", "Geometry");
        tutor(2, "Bob", true, null, "Physics");
        // Cid is not available, so the three list children are Ann and Bob at positions 1 and 2
        // plus whatever row sits at position 0.
        tutor(3, "Cid", false, 5.0, "Chemistry");
        ExamReadinessActivity readiness = Robolectric.buildActivity(ExamReadinessActivity.class).setup().get();
        // The find-tutor block becomes visible only after the readiness screen has loaded.
        await(() -> readiness.rootFindTutor.getVisibility() == View.VISIBLE);
        readiness.findViewById(R.id.button_find_your_tutor).performClick();
        Intent intent = shadowOf(readiness).getNextStartedActivity();

        WyzantTutorActivity tutors = Robolectric.buildActivity(WyzantTutorActivity.class, intent).setup().get();
        await(() -> tutors.recyclerView.getChildCount() == 3);
        View ann = row(tutors.recyclerView, 1);
        assertEquals("Ann", text(ann, R.id.nameTextView));
        assertEquals("Austin, TX", text(ann, R.id.locationTextView));
        assertEquals(View.GONE, ann.findViewById(R.id.text_no_ratings).getVisibility());
        // Ann's 4.5 shows imageView4 and a half-star drawable in imageView0.
        assertEquals(View.VISIBLE, ann.findViewById(R.id.imageView4).getVisibility());
        ImageView half = ann.findViewById(R.id.imageView0);
        assertEquals(R.drawable.wyzant_half_star, shadowOf(half.getDrawable()).getCreatedFromResId());
        View bob = row(tutors.recyclerView, 2);
        assertEquals("Bob", text(bob, R.id.nameTextView));
        assertEquals(View.VISIBLE, bob.findViewById(R.id.text_no_ratings).getVisibility());
        // An unrated tutor shows the no-ratings text and hides the stars.
        assertEquals(View.GONE, bob.findViewById(R.id.imageView0).getVisibility());

        tutor(4, "Dee", true, 3.0, "Biology");
        // The private listener is fired directly, as in the statistics tests, after Dee has been
        // added on the server.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(tutors.swipeRefreshLayout, "mListener");
        listener.onRefresh();
        // The count grows to 4 once Dee is listed. Idling the looper then lets the new rows lay
        // out before they are clicked.
        await(() -> tutors.recyclerView.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();

        row(tutors.recyclerView, 1).performClick();
        WyzantTutorDetailActivity detail = Robolectric.buildActivity(WyzantTutorDetailActivity.class,
                shadowOf(tutors).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = detail.recyclerView;
        // Ann's detail screen lists four rows: rate and subjects in row 0, Geometry in row 2 and a
        // profile button in row 3.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("$41 / hour", text(row(rows, 0), R.id.hourlyRateTextView));
        assertEquals("Algebra, Geometry", text(row(rows, 0), R.id.text_subjects));
        assertEquals("Geometry", text(row(rows, 2), R.id.text_name));
        // Row 3 must be scrolled into view before its view holder exists.
        rows.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        row(rows, 3).findViewById(R.id.button).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        // The profile button opens the tutor's profileUrl with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals("https://tutors.example/1", profile.getDataString());
    }

    @Test
    public void withNoTutorsOrNoneAvailableTheEmptyTextShows() throws Exception {
        // The first pass has no tutors at all and the second only an unavailable one. Both must
        // hide the list and show the empty text.
        for (int i = 0; i < 2; i++) {
            if (i == 1) tutor(5, "Eve", false, 4.0, "History");
            WyzantTutorActivity tutors = Robolectric.buildActivity(WyzantTutorActivity.class).setup().get();
            await(() -> tutors.emptyWyzantTextView.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, tutors.recyclerView.getVisibility());
        }
    }

    @Test
    public void ratingsRoundToTheNearestHalfStar() {
        // Each pair is a raw rating and the expected rounding to the nearest half, e.g. 3.4
        // becomes 3.5 and 3.8 becomes 4.
        double[][] cases = {{0.2, 0}, {0.4, 0.5}, {0.8, 1}, {3.2, 3}, {3.4, 3.5}, {3.8, 4}};
        for (double[] rating : cases) {
            // A delta of 0 demands the exact rounded value.
            assertEquals(rating[1], Tutor.fromMap(Collections.singletonMap("rating", rating[0])).getRoundedRating(), 0);
        }
    }
}
