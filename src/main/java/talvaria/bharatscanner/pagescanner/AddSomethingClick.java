/*
 * Listener for the view Main_Activity shows while the document has no pages; it keeps the activity
 * reference but never reads it.
 */
package talvaria.bharatscanner.pagescanner;

import android.util.Log;
import android.view.View;

public final class AddSomethingClick implements View.OnClickListener {
    public final Main_Activity mainActivity;

    public AddSomethingClick( Main_Activity activity) {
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
