/*
 * Callbacks for a picked image's Uri and a finished scan's output file.
 */
package talvaria.bharatscanner.pagescanner;

import android.net.Uri;

import java.io.File;

public interface IScanner {
    void onBitmapSelect(Uri uri);

    void onScanFinish(File file);
}
