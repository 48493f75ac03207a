/*
 * Hosts pages from the main package in a bare FragmentActivity rather than Main_Activity. The
 * first test sets PagerAdapter on a ViewPager and finds the two fragments it creates. The second
 * adds FragmentDocMaker alone and answers its two requests for activity results by hand, first
 * with a picked image, then with a target document.
 */
package talvaria.bharatscanner.pagescanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import talvaria.bharatscanner.pagescanner.main.FragmentHistory;
import talvaria.bharatscanner.pagescanner.main.PagerAdapter;
import talvaria.bharatscanner.pagescanner.main.FragmentDocMaker;

/** The tabbed pages of main/ in a plain FragmentActivity's ViewPager. */
@RunWith(RobolectricTestRunner.class)
public class TabbedPagesTest {
    @Test // two tabs titled tab_text_1/2: a FragmentDocMaker, then a FragmentHistory labelled for section 2
    public void pagerAdapterGivesTheTwoTabbedPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // The fragment tags checked below contain the pager's id, so it must have one before the
        // adapter is set.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        FragmentManager fm = activity.getSupportFragmentManager();
        PagerAdapter adapter = new PagerAdapter(activity, fm);
        pager.setAdapter(adapter);
        // Idling lets the pager create and attach both fragments before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, adapter.getCount());
        assertEquals(activity.getString(R.string.tab_text_1), adapter.getPageTitle(0));
        assertEquals(activity.getString(R.string.tab_text_2), adapter.getPageTitle(1));
        // Each page's fragment is found by the android:switcher:<pager id>:<position> tag.
        String tag = "android:switcher:" + pager.getId() + ":";
        assertTrue(fm.findFragmentByTag(tag + 0) instanceof FragmentDocMaker);
        FragmentHistory history = (FragmentHistory) fm.findFragmentByTag(tag + 1);
        TextView label = history.requireView().findViewById(R.id.section_label);
        assertEquals("Hello world from section: 2", label.getText().toString());
    }

    @Test // FragmentDocMaker: a picked image becomes a page; a chosen document gets the made file's bytes
    public void docMakerTakesPickedImagesAndExportsToTheChosenDocument() throws Exception {
        // AsyncTask work runs inline, so background copies finish before the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentDocMaker maker = FragmentDocMaker.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(maker, "maker").commitNow();
        File picked = HistoryTest.file(activity.getCacheDir(), "picked.png");
        // pickImage starts an activity for result; receiveResult hands that same intent back with
        // the picked file's Uri, as a user's choice would.
        maker.pickImage();
        ShadowActivity sa = shadowOf(activity);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(1, maker.getMFiles().size());
        File page = new File(maker.getMFiles().get(0));
        // The picked image is copied into files/share byte for byte, and that copy's path becomes
        // the page.
        assertEquals(new File(activity.getFilesDir(), "share"), page.getParentFile());
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(page.toPath()));

        // With the page set as the made file, the chosen document should end up with the page's
        // bytes.
        maker.setMCreatedFile(page.getPath());
        maker.createFilePicker();
        File target = new File(activity.getCacheDir(), "chosen.bharatscanner");
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        // Runs whatever the result handling posted to the main thread before the bytes are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(Files.readAllBytes(page.toPath()), Files.readAllBytes(target.toPath()));
    }
}
