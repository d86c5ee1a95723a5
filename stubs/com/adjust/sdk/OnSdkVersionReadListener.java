// Stand-in for the Adjust SDK's SDK-version callback.
package com.adjust.sdk;

public interface OnSdkVersionReadListener {
    void onSdkVersionRead(String sdkVersion);
}
