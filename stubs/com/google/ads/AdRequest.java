// Stand-in for the ads SDK's ad request: ad services are not rebuilt here.
package com.google.ads;

/**
 * Has none of the SDK request's methods.
 */
public class AdRequest {
}
