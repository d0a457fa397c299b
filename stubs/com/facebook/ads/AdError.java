// Stand-in for the ad SDK's error: the one it reports is that no ad network can be reached here.
package com.facebook.ads;

public class AdError {
}
