package talvaria.bharatscanner.pagescanner;

/**
 * Runnable wrapper so informAboutAd can be posted or scheduled.
 */
public final class Main_Activity_Activiryresult_1 implements Runnable {
    public final Main_Activity mainActivity;

    public Main_Activity_Activiryresult_1( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        this.mainActivity.informAboutAd();
    }
}
