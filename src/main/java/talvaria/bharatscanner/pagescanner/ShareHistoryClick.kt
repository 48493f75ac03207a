/*
 * Works like opening a history entry, but mShare is set on the FileOpenerTask before it runs with
 * the entry and its path.
 */
package talvaria.bharatscanner.pagescanner

import android.view.View

class ShareHistoryClick(val adapter: Main_Activity.HistoryAdapter, var docMakerActivity: Main_Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        val openShare = FileOpenerTask(docMakerActivity)
        val holder = v.getTag() as Main_Activity.PdfHistoryHolder
        openShare.mHistory = holder.mHistory
        openShare.mShare = true
        openShare.mUriStr = holder.mHistory.path
        openShare.execute()
    }


}
