/*
 * Routes the one action button by the pager's current page. Page 0 builds a PDF from the queued
 * images, page 1 clears the image history and page 2 clears the file history.
 */
package talvaria.bharatscanner.pagescanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ActionButtonClick implements View.OnClickListener {
    public final Main_Activity mainActivity;

    public ActionButtonClick( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The pager is looked up on every click, so the choice follows the page now showing. Any
        // index above 2 does nothing.
        ViewPager pager = this.mainActivity.findViewById(R.id.view_pager);
        if (pager.getCurrentItem() == 0) {
            new PdfMakerTask(this.mainActivity).execute();
        } else {
            if (pager.getCurrentItem() == 1) {
                this.mainActivity.clearImageHistory();
            } else {
                if (pager.getCurrentItem() == 2) {
                    this.mainActivity.clearFileHistory();
                }
            }
        }

    }
}
