package talvaria.bharatscanner.pagescanner;

import android.view.View;

public final class Main_activity_3 implements View.OnClickListener {
    public final Main_Activity mainActivity;

    public Main_activity_3( Main_Activity activity) {
        this.mainActivity = activity;
    }

    /**
     * Any click on this view clears the files through clearFiles.
     */
    @Override
    public final void onClick(View view) {
        this.mainActivity.clearFiles();
    }
}
