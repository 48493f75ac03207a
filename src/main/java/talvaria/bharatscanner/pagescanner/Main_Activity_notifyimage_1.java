package talvaria.bharatscanner.pagescanner;

/**
 * Runnable that redraws the image history list from its adapter's current data.
 */
public final class Main_Activity_notifyimage_1 implements Runnable {
    public final Main_Activity mainActivity;

    public Main_Activity_notifyimage_1( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        this.mainActivity.getMImgHistoryAdapter().notifyDataSetChanged();
    }
}
