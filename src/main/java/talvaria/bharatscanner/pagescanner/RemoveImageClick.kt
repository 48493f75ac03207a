/*
 * Removes the document image whose position is stored as the tapped view's Integer tag.
 */
package talvaria.bharatscanner.pagescanner

import android.util.Log
import android.view.View

class RemoveImageClick(val adapter: Main_Activity.ImageAdapter, var docMakerActivity: Main_Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        Log.d("KKKKKKKKKKKKK", "del :::::::::::::::")
        val pos = v.getTag() as Int
        docMakerActivity.removeImageItem(pos)
    }

}
