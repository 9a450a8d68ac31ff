// Stand-in for the InMobi SDK's request status (the ad network is not served); it only passes through.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
