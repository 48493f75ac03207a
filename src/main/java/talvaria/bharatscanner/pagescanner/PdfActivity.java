/*
 * Shows a PDF named by the "keyPath" intent extra in a PDFView, with buttons to go back, share the
 * file or delete its history record. onCreate reads the extras, wires the buttons and starts
 * loading only when the file is readable. The viewer library then calls loadComplete once with the
 * page count, which logs the bookmark tree. It calls onPageChanged on each page turn, which keeps
 * pagenumber current and retitles the screen. Sharing wraps the path in a FileProvider content Uri
 * whose authority is the package name.
 */
package talvaria.bharatscanner.pagescanner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

public  class PdfActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener {

        public static final String TAG = PdfActivity.class.getSimpleName();
        /**
         * Zero-based page the viewer opens on, passed to defaultPage; onPageChanged overwrites it
         * on each turn.
         */
        public Integer pagenumber = 0;


        public PDFView pdfView;
        public String path , name , fileName ;
        public History_file fileHistory;
        public ImageView  back , share , del;
        public int totalpage ;
        public Main_Activity.HistoryAdapter historyAdapter;
        /**
         * Request code sent along with the share intent.
         */
        public final int ACTIVITY_FILE_SHARE = 8;

        @Override
        public void loadComplete(int nbPages) {
                totalpage = nbPages ;
                pdfView.getDocumentMeta();
                // Starts the bookmark walk with one dash; each nested level adds another.
                printBookmarksTree(pdfView.getTableOfContents(), "-");
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(R.layout.activity_pdf);


                // Stores the view in the field that the callbacks use and in a local for the load
                // chain below.
                PDFView view = pdfView = findViewById(R.id.pdfView);
                view.getCurrentPage();
                view.getPageCount();
                // getSerializableExtra gives null when the caller sent no record. It is kept final
                // so the delete listener can capture it.
                final History_file object =(History_file)getIntent().getSerializableExtra("activity");
                Log.e("hhhhhhhhhh","object::::::::"+object);
                path = getIntent().getStringExtra("keyPath");

                name = getIntent().getStringExtra("fav");
                back = findViewById(R.id.pdfview_activity_back);
                share = findViewById(R.id.share);
                del=findViewById(R.id.del);



                back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                finish();

                        }
                });



                share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                shareFile(path ,"application/pdf");
                        }
                });



                del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Passes the received record to the main activity's static
                                // instance for removal, then closes this screen.
                                Main_Activity.docMakerActivity.confirmRemoveHistory(object);
                                finish();

                                      }
                });

                // Takes the text after the last slash, so "/docs/scan.pdf" becomes "scan.pdf". A
                // path with no slash gives -1 + 1 = 0, which keeps the whole string. A missing
                // "keyPath" extra makes path null and throws here.
                fileName = path.substring(path.lastIndexOf("/") +1 );
                Log.d("<<<<<<<<<<<<<<<<","fileName =========   "+fileName);
                File file = new File(path);
                // For an unreadable file nothing is loaded, so neither loadComplete nor
                // onPageChanged ever runs.
                if (file.canRead()) {
                        view.fromFile(file)
                                .defaultPage(pagenumber)
                                .onPageChange(this)
                                .onLoad(this)
                                .enableAnnotationRendering(true)
                                .enableSwipe(true)
                                .swipeHorizontal(false)
                                .linkHandler(new DefaultLinkHandler(view))
                                .load();
                }

        }



        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                int id = item.getItemId();

                // The toolbar up arrow closes the screen; the item still goes to the superclass.
                if (id == android.R.id.home) {
                        finish();
                }
                return super.onOptionsItemSelected(item);
        }


        @Override
        public void onPageChanged(int page, int pageCount) {
                pagenumber = page;
                // Shows the page one-based: page 0 of 3 in "scan.pdf" gives the title "scan.pdf 1
                // 3".
                setTitle(String.format("%s %s %s", fileName , page + 1, pageCount));
                Log.d("<<<<<<<<<<<<<<<<<<<<","page ====  "+ page+pageCount);
        }

        /**
         * Recursive depth-first walk that logs each bookmark's title and page index. A top-level
         * entry logs as "- Intro, p 0" and its child as "-- Part, p 2".
         */
        public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
                for (PdfDocument.Bookmark b : tree) {

                        Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

                        if (b.hasChildren()) {
                                printBookmarksTree(b.getChildren(), sep + "-");
                        }
                }
        }
    public final void shareFile(String file, String type) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType(type);


        // getUriForFile throws IllegalArgumentException unless a provider with this authority is
        // declared and its paths cover the file.
        Uri imageUri = FileProvider.getUriForFile(this, getPackageName()
                  , new File(file));

        // Lets the receiving app read the content Uri without storage permission of its own.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        emailIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        try {

            startActivityForResult(emailIntent, ACTIVITY_FILE_SHARE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Could not launch email composer", Toast.LENGTH_SHORT).show();
        }
    }

}
