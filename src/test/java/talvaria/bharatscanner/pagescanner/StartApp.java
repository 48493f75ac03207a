/*
 * Builds Main_Activity as a launch would, prints the application class and the three pages' lists,
 * and draws the whole window into a PNG to be looked at by eye; it asserts nothing.
 */
package talvaria.bharatscanner.pagescanner;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start with Robolectric as the host: App_ip, then the launcher Main_Activity. Prints
 * what each page shows and saves the window as target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("application: " + activity.getApplication().getClass().getSimpleName());
        System.out.println("page 0, document: " + activity.getMImagesForDoc().size() + " pages " + activity.getMImagesForDoc());
        print("page 1, recent images", activity.getMRecentFiles());
        print("page 2, saved files", activity.getMPDFHistory());

        // The decor view's size after setup sets the bitmap's size, and the class's NATIVE
        // graphics mode lets draw() put real pixels into it.
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if target/ is not
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved as target/start.png");
    }

    /**
     * Prints the count, then the names in list order, each after a space.
     */
    private static void print(String page, List<History_file> files) {
        StringBuilder names = new StringBuilder();
        for (History_file file : files) names.append(' ').append(file.getName());
        System.out.println(page + ": " + files.size() + " files" + names);
    }
}
