/*
 * A RelativeLayout with no behaviour of its own. The shorter constructors chain to the
 * three-argument one, passing null attributes and style 0 when these are omitted.
 */
package talvaria.bharatscanner.pagescanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class PdfHistoryView extends RelativeLayout {
    public PdfHistoryView(Context context) {
        this(context, null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public PdfHistoryView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PdfHistoryView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
