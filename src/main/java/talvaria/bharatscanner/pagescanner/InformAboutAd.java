/*
 * Runnable that calls the activity's informAboutAd, so the call can be posted to a handler.
 */
package talvaria.bharatscanner.pagescanner;

public final class InformAboutAd implements Runnable {
    public final Main_Activity mainActivity;

    public InformAboutAd( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void run() {
        this.mainActivity.informAboutAd();
    }
}
