package talvaria.bharatscanner.pagescanner;

import android.util.Log;
import android.view.View;

public final class MainActivity_1 implements View.OnClickListener {
    public final Main_Activity mainActivity;

    public MainActivity_1( Main_Activity activity) {
        this.mainActivity = activity;
    }

    /**
     * Only logs the clicked view; no other state changes.
     */
    @Override
    public final void onClick(View view) {
        Log.d("LLLLLLLLLLLLLLLL", "view   ::" + view);
    }
}
