/*
 * Starts confirmation to remove an image-history entry. The tapped view's tag is the holder, and
 * its entry goes to confirmRemoveImageHistory.
 */
package talvaria.bharatscanner.pagescanner

import android.util.Log
import android.view.View

class RemoveImageHistoryClick(val adapter: Main_Activity.ImageHistoryAdapter, var docMakerActivity: Main_Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        val holder = v.getTag() as Main_Activity.PdfHistoryHolder
        Log.d("KKKKKKKKKK", "getMHistory():::::::::::::::$holder")
        docMakerActivity.confirmRemoveImageHistory(holder.mHistory)
    }

}
