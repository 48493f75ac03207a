package talvaria.bharatscanner.pagescanner

import android.view.View

/**
 * Stores the tapped image's position, taken from the view's Integer tag, then opens the
 * image-options dialog.
 */
class ImageOptionsClick(val adapter: Main_Activity.ImageAdapter, var docMakerActivity: Main_Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        val pos = v.getTag() as Int
        docMakerActivity.mImageOptionPosition = pos
        docMakerActivity.showImageOptions()
    }

}
