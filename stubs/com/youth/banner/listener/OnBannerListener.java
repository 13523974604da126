// Stand-in for youth5201314/banner's listener.OnBannerListener (com.youth.banner): banner tap callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
