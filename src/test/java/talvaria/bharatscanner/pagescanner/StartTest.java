/*
 * Seeds the database with two document pages and two rows each of image and PDF history, then
 * starts Main_Activity. It checks the pager, the three loaded lists and which bottom controls show
 * off the first page. names is shared with HistoryTest.
 */
package talvaria.bharatscanner.pagescanner;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start opens on the document page of three, its lists loaded from the database. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLoadsTheThreeListsFromTheDatabase() throws Exception {
        Data_Base_Manager db = new Data_Base_Manager(RuntimeEnvironment.getApplication());
        // b is stored at position 1 before a at 0, yet the document lists a first, so its order
        // follows position, not insertion.
        db.addImageItem(1, "/pages/b.png", false);
        db.addImageItem(0, "/pages/a.png", false);
        db.addImageHistory(new History_file("/share/old.png", "old.png"));
        db.addPdfHistory(new History_file("/files/old.pdf", "old.pdf"));
        // The pause makes the second pair newer; both history lists show newest first.
        Thread.sleep(5);
        db.addImageHistory(new History_file("/share/new.png", "new.png"));
        db.addPdfHistory(new History_file("/files/new.pdf", "new.pdf"));

        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("/pages/a.png", "/pages/b.png"), activity.getMImagesForDoc());
        assertEquals(Arrays.asList("new.png", "old.png"), names(activity.getMRecentFiles()));
        assertEquals(Arrays.asList("new.pdf", "old.pdf"), names(activity.getMPDFHistory()));
        // The saved-files adapter holds the same two rows as the list.
        assertEquals(2, activity.getMHistoryAdapter().getItemCount());

        pager.setCurrentItem(1, false); // off the document page: the PDF holder in place of the bottom buttons
        assertEquals(View.VISIBLE, activity.findViewById(R.id.generate_pdf_holder).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottom_buttons).getVisibility());
    }

    static List<String> names(List<History_file> files) {
        List<String> names = new ArrayList<>();
        for (History_file file : files) names.add(file.getName());
        return names;
    }
}
