// Stand-in for Facebook Audience Network's Ad, which is not to be had here.
package com.facebook.ads;

public interface Ad {
}
