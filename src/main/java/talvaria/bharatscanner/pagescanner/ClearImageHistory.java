/*
 * Clears the image history. It deletes each entry's file by name from internal storage, then
 * empties the list and the database table and redraws the image-history list.
 */
package talvaria.bharatscanner.pagescanner;

import java.io.File;

public final class ClearImageHistory implements Runnable {
    public final Main_Activity mainActivity;

    public ClearImageHistory(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        for (History_file file : this.mainActivity.getMRecentFiles()) {
            new File(this.mainActivity.getMInternalStorageDir(), file.getName()).delete();
        }
        this.mainActivity.getMRecentFiles().clear();
        this.mainActivity.getMDBManager().clearImageHistory();
        this.mainActivity.notifyImageAdapter();
    }
}
