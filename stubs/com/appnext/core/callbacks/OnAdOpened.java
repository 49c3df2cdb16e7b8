/* Stand-in for the Appnext ad SDK: no ad server exists, so no ad is ever loaded. */
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
