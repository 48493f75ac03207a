/*
 * A shared no-argument Kotlin lambda, INSTANCE, that builds an ItemTouchHelper. With it, image
 * rows can be dragged in all four directions.
 */
package talvaria.bharatscanner.pagescanner;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageTouchHelperInit extends Lambda<ItemTouchHelper> implements Function0<ItemTouchHelper> {
    public static final ImageTouchHelperInit INSTANCE = new ImageTouchHelperInit();

    public ImageTouchHelperInit() {
        super(0);
    }

    @Override
    public final ItemTouchHelper invoke() {
        // A swipe-direction value of 0 turns swiping off, so rows can only be dragged.
        return new ItemTouchHelper(new ImageMoveCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0));
    }
}
