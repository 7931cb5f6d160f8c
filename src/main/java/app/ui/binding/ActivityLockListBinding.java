/*
 * Holds typed references to a banner image, a banner ad container and the app-lock RecyclerView
 * under a ConstraintLayout root. Only bind is offered, so the caller supplies an already inflated
 * view, such as the include that ActivityMainBinding binds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennolix.free.security.R;

public final class ActivityLockListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView holdBannerImage;

  @NonNull
  public final FrameLayout bannerAdLayout;

  @NonNull
  public final RecyclerView appLockList;

  public ActivityLockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView holdBannerImage, @NonNull FrameLayout layoutBannerad,
      @NonNull RecyclerView rvApplock) {
    this.rootView = rootView;
    this.holdBannerImage = holdBannerImage;
    this.bannerAdLayout = layoutBannerad;
    this.appLockList = rvApplock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up hold_banner, layout_bannerad and rv_applock in that order and stops at the first
   * null. A root that is not a ConstraintLayout fails with ClassCastException at the cast.
   */
  @NonNull
  public static ActivityLockListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hold_banner;
      ImageView holdBannerImage = rootView.findViewById(id);
      if (holdBannerImage == null) {
        break missingId;
      }

      id = R.id.layout_bannerad;
      FrameLayout layoutBannerad = rootView.findViewById(id);
      if (layoutBannerad == null) {
        break missingId;
      }

      id = R.id.rv_applock;
      RecyclerView rvApplock = rootView.findViewById(id);
      if (rvApplock == null) {
        break missingId;
      }

      return new ActivityLockListBinding((ConstraintLayout) rootView, holdBannerImage,
          layoutBannerad, rvApplock);
    }
    // Example: if only rv_applock is absent, id still holds R.id.rv_applock, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
