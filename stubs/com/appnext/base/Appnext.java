/* Stand-in for the Appnext ad SDK: no ad server exists, so no ad is ever loaded. */
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
