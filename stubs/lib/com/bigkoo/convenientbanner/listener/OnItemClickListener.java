// Stand-in for ConvenientBanner 2.x (not served by any registry here): only the members this app calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position is the index of the clicked page in the list given to setPages. */
    void onItemClick(int position);
}
