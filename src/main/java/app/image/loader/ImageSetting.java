/*
 * Holds the ImageOperator that ImageLoader.init reads. Builder's constructor rejects a null
 * operator and stores it through the static setOperator.
 */
package app.image.loader;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSetting {
    public ImageOperator operator;

    public final ImageOperator getOperator() {
        return this.operator;
    }

    public static final class Builder {
        public final ImageSetting setting = new ImageSetting();

        public Builder(ImageOperator imageOperator) {
            Intrinsics.checkNotNullParameter(imageOperator, "adapter");
            ImageSetting.setOperator(setting, imageOperator);
        }

        /**
         * Returns the same instance on every call, so a later setOperator call also changes
         * settings already built.
         */
        public final ImageSetting build() {
            if (this.setting.getOperator() != null) {
                return this.setting;
            }
            throw new NullPointerException("imageOperator can't be null");
        }
    }

    public static final void setOperator(ImageSetting imageSetting, ImageOperator imageOperator) {
        imageSetting.operator = imageOperator;
    }
}
