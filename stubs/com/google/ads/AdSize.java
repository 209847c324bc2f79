// Stand-in for the AdMob SDK (an ad service, not rebuilt here): the banner sizes the game asks for.
package com.google.ads;

public enum AdSize {
    BANNER, SMART_BANNER
}
