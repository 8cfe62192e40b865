/*
 * Stand-in for the convenientbanner library, which no registry here serves: a banner item's click.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
