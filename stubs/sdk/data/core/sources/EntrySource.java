/* Stand-in for the outside data SDK's entry source (not served here): the callbacks EntryListNotifier reads. */
package sdk.data.core.sources;

import sdk.data.listeners.EventHandler;
import sdk.data.listeners.ListListener;

public class EntrySource {
    public ListListener listListener;
    public EventHandler eventHandler;
}
