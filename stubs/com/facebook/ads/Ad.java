// Stand-in for Facebook Audience Network's Ad: an ad unit (none is ever delivered).
package com.facebook.ads;

public interface Ad {
}
