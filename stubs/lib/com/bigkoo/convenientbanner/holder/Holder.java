// Stand-in for ConvenientBanner 2.x (not served by any registry here): only the members this app calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes the view of one banner page and fills it with that page's item. */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
