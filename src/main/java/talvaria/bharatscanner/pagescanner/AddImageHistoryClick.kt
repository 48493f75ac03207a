/*
 * Click handler for an image-history row that adds that row's image to the document being built.
 */
package talvaria.bharatscanner.pagescanner

import android.util.Log
import android.view.View
import android.widget.Toast

class AddImageHistoryClick(
    val adapter:Main_Activity.ImageHistoryAdapter,
    var docMakerActivity: Main_Activity
) : View.OnClickListener{

    override fun onClick(v: View?) {
        // The row view's tag must hold a PdfHistoryHolder. A null view or any other tag throws.
        var holder = v!!.getTag() as Main_Activity.PdfHistoryHolder

        var oldString = docMakerActivity.mInternalStorageDir.getAbsolutePath() + "/" + holder.mHistory.name
        Log.d(
            "KKKKKKKKKKKKKKKKKK",
            "docMakerActivity.getMInternalStorageDir().getAbsolutePath():::::::::" + docMakerActivity.mInternalStorageDir.getAbsolutePath()
        )
        // If the path contains the internal share folder, that part is replaced by the app's
        // external images folder. A path without it is unchanged. Either way the path is queued
        // and a toast confirms it.
        var newString = oldString.replace(
            "/data/user/0/talvaria.bharatscanner.pagescanner/files/share",
            "/storage/emulated/0/Android/data/talvaria.bharatscanner.pagescanner/files/images"
        )
        docMakerActivity.addImageToDocList(newString)
        Log.d("KKKKKKKKKKKKKKKKKK", "newString.toString()h:::::::::" + newString)
        Toast.makeText(docMakerActivity, R.string.item_added, Toast.LENGTH_SHORT).show()

    }
}
