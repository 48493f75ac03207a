/*
 * Rewrites the stored document order. It wipes the doc item rows, then adds each queued image
 * again with its list index as its position, so the database matches the in-memory order.
 */
package talvaria.bharatscanner.pagescanner;

public final class SaveDocImages implements Runnable {
    public final Main_Activity mainActivity;

    public SaveDocImages( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        this.mainActivity.getMDBManager().clearDocItems();
        int i = 0;

        for(int size = this.mainActivity.getMImagesForDoc().size(); i < size; ++i) {
            this.mainActivity.getMDBManager().addImageItem(i, this.mainActivity.getMImagesForDoc().get(i), false);
        }

    }
}
