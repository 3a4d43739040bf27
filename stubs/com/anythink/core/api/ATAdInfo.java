/*
 * Stand-in for the TopOn ad SDK's ad info (not served by any reachable registry). No ad network
 * pays this stand-in, so the revenue is 0.
 */
package com.anythink.core.api;

public class ATAdInfo {
    public double getPublisherRevenue() {
        return 0;
    }
}
