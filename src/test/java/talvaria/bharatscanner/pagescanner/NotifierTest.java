/*
 * Checks the five notifier classes the same way: each builds a Runnable from a mode, a source and
 * a payload, and reads the source's listListener or eventHandler field only when the Runnable
 * runs. check posts two mode-0 runs through a main-thread Handler, clearing the listener between
 * the second post and its run. It then runs mode 1 and mode 2 directly and compares what arrived.
 */
package talvaria.bharatscanner.pagescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.data.core.Event;
import sdk.data.core.sources.BatchSource;
import sdk.data.core.sources.EntrySource;
import sdk.data.core.sources.GroupSource;
import sdk.data.core.sources.ItemSource;
import sdk.data.listeners.EventHandler;
import sdk.data.listeners.ListListener;
import unnamed.BatchListNotifier;
import unnamed.EntryListNotifier;
import unnamed.GroupListNotifier;
import unnamed.ItemListNotifier;
import unnamed.ValueListNotifier;
import unnamed.ValueSource;

/** The five deferred notifiers of unnamed/. */
@RunWith(RobolectricTestRunner.class)
public class NotifierTest {
    /**
     * Matches the three-argument constructors, so each notifier class can be passed as ::new.
     */
    interface Notifier { Runnable make(int mode, Object source, Object payload); }

    @Test // mode 0 lists to the listener set at run time, mode 1 events to the handler, other modes throw
    public void notifiersCallTheSourceAtRunTime() {
        BatchSource b = new BatchSource();
        check(b, BatchListNotifier::new, l -> b.listListener = l, h -> b.eventHandler = h);
        EntrySource e = new EntrySource();
        check(e, EntryListNotifier::new, l -> e.listListener = l, h -> e.eventHandler = h);
        GroupSource g = new GroupSource();
        check(g, GroupListNotifier::new, l -> g.listListener = l, h -> g.eventHandler = h);
        ItemSource i = new ItemSource();
        check(i, ItemListNotifier::new, l -> i.listListener = l, h -> i.eventHandler = h);
        ValueSource v = new ValueSource();
        check(v, ValueListNotifier::new, l -> v.listListener = l, h -> v.eventHandler = h);
    }

    private void check(Object source, Notifier notifier, Consumer<ListListener> lists, Consumer<EventHandler> events) {
        List<Object> got = new ArrayList<>();
        List<String> list = Arrays.asList("a", "b");
        Event event = new Event();
        // got collects list and event payloads alike, in the order they arrive.
        lists.accept(got::add);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(notifier.make(0, source, list));
        shadowOf(Looper.getMainLooper()).idle();
        // Posted while a listener is set, but the listener is cleared before the looper runs it,
        // so late must not reach got.
        handler.post(notifier.make(0, source, Arrays.asList("late")));
        lists.accept(null);
        shadowOf(Looper.getMainLooper()).idle();
        events.accept(got::add);
        notifier.make(1, source, event).run();
        assertEquals(Arrays.asList(list, event), got);
        try {
            // Only a NullPointerException counts as the expected throw; any other exception fails
            // the test.
            notifier.make(2, source, list).run();
            fail("mode 2 ran");
        } catch (NullPointerException expected) {
        }
    }
}
