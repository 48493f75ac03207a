/*
 * Drives Main_Activity under Robolectric against its own database. Each test seeds history rows
 * through Data_Base_Manager, starts the activity, and presses buttons in the rows of pager page 1
 * (recent images) or page 2 (saved files). It then checks the database, the activity's lists,
 * toasts, confirmation dialogs and started intents. Rows are added a few milliseconds apart
 * because both lists show the newest first. Background work is flushed by making AsyncTask run
 * inline or by drain, and main-thread work by idle, before each check; TabbedPagesTest reuses
 * file.
 */
package talvaria.bharatscanner.pagescanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import pdf.writer.core.PdfWriter;

/** Jobs 8 to 10: recent images, saved files and the PDF viewer, with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * A new instance for each test; rows written through it are the ones Main_Activity loads when
     * a test builds it, so each test seeds before building the activity.
     */
    final Data_Base_Manager db = new Data_Base_Manager(RuntimeEnvironment.getApplication());

    /**
     * Runs before each test, using the same reset as DocumentTest.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        DocumentTest.forgetFileProviderRoots();
    }

    @Test
    public void recentImagesAddDeleteAndClear() throws Exception {
        File share = new File(RuntimeEnvironment.getApplication().getFilesDir(), "share");
        File old = file(share, "old.png"), young = file(share, "new.png");
        db.addImageHistory(new History_file(old.getPath(), "old.png"));
        // The pause gives the second row a later time; with newest first, new.png is row 0 and
        // old.png row 1.
        Thread.sleep(5);
        db.addImageHistory(new History_file(young.getPath(), "new.png"));
        Main_Activity a = Robolectric.buildActivity(Main_Activity.class).setup().get();

        assertEquals("new.png", name(row(a, 1, 0)));
        assertEquals("old.png", name(row(a, 1, 1)));
        // Thumbnails load off the main thread, so row 1 is polled up to 500 × 10 ms = 5 s, and
        // each try idles the main looper through row(); row 0 is then checked once.
        for (int i = 0; i < 500 && thumb(a, 1) == null; i++) Thread.sleep(10);
        assertNotNull(thumb(a, 0));
        assertNotNull(thumb(a, 1));
        // Add on the newest row puts its absolute path into both the stored document pages and the
        // activity's page list.
        row(a, 1, 0).findViewById(R.id.add).performClick();
        assertEquals(Arrays.asList(young.getAbsolutePath()), db.loadDocImages());
        assertEquals(Arrays.asList(young.getAbsolutePath()), a.getMImagesForDoc());
        assertEquals("Added to the document", ShadowToast.getTextOfLatestToast());

        // Delete asks first; the dialog's message is the row's file name, and only the Delete
        // press removes the row.
        row(a, 1, 1).findViewById(R.id.delete).performClick();
        confirm(a, "Delete this entry?", "old.png", "Delete");
        assertEquals(Arrays.asList("new.png"), StartTest.names(db.loadRecentFiles()));
        assertEquals(Arrays.asList("new.png"), StartTest.names(a.getMRecentFiles()));

        // The page's action button clears every recent image, removing the remaining file from
        // disk as well as its row.
        a.findViewById(R.id.action_button).performClick();
        // The clearing finishes on a background task, so drain before checking.
        drain();
        assertFalse(young.exists());
        assertTrue(db.loadRecentFiles().isEmpty());
        assertEquals(0, a.getMImgHistoryAdapter().getItemCount());
    }

    @Test
    public void savedFilesOpenShareDeleteAndClear() throws Exception {
        // AsyncTask work now runs on the calling thread, so open and share are done once idle()
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("files");
        // b is written in the parent of the files folder, outside it.
        File local = file(dir, "a.bharatscanner"), picked = file(dir.getParentFile(), "b.bharatscanner");
        db.addPdfHistory(new History_file(local.getPath(), "a.bharatscanner"));
        Thread.sleep(5);
        db.addPdfHistory(new History_file(Uri.fromFile(picked).toString(), "b.bharatscanner"));
        Thread.sleep(5);
        db.addPdfHistory(new History_file(file(dir, "c.bharatscanner").getPath(), "c.bharatscanner"));
        Main_Activity a = Robolectric.buildActivity(Main_Activity.class).setup().get();

        assertEquals("c.bharatscanner", name(row(a, 2, 0)));
        assertEquals("b.bharatscanner", name(row(a, 2, 1)));
        // Row 2 is a, the oldest; opening it starts ACTION_VIEW with a content Uri that grants
        // read access and holds the same bytes.
        row(a, 2, 2).findViewById(R.id.open).performClick();
        idle();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertSameBytes(a, local, view.getData());

        row(a, 2, 1).findViewById(R.id.share).performClick();
        idle();
        // Sharing the Uri entry first copies it into files/share under its name, and that copy is
        // what gets sent.
        File copy = new File(a.getFilesDir(), "share/b.bharatscanner");
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
        assertShared(a, copy, shadowOf(a).getNextStartedActivity());

        row(a, 2, 0).findViewById(R.id.delete).performClick();
        confirm(a, "Delete this entry?", "c.bharatscanner", "Delete");
        assertEquals(Arrays.asList("b.bharatscanner", "a.bharatscanner"), StartTest.names(a.getMPDFHistory()));
        assertEquals(2, db.getPdfCount());

        // Clearing deletes the local file and the share copy; b, in the parent folder, is not
        // checked.
        a.findViewById(R.id.action_button).performClick();
        drain();
        assertFalse(local.exists() || copy.exists());
        assertEquals(0, db.getPdfCount());
        assertEquals(0, a.getMHistoryAdapter().getItemCount());
    }

    @Test
    public void rowClickOpensPdfActivityThatSharesAndDeletes() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("files"), "two.bharatscanner");
        // Two pages, each with the same 20×30 bitmap; ISO-8859-1 maps each char of asString() to
        // one byte, so the file holds exactly the text the writer built.
        PdfWriter writer = new PdfWriter();
        Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        writer.addImage(10, 10, bitmap);
        writer.newPage();
        writer.addImage(10, 10, bitmap);
        Files.write(pdf.toPath(), writer.asString().getBytes(StandardCharsets.ISO_8859_1));
        db.addPdfHistory(new History_file(pdf.getPath(), "two.bharatscanner"));
        ActivityController<Main_Activity> main = Robolectric.buildActivity(Main_Activity.class).setup();
        Main_Activity a = main.get();

        // Clicking the row itself, not one of its buttons, opens the viewer; the path, the name
        // and the whole History_file travel as extras.
        row(a, 2, 0).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pdf.getPath(), intent.getStringExtra("keyPath"));
        assertEquals("two.bharatscanner", intent.getStringExtra("fav"));
        assertEquals("two.bharatscanner", ((History_file) intent.getSerializableExtra("activity")).getName());

        PdfActivity viewer = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        assertEquals("two.bharatscanner 1 2", viewer.getTitle().toString());
        // The count of 2 comes from the PDFView stub reading the written file.
        assertEquals(2, viewer.totalpage);
        viewer.findViewById(R.id.share).performClick();
        assertShared(viewer, pdf, shadowOf(viewer).getNextStartedActivity());
        viewer.findViewById(R.id.pdfview_activity_back).performClick();
        assertTrue(viewer.isFinishing());

        // Main_Activity is paused while the second viewer is in front.
        main.pause();
        PdfActivity second = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        // Delete in the viewer only finishes it; the confirmation shows on Main_Activity after it
        // resumes, and its Delete removes the row from both the database and the list.
        second.findViewById(R.id.del).performClick();
        assertTrue(second.isFinishing());
        main.resume();
        confirm(a, "Delete this entry?", "two.bharatscanner", "Delete");
        assertEquals(0, db.getPdfCount());
        assertTrue(a.getMPDFHistory().isEmpty());
    }

    @Test
    public void historyRowsNewestFirstDeletedByNameAndCounted() throws Exception {
        for (String name : new String[] {"a", "b", "a", "c"}) {
            db.addPdfHistory(new History_file("/p/" + name, name));
            db.addImageHistory(new History_file("/i/" + name, name));
            // The pause gives each pair a later time than the one before, so the lists read c, a,
            // b, a.
            Thread.sleep(5);
        }
        assertEquals(Arrays.asList("c", "a", "b", "a"), StartTest.names(db.loadPdfHistory()));
        assertEquals(Arrays.asList("c", "a", "b", "a"), StartTest.names(db.loadRecentFiles()));
        assertEquals("/p/c", db.loadPdfHistory().get(0).getPath());
        assertEquals(4, db.getPdfCount());
        // Deleting by name with a null path removes every row named a: c, a, b, a becomes c, b and
        // the count drops from 4 to 2.
        db.deletePdfHistory(new History_file(null, "a"));
        // Image history is kept apart: removing b there leaves c, a, a and does not touch the PDF
        // rows.
        db.deleteImageHistory(new History_file(null, "b"));
        assertEquals(Arrays.asList("c", "b"), StartTest.names(db.loadPdfHistory()));
        assertEquals(2, db.getPdfCount());
        assertEquals(Arrays.asList("c", "a", "a"), StartTest.names(db.loadRecentFiles()));
    }

    @Test
    public void unreadableFileOffersToClearItsEntry() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Neither path exists; lost is the older entry, so it is row 1.
        db.addPdfHistory(new History_file("/gone/lost.bharatscanner", "lost.bharatscanner"));
        Thread.sleep(5);
        db.addPdfHistory(new History_file("/gone/kept.bharatscanner", "kept.bharatscanner"));
        Main_Activity a = Robolectric.buildActivity(Main_Activity.class).setup().get();

        row(a, 2, 1).findViewById(R.id.open).performClick();
        idle();
        assertEquals("Problem opening file", ShadowToast.getTextOfLatestToast());
        // A missing file gives a toast and then this dialog; Clear removes only that entry and no
        // viewer is started.
        confirm(a, "Problem opening file", "The file was moved or deleted. Clear it from the list?", "Clear");
        assertEquals(Arrays.asList("kept.bharatscanner"), StartTest.names(db.loadPdfHistory()));
        assertEquals(Arrays.asList("kept.bharatscanner"), StartTest.names(a.getMPDFHistory()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Writes an 8×8 PNG of one colour, making the folder if needed, so thumbnails and byte
     * comparisons have a real image.
     */
    static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Switches the pager without animation and idles so the page's list is laid out, then takes
     * the RecyclerView whose adapter matches: page 1 is recent images, any other page saved files.
     * A position not laid out has no view holder and fails on .itemView; a page with no matching
     * list gives an AssertionError.
     */
    static View row(Main_Activity a, int page, int pos) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(page, false);
        idle();
        RecyclerView.Adapter<?> adapter = page == 1 ? a.getMImgHistoryAdapter() : a.getMHistoryAdapter();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() == adapter) {
                return ((RecyclerView) v).findViewHolderForAdapterPosition(pos).itemView;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * Null until the row's thumbnail has been loaded.
     */
    static Object thumb(Main_Activity a, int pos) {
        return ((ImageView) row(a, 1, pos).findViewById(R.id.image)).getDrawable();
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.name)).getText().toString();
    }

    /**
     * Finds the app's dialog fragment by its tag, checks the title, the message and both buttons,
     * presses the positive one and idles so its effect lands before the caller checks.
     */
    static void confirm(Main_Activity a, String title, String message, String button) {
        idle();
        AlertDialog d = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        assertTrue(d.isShowing());
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancel", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(button, d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * A share is an ACTION_SEND of PDF type whose stream extra reads back as the file's bytes.
     */
    static void assertShared(android.app.Activity a, File f, Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertSameBytes(a, f, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void assertSameBytes(android.app.Activity a, File f, Uri uri) throws Exception {
        assertEquals("content", uri.getScheme());
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(f.toPath()), in.readAllBytes());
        }
    }

    /**
     * AsyncTask.execute uses the default serial executor, so the latch opens only after tasks
     * queued before it have run; idle then delivers what they posted to the main thread.
     */
    static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        done.await();
        idle();
    }

    /**
     * Runs every task due now on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
