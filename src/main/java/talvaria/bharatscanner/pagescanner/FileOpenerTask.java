/*
 * Takes a stored file path or a content URI string and turns it into a local file on a worker
 * thread. Back on the main thread, it either shares that file or opens it in a PDF viewer,
 * depending on mShare. doInBackground tries the string as a plain path first and only falls back
 * to copying the URI's bytes through the activity's saveFileFromUri. Callers set the fields and
 * then call execute once. onPostExecute reports any failure through the activity's error dialog,
 * with a clear option and a cancel option.
 */
package talvaria.bharatscanner.pagescanner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Resolves a PDF off the main thread, then views or shares it. mUriStr must be set before execute,
 * or new File throws NullPointerException.
 */
public class FileOpenerTask extends AsyncTask<Void, Void, File> {
    public Main_Activity docMakerActivity;
    public History_file mHistory;
    /**
     * False by default, so a task never given setMShare(true) opens the file in a viewer.
     */
    public boolean mShare;
    public String mUriStr;

    public FileOpenerTask(Main_Activity activity) {
        this.docMakerActivity = activity;
    }

    public final String getMUriStr() {
        return this.mUriStr;
    }

    public final void setMUriStr(String str) {
        this.mUriStr = str;
    }

    public final History_file getMHistory() {
        return this.mHistory;
    }

    public final void setMHistory(History_file history_file) {
        this.mHistory = history_file;
    }

    public final boolean getMShare() {
        return this.mShare;
    }

    public final void setMShare(boolean mShare) {
        this.mShare = mShare;
    }

    @Override
    public File doInBackground(Void... voidArr) {
        Utils.Companion.log("file to open : " + this.mUriStr);
        File file = new File(this.mUriStr);
        if (file.exists()) {
            return file;
        }
        try {
            // A path that does not exist is retried as a content URI; saveFileFromUri copies it
            // into the internal share folder and yields null when it can't be read.
            return this.docMakerActivity.saveFileFromUri(Uri.parse(this.mUriStr));
        } catch (SecurityException e) {
            Utils.Companion.log("exception " + e.getMessage());
            return null;
        }
    }

    /**
     * The FileProvider authority is the package name and must match the provider declared in the
     * manifest. A file outside its configured paths makes getUriForFile throw.
     */
    public final void viewFile(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(docMakerActivity, docMakerActivity.getPackageName(), new File(str));
        // Lets the viewer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        try {
            this.docMakerActivity.startActivity(intent);
            Utils.Companion.log("view fileName intent");
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.docMakerActivity, "PDF viewer app not found!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPostExecute(File file) {
        // Null covers both a failed copy and a SecurityException, and the existence check also
        // catches a file that disappeared after it was resolved.
        if (file == null || !file.exists()) {
            Toast.makeText(this.docMakerActivity, "Problem opening file", Toast.LENGTH_SHORT).show();
            // The clear action is handed this task, which carries mHistory and mUriStr, while the
            // cancel action gets a listener with no state.
            this.docMakerActivity.showError(

                    docMakerActivity.getString(R.string.problem_opening),
                    docMakerActivity.getString(R.string.problem_explanation),
                    docMakerActivity.getString(R.string.clear),

                    new OpenErrorRemove(this),
                    docMakerActivity.getString(android.R.string.cancel),
                     new OpenErrorCancel());
        } else if (this.mShare) {
            Log.d("KKKKKKKKKKKKKK","file.getAbsolutePath(): :::::"+file.getAbsolutePath());
            this.docMakerActivity.shareFile(file.getAbsolutePath(), "application/pdf");
        } else {
            viewFile(file.getAbsolutePath());
        }
        super.onPostExecute(file);
    }
}
