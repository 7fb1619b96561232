/*
 * Lets ShimmerAnimator wait for view setup and switch shimmering on and off.
 */
package com.cytario.ramcleaner.ui.shimmer;

public interface Shimmerable {
    boolean isReady();

    void setAnimationSetupCallback(ShimmerHelper.SetupCallback callback);

    void setShimmering(boolean isShimmering);
}
