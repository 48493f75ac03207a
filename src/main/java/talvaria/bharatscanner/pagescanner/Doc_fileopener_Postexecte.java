package talvaria.bharatscanner.pagescanner;

import android.content.DialogInterface;

/**
 * Cancel action for the open-error dialog; nothing needs undoing.
 */
public final class Doc_fileopener_Postexecte implements DialogInterface.OnClickListener {
    public Doc_fileopener_Postexecte() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
