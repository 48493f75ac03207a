/*
 * Handles the two-item add-image dialog: choice 0 takes a photo with the camera and choice 1 picks
 * an image with request code 6.
 */
package talvaria.bharatscanner.pagescanner;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public  final class DocImportChoice implements DialogInterface.OnClickListener {
    public final Main_Activity mainActivity;

    public DocImportChoice( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (which == 0) {
            // When requestCameraPermission returns true, the camera is not started on this tap.
            if (!this.mainActivity.requestCameraPermission(101)) {
                Main_Activity activity = this.mainActivity;
                Intent takePictureIntent = this.mainActivity.getTakePictureIntent();
                try {
                    // Request code 3 marks the camera result. A device with no camera app throws
                    // here, and the exception is logged instead of crashing.
                    activity.startActivityForResult(takePictureIntent, 3);
                } catch (ActivityNotFoundException e) {
                    Utils.Companion.log("exception " + e.getMessage());
                }
            }
        } else if (which == 1) {
            Log.d("KKKKKKKKKKKKKK", "HHHHHHHHHHHH");
            this.mainActivity.pickImage(6);
        }

    }
}
