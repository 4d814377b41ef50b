// Stand-in for the ad network's mediation SDK (not rebuilt): the reward of a watched video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
