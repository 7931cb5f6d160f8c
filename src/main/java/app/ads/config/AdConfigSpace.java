/*
 * Immutable holder for one placement's settings as returned by AdConfigLoader.loadSpace: the
 * placement name, the config-wide and per-placement show and click limits, and its ad sources in
 * descending priority. equals and hashCode include the source list, so they depend on its contents
 * and order.
 */
package app.ads.config;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdConfigSpace {
    @NotNull
    public final String space;

    /**
     * From the config's top-level ad_show_time, 100 when missing; allClickTimeLimits likewise
     * comes from the top-level ad_click_time.
     */
    public final int allShowTimeLimits;

    public final int allClickTimeLimits;

    /**
     * From this placement's own ad_show_time, 1000 when missing; clickTimeLimits likewise comes
     * from its ad_click_time.
     */
    public final int showTimeLimits;

    public final int clickTimeLimits;

    /**
     * final fixes only the reference; the list itself can still change, and neither the
     * constructor nor the getter copies it.
     */
    @NotNull
    public final ArrayList<AdConfigSource> sourceList;

    public AdConfigSpace(@NotNull String space, int allShowTimeLimits, int allClickTimeLimits, int showTimeLimits, int clickTimeLimits, @NotNull ArrayList<AdConfigSource> sourceList) {
        Intrinsics.checkNotNullParameter(space, "space");
        Intrinsics.checkNotNullParameter(sourceList, "sourceList");

        this.space = space;
        this.allShowTimeLimits = allShowTimeLimits;
        this.allClickTimeLimits = allClickTimeLimits;
        this.showTimeLimits = showTimeLimits;
        this.clickTimeLimits = clickTimeLimits;
        this.sourceList = sourceList;
    }

    public final int getAllClickTimeLimits() {
        return this.allClickTimeLimits;
    }

    public final int getAllShowTimeLimits() {
        return this.allShowTimeLimits;
    }

    public final int getClickTimeLimits() {
        return this.clickTimeLimits;
    }

    public final int getShowTimeLimits() {
        return this.showTimeLimits;
    }

    @NotNull
    public final ArrayList<AdConfigSource> getSourceList() {
        return this.sourceList;
    }

    @NotNull
    public final String getSpace() {
        return this.space;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AdConfigSpace) {
                AdConfigSpace that = (AdConfigSpace) other;
                // ArrayList equality compares element by element in order, so the same sources in
                // another order make two spaces unequal.
                if (Intrinsics.areEqual(this.space, that.space) && this.allShowTimeLimits == that.allShowTimeLimits && this.allClickTimeLimits == that.allClickTimeLimits && this.showTimeLimits == that.showTimeLimits && this.clickTimeLimits == that.clickTimeLimits && Intrinsics.areEqual((Object) this.sourceList, (Object) that.sourceList)) {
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
        return ((((this.space.hashCode() * 31 + this.allShowTimeLimits) * 31 + this.allClickTimeLimits) * 31 + this.showTimeLimits) * 31 + this.clickTimeLimits) * 31 + this.sourceList.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "AdConfigSpace(space=" + this.space + ", allShowTimeLimits=" + this.allShowTimeLimits + ", allClickTimeLimits=" + this.allClickTimeLimits + ", showTimeLimits=" + this.showTimeLimits + ", clickTimeLimits=" + this.clickTimeLimits + ", sourceList=" + this.sourceList + ")";
    }
}
