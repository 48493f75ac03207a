/*
 * Background half of clearing the document. It deletes each queued image file and the stored doc
 * items, then posts ClearDocList through the activity's handler.
 */
package talvaria.bharatscanner.pagescanner;

import java.io.File;

public final class ClearDocFiles implements Runnable {
    public final Main_Activity mainActivity;

    public ClearDocFiles(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        for (String file : this.mainActivity.getMImagesForDoc()) {
            new File(file).delete();
        }
        this.mainActivity.getMDBManager().clearDocItems();
        // The in-memory list is emptied only in the posted step, after this loop has finished.
        this.mainActivity.getMHandler().post(new ClearDocList(this));
    }
}
