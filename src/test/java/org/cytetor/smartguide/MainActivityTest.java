/*
 * Drives MainActivity under Robolectric and checks its screen, its analytics events and its Branch
 * session results. The Firebase, Facebook and Branch classes write to the Android log, so the
 * tests read those results back from the log by tag. Each test launches the activity through a
 * helper, optionally with a link as the intent data. It then inspects views, started intents or
 * log messages.
 */
package org.cytetor.smartguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import org.cytetor.smartguide.base.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts from the package's launch intent, so the activity gets the same action and category
     * as a launcher start; setup() runs create, start, resume and visible before returning the
     * controller.
     */
    private static ActivityController<MainActivity> launch(String link) {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.cytetor.smartguide");
        if (link != null) intent.setData(Uri.parse(link));
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static List<String> logs(String tag) {
        // Keeps only each entry's message text, in logging order, so assertions can compare exact
        // strings and lists.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void mainScreenShowsMessageAndDownloadButtonUnderBlackStatusBar() {
        MainActivity activity = launch(null).get();
        TextView message = activity.findViewById(R.id.message);
        Button download = activity.findViewById(R.id.download_button);
        assertTrue(message.isShown() && !message.getText().toString().isEmpty());
        assertTrue(download.isShown());
        assertEquals("Download", download.getText().toString());
        // 0xff000000 is opaque black in ARGB.
        assertEquals(0xff000000, activity.getWindow().getStatusBarColor());
        assertTrue(logs("FirebaseAnalytics").contains("app_type=installed"));
    }

    @Test
    public void downloadClickLogsToBothServicesAndOpensTheStorePage() {
        MainActivity activity = launch(null).get();
        activity.findViewById(R.id.download_button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(activity.getString(R.string.branch_destination_link), opened.getDataString());
        // Exactly one Facebook event is expected, so a second logged event from the click would
        // fail this list equality.
        assertEquals(List.of("download_button_clicked"), logs("AppEventsLogger"));
        assertTrue(logs("FirebaseAnalytics").containsAll(List.of(
                "select_content eventName=Download Button Clicked", "download_button_clicked")));
    }

    @Test
    public void branchSessionLogsTheLinkParams() {
        launch("https://guide.example/open?guide=rome&lang=it");
        // initSession copies each query parameter of the link into a JSONObject, so
        // guide=rome&lang=it becomes this JSON.
        assertEquals(List.of("{\"guide\":\"rome\",\"lang\":\"it\"}"), logs("BRANCH SDK"));
    }

    @Test
    public void branchSessionLogsTheErrorOfAnUnreadableLink() {
        launch("mailto:someone");
        // A mailto URI is opaque, so reading its query parameters throws and the listener gets a
        // BranchError whose message contains the link.
        assertTrue(logs("BRANCH SDK").get(0).contains("mailto:someone"));
    }

    @Test
    public void newIntentIsHandedToBranchOnTheNextStart() {
        ActivityController<MainActivity> controller = launch("https://guide.example/open?guide=rome");
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://guide.example/open?guide=paris")));
        // Restarting runs the start path again; the second BRANCH SDK line must hold the new
        // link's params, the first being rome's from launch.
        controller.pause().stop().restart().start();
        assertEquals("{\"guide\":\"paris\"}", logs("BRANCH SDK").get(1));
    }
}
