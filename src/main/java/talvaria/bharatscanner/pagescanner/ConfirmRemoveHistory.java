/*
 * Positive button of the remove-history dialog. It removes the entry the activity stored in
 * mFileToDelete and passes -1 as the second argument.
 */
package talvaria.bharatscanner.pagescanner;

import android.content.DialogInterface;

public final class ConfirmRemoveHistory implements DialogInterface.OnClickListener {
    public final Main_Activity mainActivity;

    public ConfirmRemoveHistory(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.mainActivity.removeHistory(this.mainActivity.getMFileToDelete(), -1);
    }
}
