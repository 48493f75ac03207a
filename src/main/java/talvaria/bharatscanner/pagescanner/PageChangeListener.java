/*
 * Switches the bottom area of the activity's screen between two controls as the ViewPager changes
 * page, fading one in and the other out. Only page selection does work; the scroll callbacks are
 * empty, as the interface requires.
 */
package talvaria.bharatscanner.pagescanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Each change looks its views up again through findViewById on this activity rather than
     * caching them.
     */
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
            this.mainActivity.findViewById(R.id.generate_pdf_holder).animate().alpha(0.0F);
            this.mainActivity.findViewById(R.id.bottom_buttons).animate().alpha(1.0F);
            // The buttons are made visible in the same step, so their fade-in from 139 can be
            // seen.
            this.mainActivity.findViewById(R.id.bottom_buttons).setVisibility(View.VISIBLE);
            // Hidden but still taking layout space.
            this.mainActivity.findViewById(R.id.generate_pdf_holder).setVisibility(View.INVISIBLE);
        } else {
            // Made visible before the fade starts, so the holder is drawn while its alpha rises.
            this.mainActivity.findViewById(R.id.generate_pdf_holder).setVisibility(View.VISIBLE);
            this.mainActivity.findViewById(R.id.generate_pdf_holder).animate().alpha(1.0F);
            this.mainActivity.findViewById(R.id.bottom_buttons).animate().alpha(0.0F);
            this.mainActivity.findViewById(R.id.bottom_buttons).setVisibility(View.INVISIBLE);
        }

    }
}
