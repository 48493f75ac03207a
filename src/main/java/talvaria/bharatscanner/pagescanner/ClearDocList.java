/*
 * Second half of clearing the document, run through the activity's handler. It empties the queued
 * image list, shows the add_somthing view again and redraws the document list.
 */
package talvaria.bharatscanner.pagescanner;

import android.view.View;

public final class ClearDocList implements Runnable {
    public final ClearDocFiles maker;

    public ClearDocList( ClearDocFiles clearFile) {
        this.maker = clearFile;
    }

    @Override
    public final void run() {
        this.maker.mainActivity.getMImagesForDoc().clear();
        this.maker.mainActivity.getMDocMakerView().findViewById(R.id.add_somthing).setVisibility(View.VISIBLE);
        this.maker.mainActivity.getMAdapter().notifyDataSetChanged();
    }
}
