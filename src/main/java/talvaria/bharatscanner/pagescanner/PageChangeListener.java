package talvaria.bharatscanner.pagescanner;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final Main_Activity mainActivity;

    public PageChangeListener( Main_Activity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 shows the bottom buttons and hides the PDF holder; any other page shows the PDF
        // holder and hides the bottom buttons.
        if (position == 0) {
            ((LinearLayout)this.mainActivity.findViewById(R.id.generate_pdf_holder)).animate().alpha(0.0F);
            ((LinearLayout)this.mainActivity.findViewById(R.id.bottom_buttons)).animate().alpha(1.0F);
            LinearLayout layout = (LinearLayout)this.mainActivity.findViewById(R.id.bottom_buttons);
            layout.setVisibility(View.VISIBLE);
            layout = (LinearLayout)this.mainActivity.findViewById(R.id.generate_pdf_holder);
            // 4 is View.INVISIBLE: hidden but still taking layout space.
            layout.setVisibility(4);
        } else {
            LinearLayout layout = (LinearLayout)this.mainActivity.findViewById(R.id.generate_pdf_holder);
            layout.setVisibility(View.VISIBLE);
            ((LinearLayout)this.mainActivity.findViewById(R.id.generate_pdf_holder)).animate().alpha(1.0F);
            ((LinearLayout)this.mainActivity.findViewById(R.id.bottom_buttons)).animate().alpha(0.0F);
            layout = (LinearLayout)this.mainActivity.findViewById(R.id.bottom_buttons);
            layout.setVisibility(4);
        }

    }
}
