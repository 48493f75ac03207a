/* Stand-in for the outside data SDK's list callback (not served here). */
package sdk.data.listeners;

import java.util.List;

public interface ListListener {
    void onList(List list);
}
