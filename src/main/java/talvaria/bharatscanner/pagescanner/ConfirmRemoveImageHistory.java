/*
 * Positive button of the remove-image dialog. It shows a "Deleted" toast, then removes the
 * image-history entry saved in mFileToDelete, with -1 as the second argument.
 */
package talvaria.bharatscanner.pagescanner;

import android.content.DialogInterface;
import android.widget.Toast;

public final class ConfirmRemoveImageHistory implements DialogInterface.OnClickListener {
    public final Main_Activity mainActivity;

    public ConfirmRemoveImageHistory(Main_Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(this.mainActivity, "Deleted ", Toast.LENGTH_SHORT).show();
        this.mainActivity.removeImageHistoryItem(this.mainActivity.getMFileToDelete(), -1);
    }
}
