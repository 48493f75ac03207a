package talvaria.bharatscanner.pagescanner;

import android.content.DialogInterface;

/**
 * Dialog confirmation that removes the PDF history entry held in mFileToDelete.
 */
public final class ConfirmRemoveHistory implements DialogInterface.OnClickListener {
    public final Main_Activity mainActivity;

    public ConfirmRemoveHistory(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Main_Activity activity = this.mainActivity;
        // Position -1 is passed as is, together with the stored entry.
        activity.removeHistory(activity.getMFileToDelete(), -1);
    }
}
