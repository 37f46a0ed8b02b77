package com.brilerix.fxcenter.framework.xutils.image;

/**
 * 加载图片时显示的占位图和失败图
 */
public class ImageOptions {
    public int loadingDrawableId;
    public int failureDrawableId;

    public static class Builder {
        public final ImageOptions options = new ImageOptions();

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
