// Stand-in for the AdMob SDK (an ad service, not rebuilt here): no ad is ever served.
package com.google.ads;

public interface Ad {
}
