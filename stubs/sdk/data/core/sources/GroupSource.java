/* Stand-in for the outside data SDK's group source (not served here): the callbacks GroupListNotifier reads. */
package sdk.data.core.sources;

import sdk.data.listeners.EventHandler;
import sdk.data.listeners.ListListener;

public class GroupSource {
    public ListListener listListener;
    public EventHandler eventHandler;
}
