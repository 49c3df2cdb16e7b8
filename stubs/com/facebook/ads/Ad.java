/* Stand-in for the ad network SDK: no ad server exists, so every load reports an error. */
package com.facebook.ads;

public interface Ad {
}
