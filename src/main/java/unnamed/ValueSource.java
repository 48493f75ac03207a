package unnamed;

import sdk.data.listeners.EventHandler;
import sdk.data.listeners.ListListener;

/* The source that ValueListNotifier calls back: listListener takes lists, eventHandler takes events. */
public class ValueSource {
    public ListListener listListener;
    public EventHandler eventHandler;
}
