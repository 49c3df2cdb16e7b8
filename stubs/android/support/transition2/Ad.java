/* Stand-in for the ad network SDK: no ad server exists, so every load reports an error. */
package android.support.transition2;

public interface Ad {
}
