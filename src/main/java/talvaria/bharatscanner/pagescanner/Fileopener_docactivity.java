package talvaria.bharatscanner.pagescanner;

import android.content.DialogInterface;

/**
 * Error-dialog action that drops the history entry that could not be opened.
 */
public final class Fileopener_docactivity implements DialogInterface.OnClickListener {
    public final File_opener_activity fileOpener;
    public Main_Activity docMakerActivity;

    public Fileopener_docactivity(File_opener_activity fileOpener) {
        this.fileOpener = fileOpener;
        // The activity is captured once, when the dialog is built.
        this.docMakerActivity = fileOpener.docMakerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        docMakerActivity.removeHistory(fileOpener.getMHistory(), -1);
    }
}
