/*
 * Asks the activity to confirm removal of the history entry held by the tapped row's
 * PdfHistoryHolder tag.
 */
package talvaria.bharatscanner.pagescanner

import android.view.View

class RemoveHistoryClick(val adapter: Main_Activity.HistoryAdapter, var docMakerActivity: Main_Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        val historyHolder = v.getTag() as Main_Activity.PdfHistoryHolder
        docMakerActivity.confirmRemoveHistory(historyHolder.mHistory)
    }

}
