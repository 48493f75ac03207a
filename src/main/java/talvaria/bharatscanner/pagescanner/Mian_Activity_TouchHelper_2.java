package talvaria.bharatscanner.pagescanner;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Mian_Activity_TouchHelper_2 extends Lambda<ItemTouchHelper> implements Function0<ItemTouchHelper> {
    /**
     * Holds no state, so one shared instance serves; each invoke builds a new ItemTouchHelper
     * rather than reusing one.
     */
    public static final Mian_Activity_TouchHelper_2 INSTANCE = new Mian_Activity_TouchHelper_2();

    public Mian_Activity_TouchHelper_2() {
        super(0);
    }

    @Override
    public final ItemTouchHelper invoke() {
        return new ItemTouchHelper(new Main_MakerActivity_item_toouch1(51, 0));
    }
}
