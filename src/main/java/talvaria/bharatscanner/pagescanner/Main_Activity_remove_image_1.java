package talvaria.bharatscanner.pagescanner;

/**
 * Runnable that redraws the list behind getMAdapter from its current data.
 */
public final class Main_Activity_remove_image_1 implements Runnable {
    public final Main_Activity mainActivity;

    public Main_Activity_remove_image_1( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        this.mainActivity.getMAdapter().notifyDataSetChanged();
    }
}
