/*
 * String resource ids for the tab titles, indexed by pager position.
 */
package talvaria.bharatscanner.pagescanner.main;

import talvaria.bharatscanner.pagescanner.R;

public final class PagerAdapterKt {
    public static final Integer[] TAB_TITLES = {R.string.tab_text_1, R.string.tab_text_2};
}
