/*
 * Runnable that redraws the document image list by notifying the activity's main adapter, for
 * posting through a handler.
 */
package talvaria.bharatscanner.pagescanner;

public final class NotifyImageAdapter implements Runnable {
    public final Main_Activity mainActivity;

    public NotifyImageAdapter( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        this.mainActivity.getMAdapter().notifyDataSetChanged();
    }
}
