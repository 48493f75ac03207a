/*
 * Runnable that redraws the file-history list, so background work can post the refresh through a
 * handler.
 */
package talvaria.bharatscanner.pagescanner;

public final class NotifyHistoryAdapter implements Runnable {
    public final Main_Activity mainActivity;

    public NotifyHistoryAdapter( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        this.mainActivity.getMHistoryAdapter().notifyDataSetChanged();
    }
}
