package talvaria.bharatscanner.pagescanner;

import android.widget.RelativeLayout;

public final class ClearDocList implements Runnable {
    public final ClearDocFiles maker;

    public ClearDocList( ClearDocFiles clearFile) {
        this.maker = clearFile;
    }

    @Override
    public final void run() {
        // The list is emptied before the adapter is notified, so the adapter redraws with no
        // items.
        this.maker.mainActivity.getMImagesForDoc().clear();
        RelativeLayout addSomething = (RelativeLayout)this.maker.mainActivity.getMDocMakerView().findViewById(R.id.add_somthing);
        // 0 is View.VISIBLE, which shows the placeholder layout.
        addSomething.setVisibility(0);
        this.maker.mainActivity.getMAdapter().notifyDataSetChanged();
    }
}
