// Stand-in for the CSJ (Pangle) ad SDK dislike callback type.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int index, String option, boolean enforce);

        void onCancel();

        void onShow();
    }
}
