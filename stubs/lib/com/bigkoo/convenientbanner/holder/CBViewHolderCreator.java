// Stand-in for ConvenientBanner 2.x (not served by any registry here): only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/** Gives the banner a new Holder for each page it builds. */
public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
