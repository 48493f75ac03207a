/*
 * Acts on the image-options dialog for the image at mImageOptionPosition. Choice 0 shares the
 * image, 1 shares it as a PDF and 2 starts a second crop. Other indices do nothing.
 */
package talvaria.bharatscanner.pagescanner;

import android.content.DialogInterface;

public final class ImageOptionsChoice implements DialogInterface.OnClickListener {
    public final Main_Activity mainActivity;

    public ImageOptionsChoice( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog ,int which)
    {
        if (which == 0) {
            mainActivity.shareImageItem(mainActivity.getMImageOptionPosition());
        } else if (which == 1) {
            mainActivity.shareAsPdf(mainActivity.getMImageOptionPosition());
        } else if (which == 2) {
            mainActivity.secondaryCrop();
        }

    }
}
