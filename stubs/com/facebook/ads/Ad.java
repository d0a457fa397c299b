// Stand-in for the ad SDK's common type of an ad.
package com.facebook.ads;

public interface Ad {
}
