/*
 * Deletes the saved-file history. For each entry it removes the copy named after it in internal
 * storage and the file at its recorded path. It then clears the database table and the in-memory
 * list and has the history list redrawn.
 */
package talvaria.bharatscanner.pagescanner;

import java.io.File;

public final class ClearFileHistory implements Runnable {
    public final Main_Activity mainActivity;

    public ClearFileHistory(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        for (History_file historyFile : this.mainActivity.getMPDFHistory()) {
            new File(this.mainActivity.getMInternalStorageDir(), historyFile.getName()).delete();
            File file = new File(historyFile.getPath());
            // The file at the recorded path may already be gone, so it is deleted and logged only
            // when present.
            if (file.exists()) {
                file.delete();
                Utils.Companion.log("removed bharatscanner file : " + file.getAbsolutePath());
            }
        }
        this.mainActivity.getMDBManager().clearPdfHistory();
        this.mainActivity.getMPDFHistory().clear();
        this.mainActivity.notifyHistoryAdapter();
    }
}
