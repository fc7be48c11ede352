// Stand-in for Facebook Audience Network's AdSize, which is not to be had here.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
