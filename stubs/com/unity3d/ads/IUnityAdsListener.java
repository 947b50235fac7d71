// Stand-in for the Unity Ads SDK, which is not served here: no ad is ever ready or shown.
package com.unity3d.ads;

/** Unity Ads callbacks; this stand-in calls only onUnityAdsError, for its failed start. */
public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
