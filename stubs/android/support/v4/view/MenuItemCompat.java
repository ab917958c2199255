// Stand-in for the support library's MenuItemCompat.getActionProvider, which support-v4 r7 lacks:
// hands on to the item's own action provider.
package android.support.v4.view;

import android.view.ActionProvider;
import android.view.MenuItem;

public class MenuItemCompat {

    public static ActionProvider getActionProvider(MenuItem item) {
        return item.getActionProvider();
    }
}
