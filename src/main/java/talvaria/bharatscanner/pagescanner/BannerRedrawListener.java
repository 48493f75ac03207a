/*
 * Once a banner has loaded, the document, image-history and file-history lists are all redrawn.
 */
package talvaria.bharatscanner.pagescanner;

public final class BannerRedrawListener implements First_Activity.BannerFailListener {
    public final Main_Activity mainActivity;

    public BannerRedrawListener( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onBannerLoaded() {
        this.mainActivity.getMAdapter().notifyDataSetChanged();
        this.mainActivity.getMImgHistoryAdapter().notifyDataSetChanged();
        this.mainActivity.getMHistoryAdapter().notifyDataSetChanged();
    }

    @Override
    public void onBannerFailed() {
    }
}
