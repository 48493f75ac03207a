/*
 * Runnable that redraws the image-history list by notifying the activity's image-history adapter,
 * for posting through a handler.
 */
package talvaria.bharatscanner.pagescanner;

public final class NotifyImageHistoryAdapter implements Runnable {
    public final Main_Activity mainActivity;

    public NotifyImageHistoryAdapter( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        this.mainActivity.getMImgHistoryAdapter().notifyDataSetChanged();
    }
}
