/*
 * Click listener that passes the tap straight to the activity's clearFiles.
 */
package talvaria.bharatscanner.pagescanner;

import android.view.View;

public final class ClearFilesClick implements View.OnClickListener {
    public final Main_Activity mainActivity;

    public ClearFilesClick( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.mainActivity.clearFiles();
    }
}
