/*
 * Opens the history entry behind a tapped row. A fresh FileOpenerTask gets the row holder's entry
 * and path, then runs.
 */
package talvaria.bharatscanner.pagescanner

import android.view.View

class OpenHistoryClick(val adapter: Main_Activity.HistoryAdapter, var docMakerActivity: Main_Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        val opener = FileOpenerTask(docMakerActivity)
        val holder = v.getTag() as Main_Activity.PdfHistoryHolder
        opener.mHistory = holder.mHistory
        opener.mUriStr = holder.mHistory.path
        opener.execute()
    }

}
