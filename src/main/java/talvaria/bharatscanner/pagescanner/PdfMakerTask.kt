/*
 * Background task that turns the activity's queued images into a PDF. onPreExecute checks the
 * queue and sets the progress message, and doInBackground passes the list to the activity's
 * generatePDFinHaru. onPostExecute then stores a non-empty result as mCreatedFile, dismisses the
 * dialog and opens the save picker. generatePdf and outputToFile form a separate path in Kotlin
 * that puts each image on its own A4 page and writes the file. A toast is shown at construction
 * and at each stage.
 */
package talvaria.bharatscanner.pagescanner

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import pdf.writer.core.PdfWriter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

open class PdfMakerTask(
    var docMakerActivity: Main_Activity
) : AsyncTask<Void, Void, String>(){

    init {
        Toast.makeText(docMakerActivity, "Pdf Created  ", Toast.LENGTH_SHORT).show()
    }
    /**
     * Creates the file if needed and writes the string in the given charset. A createNewFile
     * failure is only logged; the write itself decides the result, and any failure there returns
     * false.
     */
    private fun outputToFile(fileName: String, cont: String, encoding: String): Boolean {
        Toast.makeText(docMakerActivity, "Pdf Created  ", Toast.LENGTH_SHORT).show()
        val f = File(fileName)
        try {
            f.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        try {
            FileOutputStream(f).use { fout ->
                fout.write(cont.toByteArray(Charset.forName(encoding)));
            }
        } catch (e: IOException) {
            return false
        }
        return true
    }
    /**
     * Returns the path written, or an empty string when the queue is empty or the write fails.
     * mRecentFiles is cleared before the pages are laid out.
     */
    fun generatePdf(): String {
        Toast.makeText(docMakerActivity, "Pdf Created  ", Toast.LENGTH_SHORT).show()
        Utils.log("generating bharatscanner...");
        if (docMakerActivity.mImagesForDoc.size <= 0)
            return "";

        // Names are unique per millisecond: file1_ followed by the current time in milliseconds.
        val fname = docMakerActivity.getExternalFilesDir("files")?.getAbsolutePath() + "/file1_" + System.currentTimeMillis() + ".bharatscanner";
        val pdfWriter = PdfWriter();
        val numPages = docMakerActivity.mImagesForDoc.size;
        docMakerActivity.mRecentFiles.clear();
        for (ii in 0 until numPages) {
            val file = docMakerActivity.mImagesForDoc.get(ii);

            val opt = BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, opt);  // Reading height and width
            Utils.log("Bitmap : " + "Width :" + opt.outWidth + " Height : " + opt.outHeight);
            val bitmap: Bitmap?
            if (opt.outWidth > 485 || opt.outHeight > 732) { // If height or width is more than 485 x 732 needs to be resized
                Utils.log("Bitmap too big needs to be reiszed");
                bitmap = docMakerActivity.createScaledBitmap(file, 485, 732);
            } else {
                bitmap = BitmapFactory.decodeFile(file);
            }
            if (bitmap != null) {
                Utils.log("adding bitmap " + ii);
                val width = bitmap.getWidth();
                val height = bitmap.getHeight();
                val xOff = (595 - width) / 2;
                val yOff = (842 - height) / 2;

                pdfWriter.addImage(xOff, yOff, bitmap);
                bitmap.recycle();
            }
            // A page break follows every image except the last, so n images give n pages. An image
            // that fails to decode leaves its page blank.
            if (ii < docMakerActivity.mImagesForDoc.size - 1) {
                pdfWriter.newPage();
            }
        }

        // ISO-8859-1 maps chars 0-255 one-to-one onto bytes, so the string is written byte for
        // byte. A failed write gives an empty path, which onPostExecute treats as no file.
        return if (outputToFile(fname, pdfWriter.asString(), "ISO-8859-1")) fname else "";
    }

    override fun onPreExecute() {
        Toast.makeText(docMakerActivity, "Pdf Created  ", Toast.LENGTH_SHORT).show()
        Log.e("kkkkkkkkkkkk", "onPreExecute mImagesForDoc::::::" + docMakerActivity.mImagesForDoc)
        Log.e(
            "kkkkkkkkkkkk",
            "docMakerActivity.getMImagesForDoc().size()::::::" + docMakerActivity.mImagesForDoc
        )
        Log.e(
            "kkkkkkkkkkkk",
            "docMakerActivity.getMImagesForDoc().size()::::::" + docMakerActivity.mImagesForDoc
                .size
        )
        // An empty queue only produces a toast here, and doInBackground still runs on that empty
        // list.
        if (docMakerActivity.mImagesForDoc.size == 0) {
            Toast.makeText(docMakerActivity, R.string.no_files, Toast.LENGTH_SHORT)
                .show();
        } else {
            docMakerActivity.mProgressDialog
                .setMessage(docMakerActivity.getString(R.string.preparing_pdf));
        }
        super.onPreExecute();
    }


    override fun doInBackground(vararg p0: Void?): String? {
        Log.e(
            "kkkkkkkkkkkk",
            "do getMImagesForDoc()::::::" + docMakerActivity.mImagesForDoc.size
        )
        // Runs off the main thread and reads the activity's list as it is at that moment.
        return docMakerActivity.generatePDFinHaru(docMakerActivity.mImagesForDoc);
    }

    override fun onPostExecute(str: String?) {
        Toast.makeText(docMakerActivity, "Pdf Created  ", Toast.LENGTH_SHORT).show()
        Log.e("kkkkkkkkkkkk", "onPostExecute str  ::   " + str);
        // A null or empty path means no file was made, so the dismiss and the file picker are both
        // skipped.
        if (!TextUtils.isEmpty(str)) {
            Utils.log("file : " + str);
            docMakerActivity.mCreatedFile = str;
            docMakerActivity.mProgressDialog
                .dismiss();
            docMakerActivity.createFilePicker();
        }
        super.onPostExecute(str);
    }
}
