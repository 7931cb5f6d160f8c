/*
 * Immutable value object holding the display options for a native ad source, filled by
 * AdConfigLoader from a source's native_control JSON object. It has value-based equals, hashCode
 * and toString over all nine fields, so two sources with the same options compare equal.
 */
package app.ads.config;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdConfigNative {
    /**
     * From image_loc, narrowed from double to float; this is the only field with a getter, the
     * rest are read directly.
     */
    public final float topRatio;

    public final boolean autoSkip;

    /**
     * From skip_time; 0 when the key is missing.
     */
    public final int skipTs;

    /**
     * From close_size; 30 when the key is missing.
     */
    public final int closeSize;

    /**
     * icon_status, tit_status, des_status and image_status map to these four flags in that order;
     * each is false when missing.
     */
    public final boolean iconEnable;

    public final boolean titleEnable;

    public final boolean descEnable;

    public final boolean imgEnable;

    /**
     * From cta_status, the only flag that defaults to true.
     */
    public final boolean callActionEnable;

    public AdConfigNative(float topRatio, boolean autoSkip, int skipTs, int closeSize, boolean iconEnable, boolean titleEnable, boolean descEnable, boolean imgEnable, boolean callActionEnable) {
        this.topRatio = topRatio;
        this.autoSkip = autoSkip;
        this.skipTs = skipTs;
        this.closeSize = closeSize;
        this.iconEnable = iconEnable;
        this.titleEnable = titleEnable;
        this.descEnable = descEnable;
        this.imgEnable = imgEnable;
        this.callActionEnable = callActionEnable;
    }

    public final float getTopRatio() {
        return this.topRatio;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AdConfigNative) {
                AdConfigNative that = (AdConfigNative) other;
                // Float.compare treats NaN as equal to itself and 0.0 and -0.0 as different,
                // unlike ==, which matches floatToIntBits in hashCode.
                if (Float.compare(this.topRatio, that.topRatio) == 0 && this.autoSkip == that.autoSkip && this.skipTs == that.skipTs && this.closeSize == that.closeSize && this.iconEnable == that.iconEnable && this.titleEnable == that.titleEnable && this.descEnable == that.descEnable && this.imgEnable == that.imgEnable && this.callActionEnable == that.callActionEnable) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each field is folded in with multiplier 31, booleans as 1 or 0, so equal objects hash
        // alike.
        int result = Float.floatToIntBits(this.topRatio);
        result = result * 31 + (this.autoSkip ? 1 : 0);
        result = result * 31 + this.skipTs;
        result = result * 31 + this.closeSize;
        result = result * 31 + (this.iconEnable ? 1 : 0);
        result = result * 31 + (this.titleEnable ? 1 : 0);
        result = result * 31 + (this.descEnable ? 1 : 0);
        result = result * 31 + (this.imgEnable ? 1 : 0);
        result = result * 31 + (this.callActionEnable ? 1 : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "AdConfigNative(topRatio=" + this.topRatio + ", autoSkip=" + this.autoSkip + ", skipTs=" + this.skipTs + ", closeSize=" + this.closeSize + ", iconEnable=" + this.iconEnable + ", titleEnable=" + this.titleEnable + ", descEnable=" + this.descEnable + ", imgEnable=" + this.imgEnable + ", callActionEnable=" + this.callActionEnable + ")";
    }
}
