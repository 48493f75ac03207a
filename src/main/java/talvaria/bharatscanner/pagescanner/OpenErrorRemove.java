/*
 * Remove button of the file-open error dialog. It drops the history entry that the failing
 * FileOpenerTask was opening, with -1 as the second argument.
 */
package talvaria.bharatscanner.pagescanner;

import android.content.DialogInterface;

public final class OpenErrorRemove implements DialogInterface.OnClickListener {
    public final FileOpenerTask fileOpener;
    public Main_Activity docMakerActivity;

    public OpenErrorRemove(FileOpenerTask fileOpener) {
        this.fileOpener = fileOpener;
        // The activity is read from the opener when this is built.
        this.docMakerActivity = fileOpener.docMakerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        docMakerActivity.removeHistory(fileOpener.getMHistory(), -1);
    }
}
