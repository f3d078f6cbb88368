// Stand-in for the ads library's RewardItem.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {}
