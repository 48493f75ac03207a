/* Stand-in for the outside data SDK's item source (not served here): the callbacks ItemListNotifier reads. */
package sdk.data.core.sources;

import sdk.data.listeners.EventHandler;
import sdk.data.listeners.ListListener;

public class ItemSource {
    public ListListener listListener;
    public EventHandler eventHandler;
}
