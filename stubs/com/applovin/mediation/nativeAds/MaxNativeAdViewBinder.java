// Stand-in for AppLovin MAX's native view binder: the layout to inflate and the ids of its asset views.
package com.applovin.mediation.nativeAds;

public final class MaxNativeAdViewBinder {
    final int layoutId;
    private final int titleTextViewId;
    private final int bodyTextViewId;
    private final int advertiserTextViewId;
    private final int iconImageViewId;
    private final int mediaContentViewGroupId;
    private final int callToActionButtonId;

    private MaxNativeAdViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleTextViewId = builder.titleTextViewId;
        bodyTextViewId = builder.bodyTextViewId;
        advertiserTextViewId = builder.advertiserTextViewId;
        iconImageViewId = builder.iconImageViewId;
        mediaContentViewGroupId = builder.mediaContentViewGroupId;
        callToActionButtonId = builder.callToActionButtonId;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleTextViewId;
        private int bodyTextViewId;
        private int advertiserTextViewId;
        private int iconImageViewId;
        private int mediaContentViewGroupId;
        private int callToActionButtonId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setTitleTextViewId(int id) {
            titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            bodyTextViewId = id;
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            advertiserTextViewId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            iconImageViewId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            mediaContentViewGroupId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            callToActionButtonId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(this);
        }
    }
}
