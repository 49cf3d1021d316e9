// Stand-in for youth Banner 1.x's click listener (not served by Maven Central): told the position
// of the image tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
