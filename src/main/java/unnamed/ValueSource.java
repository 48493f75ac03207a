package unnamed;

import sdk.data.listeners.EventHandler;
import sdk.data.listeners.ListListener;

/* The source that ValueListNotifier calls back: val$d takes lists, val$e takes events. */
public class ValueSource {
    public ListListener val$d;
    public EventHandler val$e;
}
