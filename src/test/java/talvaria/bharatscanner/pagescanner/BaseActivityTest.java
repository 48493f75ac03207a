/*
 * Runs a fully set-up Main_Activity under Robolectric and checks, through its public helpers, how
 * error dialogs are built, shown, dismissed and restored, how the two daily ad counters and the
 * ad_count streak move, and how the banner holder and listener react. Most checks read state back
 * from the activity's preferences file or from the DialogFragment stored under the empty tag. The
 * shown helper idles the main looper before that lookup, so posted fragment transactions have
 * already run. Tests that click a dialog button idle again before reading calls, because the click
 * reaches the listener through the main looper.
 */
package talvaria.bharatscanner.pagescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** First_Activity's dialogs, ad counters and banner holder, through Main_Activity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Kept so that tests can pause, resume and recreate the same activity rather than only read
     * it.
     */
    private ActivityController<Main_Activity> controller;
    private Main_Activity activity;
    private SharedPreferences sp;
    /**
     * Records which callbacks fired and in what order; each test appends to it and compares it
     * with an expected list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void start() {
        // setup() carries the activity through create, start and resume, so it is in the resumed
        // state where showError is allowed to show a dialog.
        controller = Robolectric.buildActivity(Main_Activity.class).setup();
        activity = controller.get();
        // Opens the same preferences file the activity uses, so a test can rewrite stored days and
        // timestamps and the activity reads those values on its next call.
        sp = activity.getSharedPreferences(Utils.PREFS_FILE_NAME, 0);
    }

    @Test // showError(message, listener): the message, the platform OK running the listener, no title, no negative button
    public void showErrorShowsTheMessageWithThePlatformOk() {
        activity.showError("Saved", (d, w) -> calls.add("ok"));
        AlertDialog d = shown();
        assertEquals("Saved", text(d, android.R.id.message));
        // The title view exists even when no title was given, so an empty string rather than a
        // missing view is the sign that no title was set.
        assertEquals("", text(d, androidx.appcompat.R.id.alertTitle));
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(activity.getString(android.R.string.ok), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ok"), calls);
    }

    @Test // the other overloads: the given positive label, else OK; title and negative button only when given
    public void overloadsSetLabelsTitleAndNegativeButton() {
        activity.showError("Body", "Retry", null);
        AlertDialog d = shown();
        assertEquals("Body", text(d, android.R.id.message));
        assertEquals("Retry", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        activity.showError("Title", "Msg", "Delete", null, "Keep", (x, w) -> calls.add("keep"));
        d = shown();
        assertEquals("Title", text(d, androidx.appcompat.R.id.alertTitle));
        assertEquals("Msg", text(d, android.R.id.message));
        assertEquals("Delete", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("keep"), calls);
        // With the positive label and both listeners null, the result must still fall back to the
        // platform OK label and hide the negative button.
        activity.showError("Title", "Msg", null, null, null, null, false);
        d = shown();
        assertEquals(activity.getString(android.R.string.ok), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test // cancel and dismiss listeners run, before the fragment removes itself
    public void cancelAndDismissListenersRunFirst() {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The dismiss listener first runs pending transactions; finding the fragment still present
        // afterwards shows the listener ran before the fragment's removal took effect.
        activity.showError("Gone", null, d -> calls.add("cancel"), d -> {
            fm.executePendingTransactions();
            calls.add("dismiss " + (fm.findFragmentByTag("") != null));
        }, true);
        shown().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel", "dismiss true"), calls);
        assertNull(fm.findFragmentByTag(""));
    }

    @Test // no dialog from onPause until onResume; a shown one is rebuilt when the activity is
    public void noDialogWhilePausedAndRebuiltOnRecreate() {
        // After pause, showError must add nothing, so shown() returns null even after idling; the
        // same call after resume does show a dialog.
        controller.pause();
        activity.showError("Late", null);
        assertNull(shown());
        controller.resume();
        activity.showError("Late", null);
        assertNotNull(shown());
        // Recreation destroys the activity and builds a new one; the fragment manager restores the
        // DialogFragment under the same tag, and it must build a fresh dialog.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getDialog());
    }

    @Test // daily counters: new day resets, same day counts up, AdMob and FB apart; markAdTime counts ad_count
    public void dailyAdCounters() {
        // Day d of the year maps to d % 366 + 1, e.g. 120 gives 121 and 366 gives 1, so otherDay
        // always differs from today.
        int otherDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 366 + 1;
        assertEquals(1, activity.incrementAdmobCount());
        assertEquals(2, activity.incrementAdmobCount());
        assertEquals(0, activity.getFBShowCount());
        assertEquals(1, activity.incrementFBCount());
        assertEquals(2, activity.getAdmobShowCount());
        assertEquals(1, activity.getFBShowCount());
        // Storing a different day in both keys makes the saved counts stale, so the next read or
        // increment of either counter starts again from zero.
        sp.edit().putInt("day", otherDay).putInt("fb_day", otherDay).commit();
        assertEquals(0, activity.getAdmobShowCount());
        assertEquals(1, activity.incrementAdmobCount());
        assertEquals(1, activity.incrementFBCount());
        // Only the stored days are changed here, so each counter's next call must notice on its
        // own that the day changed; the increment below restarts at 1, not 2.
        sp.edit().putInt("day", otherDay).putInt("fb_day", otherDay).commit();
        assertEquals(0, activity.getFBShowCount());
        assertEquals(1, activity.incrementAdmobCount());
        assertEquals(0, activity.getFBShowCount());

        assertFalse(activity.getMAdShown());
        // Two marks in quick succession count up to 2; a stored last_ad_shown two days old makes
        // the next mark restart the count at 1.
        activity.markAdTime();
        activity.markAdTime();
        assertEquals(2, sp.getInt("ad_count", 0));
        assertTrue(activity.getMAdShown());
        sp.edit().putLong("last_ad_shown", System.currentTimeMillis() - 2 * 86_400_000L).commit();
        activity.markAdTime();
        assertEquals(1, sp.getInt("ad_count", 0));
    }

    @Test // onCreate's listener and holder; a click within 30 minutes or 100 shows today fails the banner; loaded redraws the lists
    public void bannerRules() {
        // onCreate must install the redraw listener and cache the ad_holder view, so the getter
        // returns that exact view instance.
        assertTrue(activity.getMBannerListener() instanceof BannerRedrawListener);
        assertSame(activity.findViewById(R.id.ad_holder), activity.getMAdHolder());
        RecyclerView.AdapterDataObserver redraws = new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { calls.add("redraw"); }
        };
        // One observer is registered on all three adapters, so a single onBannerLoaded that
        // notifies each adapter once yields three redraws.
        activity.getMAdapter().registerAdapterDataObserver(redraws);
        activity.getMImgHistoryAdapter().registerAdapterDataObserver(redraws);
        activity.getMHistoryAdapter().registerAdapterDataObserver(redraws);
        activity.onBannerLoaded();
        assertEquals(Arrays.asList("redraw", "redraw", "redraw"), calls);

        activity.setMBannerListener(new First_Activity.BannerFailListener() {
            @Override public void onBannerLoaded() { calls.add("loaded"); }
            @Override public void onBannerFailed() { calls.add("failed"); }
        });
        // The three cases mark the limits: 31 minutes since the last click with 99 shows keeps the
        // banner, while 29 minutes, or 100 shows today, clears the holder and reports failure.
        long minute = 60_000L, now = System.currentTimeMillis();
        assertEquals("1 []", loadBanner(now - 31 * minute, 99));
        assertEquals("0 [failed]", loadBanner(now - 29 * minute, 0));
        assertEquals("0 [failed]", loadBanner(now - 31 * minute, 100));
    }

    @Test @Config(qualifiers = "420dpi") // dp to px truncates: 50 dp is 131 (131.25), 1 dp is 2 (2.625)
    public void convertDpToPixelTruncates() {
        assertEquals(131, activity.convertDpToPixel(50f, activity));
        assertEquals(2, activity.convertDpToPixel(1f, activity));
    }

    /**
     * Stores the last click time and today's show count, adds a dummy child and calls loadAd, then
     * reports the child count with the recorded callbacks. A count of 0 means loadAd emptied the
     * holder. Views are removed afterwards so the next call starts from an empty holder.
     */
    private String loadBanner(long lastClick, int showsToday) {
        sp.edit().putLong("lastClick", lastClick).putInt("adcount", showsToday).commit();
        ViewGroup holder = activity.findViewById(R.id.ad_holder);
        holder.addView(new View(activity));
        calls.clear();
        activity.loadAd();
        String result = holder.getChildCount() + " " + calls;
        holder.removeAllViews();
        return result;
    }

    private AlertDialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        // The activity adds its dialogs under the empty tag; a null fragment means no dialog was
        // added.
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    /**
     * Casts the view found by id to TextView; an id missing from the dialog's layout ends in a
     * NullPointerException.
     */
    private static String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
