/*
 * Negative button of the open-error dialog. Its click does nothing, so the dialog simply closes.
 */
package talvaria.bharatscanner.pagescanner;

import android.content.DialogInterface;

public final class OpenErrorCancel implements DialogInterface.OnClickListener {
    public OpenErrorCancel() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
