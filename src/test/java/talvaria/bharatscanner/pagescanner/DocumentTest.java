/*
 * Tests the document screen of Main_Activity under Robolectric: adding pages by camera and
 * gallery, deleting and dragging them, the per-page option list, clearing, building and saving the
 * PDF, and beneath these the current_doc table and the page scaling rule. Most tests seed rows
 * through db() before start(), so the new activity loads them on creation. State is then checked
 * both through the activity's getters and straight from current_doc via rows(). pick, page and
 * drain move the looper and the AsyncTask queue forward so clicks and background writes have
 * finished before each assertion. Generated PDFs are parsed with PDFBox, and drawn reduces each
 * page to its size, images and cm matrix.
 */
package talvaria.bharatscanner.pagescanner;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Document pages, options, clear and PDF, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    /**
     * Replaced on every start(), so in tests that start twice it refers to the newest activity.
     */
    private Main_Activity activity;
    /**
     * Created lazily on first use and then shared by the whole test.
     */
    private Data_Base_Manager db;

    /** FileProvider keeps its roots in a static cache, but each test has new directories. */
    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
    }

    /**
     * Reaches the private static field by reflection, so if androidx renames that field,
     * getDeclaredField throws NoSuchFieldException and every test fails in setUp.
     */
    static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // Camera without permission only asks; with it, the shot becomes the last page and first recent image.
    @Test
    public void cameraAsksPermissionThenAddsTheShotAsLastPageAndFirstRecentImage() throws Exception {
        // Without the CAMERA permission, the first click only requests it with code 101, and the
        // permission request is the sole activity started.
        start();
        ShadowActivity sa = shadowOf(activity);
        activity.findViewById(R.id.add_button).performClick();
        pick(0);
        assertEquals(101, sa.getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, sa.getNextStartedActivity().getAction());
        assertNull(sa.getNextStartedActivity());
        // Granting the permission and registering an app for ACTION_IMAGE_CAPTURE lets the second
        // click start the capture intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        activity.findViewById(R.id.add_button).performClick();
        pick(0);
        IntentForResult capture = sa.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(3, capture.requestCode);
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's FileProvider, and its last segment is a file name
        // under files/share.
        assertEquals(activity.getPackageName(), out.getAuthority());
        File shot = share(out.getLastPathSegment());
        // The activity creates the target file before the camera starts; the 8x8 PNG is written
        // before the result so a readable image is there on RESULT_OK.
        assertTrue(shot.exists());
        png(shot, 8, 8);
        sa.receiveResult(capture.intent, RESULT_OK, new Intent());
        assertEquals(Arrays.asList(shot.getPath()), activity.getMImagesForDoc());
        assertEquals(Arrays.asList("0:" + shot.getPath()), rows());
        assertEquals(shot.getName(), activity.getMRecentFiles().get(0).getName());
        assertEquals(shot.getName(), db().loadRecentFiles().get(0).getName());
        // The add_somthing hint hides once the document has a page; the clear test checks that it
        // shows again.
        assertEquals(View.GONE, activity.getMDocMakerView().findViewById(R.id.add_somthing).getVisibility());
    }

    // The picked Uri is copied into files/share and appended after the existing page.
    @Test
    public void galleryCopiesThePickedImageIntoShareAndAddsIt() throws Exception {
        // The old page and history row are stored before start(), so the picked image has to be
        // appended after them.
        db().addImageItem(0, "/old.png", false);
        db().addImageHistory(new History_file("/old.png", "old.png"));
        start().findViewById(R.id.add_button).performClick();
        pick(1);
        IntentForResult get = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, get.intent.getAction());
        assertEquals("image/*", get.intent.getType());
        assertEquals(6, get.requestCode);
        File picked = png(new File(activity.getCacheDir(), "picked.png"), 8, 8);
        // The picked image is returned as a file Uri, and the activity reads it through the
        // content resolver.
        shadowOf(activity).receiveResult(get.intent, RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File copy = share("picked.png");
        // The copy in files/share keeps the picked file's name and matches it byte for byte.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(Arrays.asList("/old.png", copy.getPath()), activity.getMImagesForDoc());
        assertEquals(Arrays.asList("0:/old.png", "1:" + copy.getPath()), rows());
        assertEquals(Arrays.asList("picked.png", "old.png"), StartTest.names(activity.getMRecentFiles()));
        assertEquals(Arrays.asList("picked.png", "old.png"), StartTest.names(db().loadRecentFiles()));
    }

    // Delete and drag rewrite current_doc 0..n-1, read back by a new activity.
    @Test
    public void deleteAndDragRewritePositionsThatSurviveARestart() throws Exception {
        // Three pages /p0, /p1, /p2 at positions 0, 1, 2.
        for (int i = 0; i < 3; i++) db().addImageItem(i, "/p" + i, false);
        start();
        // Deleting position 1 removes /p1, and /p2 is renumbered from 2 to 1.
        page(1, R.id.delete).performClick();
        // The delete writes to the database in the background, so the rows are read only after
        // drain.
        drain();
        assertEquals(Arrays.asList("0:/p0", "1:/p2"), rows());
        RecyclerView list = pages();
        // The ItemTouchHelper is the list's first item decoration; its private callback is fetched
        // so onMove can be called directly instead of simulating a touch drag.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Used only for its idle, so the list is laid out before view holders are looked up by
        // position.
        page(1, R.id.image);
        RecyclerView.ViewHolder dragged = list.findViewHolderForAdapterPosition(0);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0))).onMove(list,
                dragged, list.findViewHolderForAdapterPosition(1));
        drain();
        assertEquals(Arrays.asList("0:/p2", "1:/p0"), rows());
        assertEquals(Arrays.asList("/p2", "/p0"), start().getMImagesForDoc());
        // The holder still holds /p0, now at position 1, so its delete button removes /p0 and
        // leaves only /p2.
        dragged.itemView.findViewById(R.id.delete).performClick(); // the dragged page, now second
        drain();
        assertEquals(Arrays.asList("0:/p2"), rows());
    }

    // Share image, share as a one-page PDF, crop of the tapped page (redraw; toast with no crop app).
    @Test
    public void pageOptionsShareImageSharePdfAndCrop() throws Exception {
        // Two pages, so the tap on position 1 checks that the options act on the tapped page and
        // not the first.
        db().addImageItem(0, png(share("first.png"), 6, 6).getPath(), false);
        db().addImageItem(1, png(share("page.png"), 20, 10).getPath(), false);
        start();
        // Built the same way the activity builds it, so the share and crop intents must carry an
        // equal Uri.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), share("page.png"));
        ShadowActivity sa = shadowOf(activity);
        page(1, R.id.image).performClick();
        pick(0);
        Intent sent = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        page(1, R.id.image).performClick();
        pick(1);
        sent = sa.getNextStartedActivity();
        assertEquals("application/pdf", sent.getType());
        try (InputStream in = activity.getContentResolver().openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM));
             PDDocument pdf = Loader.loadPDF(in.readAllBytes())) {
            // An A4 page of 595x842 points with the 20x10 image at native size, centred: (595 -
            // 20) / 2 = 287.5 and (842 - 10) / 2 = 416, truncated by intValue.
            assertEquals(Arrays.asList("595x842 20x10 cm 20 0 0 10 287 416"), drawn(pdf));
        }
        // A one-element array, so the anonymous observer can change the count.
        int[] redraws = {0};
        activity.getMAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { redraws[0]++; }
        });
        page(1, R.id.image).performClick();
        pick(2);
        IntentForResult crop = sa.getNextStartedActivityForResult();
        // Data and EXTRA_OUTPUT are both the page's Uri, so the crop writes over the page file,
        // and RESULT_OK has to cause exactly one list redraw.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(uri, crop.intent.getData());
        assertEquals(uri, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        sa.receiveResult(crop.intent, RESULT_OK, new Intent());
        assertEquals(1, redraws[0]);
        // After this, an intent no activity resolves throws on start, and the crop option must
        // then show the no_crop toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        page(1, R.id.image).performClick();
        pick(2);
        assertEquals(activity.getString(R.string.no_crop), ShadowToast.getTextOfLatestToast());
    }

    // Clear deletes the page files and empties the document.
    @Test
    public void clearDeletesPageFilesAndEmptiesTheDocument() throws Exception {
        File a = png(share("a.png"), 4, 4), b = png(share("b.png"), 4, 4);
        db().addImageItem(0, a.getPath(), false);
        db().addImageItem(1, b.getPath(), false);
        start().findViewById(R.id.clear_button).performClick();
        drain();
        // Clearing deletes the page files themselves, not only their rows.
        assertFalse(a.exists() || b.exists());
        assertEquals(new ArrayList<>(), rows());
        assertEquals(new ArrayList<>(), activity.getMImagesForDoc());
        assertEquals(View.VISIBLE, activity.getMDocMakerView().findViewById(R.id.add_somthing).getVisibility());
    }

    // No pages gives the no_files toast; else the PDF, the picker, the saved copy, history row and success dialog.
    @Test
    public void actionButtonMakesThePdfAndSavesItWhereChosen() throws Exception {
        // AsyncTask work now runs inline on the calling thread, so the PDF is built before idle()
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With no pages, the button only shows no_files and starts no picker.
        start().findViewById(R.id.action_button).performClick();
        idle();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.no_files)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An existing history row, so the new entry must be placed ahead of it.
        db().addPdfHistory(new History_file("/old.bharatscanner", "old.bharatscanner"));
        // 1000x1500 exceeds both limits; the scale is min(485/1000, 732/1500) = 0.485, giving
        // 485x727.5, placed at x 55 and y (842 - 727.5) / 2 = 57.25.
        db().addImageItem(0, png(share("big.png"), 1000, 1500).getPath(), false);
        // 100x50 fits, so it keeps its size and is centred at (595 - 100) / 2 = 247.5 and (842 -
        // 50) / 2 = 396.
        db().addImageItem(1, png(share("small.png"), 100, 50).getPath(), false);
        // Taken before the click; either date is accepted below, in case the day changes while the
        // test runs.
        String today = name(new Date());
        start().findViewById(R.id.action_button).performClick();
        idle();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals("application/bharatscanner", picker.intent.getType());
        assertEquals(Main_Activity.ACTIVITY_CREATE_DOCUMENT, picker.requestCode);
        assertTrue(Arrays.asList(today, name(new Date())).contains(picker.intent.getStringExtra(Intent.EXTRA_TITLE)));
        // The PDF is first written to the external files/files directory under a counted name.
        // Saving only copies it to the chosen Uri.
        File made = new File(activity.getMCreatedFile());
        assertEquals(activity.getExternalFilesDir("files"), made.getParentFile());
        assertTrue(made.getName().matches("file1_\\d+\\.bharatscanner"));
        try (PDDocument pdf = Loader.loadPDF(made)) {
            assertEquals(Arrays.asList("595x842 485x727 cm 485 0 0 727 55 57",
                    "595x842 100x50 cm 100 0 0 50 247 396"), drawn(pdf));
        }
        File target = new File(activity.getCacheDir(), "chosen.bharatscanner");
        shadowOf(activity).receiveResult(picker.intent, RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        idle();
        assertArrayEquals(Files.readAllBytes(made.toPath()), Files.readAllBytes(target.toPath()));
        // Both the in-memory list and the database put the new entry first, showing the chosen
        // file's name but keeping the path of the made file.
        for (History_file head : Arrays.asList(activity.getMPDFHistory().get(0), db().loadPdfHistory().get(0))) {
            assertEquals("chosen.bharatscanner", head.getName());
            assertEquals(made.getPath(), head.getPath());
        }
        First_Activity.ErrorDialog done = (First_Activity.ErrorDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(activity.getString(R.string.success_message), done.getMMessage());
        assertTrue(done.getDialog().isShowing());
    }

    // Page positions: shift moves all rows up, loadDocImages orders by position, clearDocItems empties.
    @Test
    public void pagePositionsShiftKeepOrderAndClear() {
        // Inserting /a at 0 with true moves every existing row up one: /b goes 0 to 1 and /c goes
        // 1 to 2.
        Data_Base_Manager db = db();
        db.addImageItem(0, "/b", false);
        db.addImageItem(1, "/c", false);
        db.addImageItem(0, "/a", true);
        assertEquals(Arrays.asList("0:/a", "1:/b", "2:/c"), rows());
        // Positions 5 and 3 are stored as given, with gaps, yet loadDocImages still returns /y
        // before /z by position.
        db.addImageItem(5, "/z", false);
        db.addImageItem(3, "/y", false);
        assertEquals(Arrays.asList("/a", "/b", "/c", "/y", "/z"), db.loadDocImages());
        db.clearDocItems();
        assertEquals(new ArrayList<>(), db.loadDocImages());
    }

    // Scaling: an image over only one of 485 x 732 is scaled to fit and centred.
    @Test
    public void imageOverOnlyOneLimitIsScaledToFitAndCentred() throws Exception {
        // 970x100 is too wide only: scale 0.5 gives 485x50 at x (595 - 485) / 2 = 55, y 396.
        // 300x1464 is too tall only: scale 0.5 gives 150x732 at x 222.5, truncated to 222, and y
        // 55.
        ArrayList<String> images = new ArrayList<>(Arrays.asList(
                png(share("wide.png"), 970, 100).getPath(), png(share("tall.png"), 300, 1464).getPath()));
        try (PDDocument pdf = Loader.loadPDF(new File(start().generatePDFinHaru(images)))) {
            assertEquals(Arrays.asList("595x842 485x50 cm 485 0 0 50 55 396",
                    "595x842 150x732 cm 150 0 0 732 222 55"), drawn(pdf));
        }
    }

    // generateName counts up in pdf_prefs.
    @Test
    public void generateNameCountsUpInPdfPrefs() {
        start();
        // Two names use 1 and 2 while the stored count is then 3, so pdf_prefs holds the next
        // number to use.
        assertTrue(activity.generateName().endsWith("_1.bharatscanner"));
        assertTrue(activity.generateName().endsWith("_2.bharatscanner"));
        assertEquals(3, activity.getSharedPreferences("pdf_prefs", 0).getInt("count", 0));
    }

    /**
     * Builds and fully sets up a new activity on each call, so it loads whatever the database
     * holds at that point.
     */
    private Main_Activity start() {
        return activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles so the option dialog is showing, clicks the list row at that position, then idles
     * again so the click handler has run.
     */
    private static void pick(int item) {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    /**
     * Queues a no-op on AsyncTask's serial executor; once it runs, all earlier queued tasks have
     * finished. The final idle then runs the work they posted back to the main thread. If the
     * queue is not drained within 10 seconds the assertion fails.
     */
    private static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    private RecyclerView pages() {
        return activity.getMDocMakerView().findViewById(R.id.list);
    }

    /**
     * Idles first so rows are laid out; a position that is not laid out ends in a
     * NullPointerException.
     */
    private View page(int position, int id) {
        idle();
        return pages().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private Data_Base_Manager db() {
        // Opened on the application context, so it works on the same database as the activity.
        return db != null ? db : (db = new Data_Base_Manager(RuntimeEnvironment.getApplication()));
    }

    private static File share(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "share/" + name);
    }

    /**
     * Month abbreviations come from the default locale, as the activity's title presumably does,
     * and _1 is the first counter value.
     */
    private static String name(Date day) {
        return "Pdf_" + new SimpleDateFormat("ddMMMyy").format(day) + "_1.bharatscanner";
    }

    /**
     * Fills the bitmap with one colour, creates missing parent directories, and returns the file
     * so calls can be chained.
     */
    private static File png(File file, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Each row is written as "position:path" in position order, so renumbering and order are
     * checked together.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = db().getReadableDatabase().rawQuery(
                "select COLUMN_POS, COLUMN_PATH from current_doc order by COLUMN_POS", null)) {
            while (c.moveToNext()) rows.add(c.getInt(0) + ":" + c.getString(1));
        }
        return rows;
    }

    /**
     * Each page gives its media box size, the size of each image XObject, then for each cm
     * operator the six numbers before it, truncated. The loop starts at index 6 so i - 6 is never
     * negative.
     */
    private static List<String> drawn(PDDocument pdf) throws Exception {
        List<String> pages = new ArrayList<>();
        for (PDPage page : pdf.getPages()) {
            StringBuilder s = new StringBuilder((int) page.getMediaBox().getWidth() + "x" + (int) page.getMediaBox().getHeight());
            for (COSName name : page.getResources().getXObjectNames()) {
                PDImageXObject image = (PDImageXObject) page.getResources().getXObject(name);
                s.append(' ').append(image.getWidth()).append('x').append(image.getHeight());
            }
            List<Object> tokens = new PDFStreamParser(page).parse();
            for (int i = 6; i < tokens.size(); i++) {
                if (tokens.get(i) instanceof Operator && ((Operator) tokens.get(i)).getName().equals("cm")) {
                    s.append(" cm");
                    for (int k = i - 6; k < i; k++) s.append(' ').append(((COSNumber) tokens.get(k)).intValue());
                }
            }
            pages.add(s.toString());
        }
        return pages;
    }
}
