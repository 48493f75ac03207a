/*
 * Wraps a mode, a ValueSource and a payload so one notification can be delivered later through
 * run(). Casts happen only in run(), so a mismatched target or payload type fails there.
 */
package unnamed;

import sdk.data.core.Event;
import sdk.data.listeners.ListListener;

import java.util.List;

/* Deferred callback: mode 0 hands the list to the list listener, mode 1 hands the event to the handler. */
public final class ValueListNotifier implements Runnable {

    public final int mode;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The listener is read when run() executes, so one set after construction is used.
                // A null listener skips delivery.
                ListListener listener = ((ValueSource) target).listListener;
                if (listener != null)
                    listener.onList((List) payload);
                break;
            }
            // The handler is not null-checked and must be set before run().
            case 1: {
                ((ValueSource) target).eventHandler.handle((Event) payload);
                break;
            }
            // Any mode other than 0 or 1 throws a NullPointerException.
            default: throw null;
        }
    }

    public ValueListNotifier(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }
}
