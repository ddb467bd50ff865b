package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad request; the stand-in sends none.
 */
public class AdRequest {
}
