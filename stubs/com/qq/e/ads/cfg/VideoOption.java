// Stand-in for the GDT (Tencent) ad SDK video options (accepted, unused).
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public VideoOption build() {
            return new VideoOption();
        }
    }
}
