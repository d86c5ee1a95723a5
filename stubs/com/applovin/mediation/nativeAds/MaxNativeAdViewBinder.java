// Stand-in for AppLovin MAX's native view binder: the layout to inflate (the stand-in binds no assets into it).
package com.applovin.mediation.nativeAds;

public final class MaxNativeAdViewBinder {
    final int layoutId;

    private MaxNativeAdViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static final class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * These setters ignore the ids, so no assets are bound into the layout, unlike AppLovin
         * MAX.
         */
        public Builder setTitleTextViewId(int id) {
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            return this;
        }

        public Builder setIconImageViewId(int id) {
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder(layoutId);
        }
    }
}
