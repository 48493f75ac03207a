/*
 * Shows observed strings in one TextView: each onChanged call overwrites the label's text with the
 * value just received, so only the most recent string is displayed.
 */
package talvaria.bharatscanner.pagescanner.main;

import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class PlaceholderLabelObserver<T> implements Observer<String> {
        public final TextView $textView;

        public PlaceholderLabelObserver(TextView textView) {
            this.$textView = textView;
        }

        @Override
        public final void onChanged(String str) {
            this.$textView.setText(str);
        }
    }
