/*
 * Inflates or binds the main screen layout and exposes its views as typed fields, including three
 * nested bindings built from included layouts. inflate creates the view tree and hands it to bind.
 * bind checks every required id in a fixed order and throws on the first one that is absent. All
 * fields are final and set once in the constructor, so the object mirrors the tree it was bound
 * to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennolix.free.security.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsImage;

  /**
   * Built from the include_conning view; lockInclude and serverInclude follow the same pattern
   * with their own includes.
   */
  @NonNull
  public final StateItemBinding connectingInclude;

  @NonNull
  public final ActivityLockListBinding lockInclude;

  @NonNull
  public final LocationPanelBinding serverInclude;

  /**
   * Held as plain Views, so bind checks only that they exist, not their type.
   */
  @NonNull
  public final View indicateAppLock;

  @NonNull
  public final View indicateSecure;

  @NonNull
  public final TextView appLockText;

  @NonNull
  public final TextView noNetworkText;

  @NonNull
  public final TextView secureText;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgSetting,
      @NonNull StateItemBinding includeConning, @NonNull ActivityLockListBinding includeLock,
      @NonNull LocationPanelBinding includeServ, @NonNull View indicateApplock,
      @NonNull View indicateSecure, @NonNull TextView tvApplock, @NonNull TextView tvNoNetwork,
      @NonNull TextView tvSecure) {
    this.rootView = rootView;
    this.settingsImage = imgSetting;
    this.connectingInclude = includeConning;
    this.lockInclude = includeLock;
    this.serverInclude = includeServ;
    this.indicateAppLock = indicateApplock;
    this.indicateSecure = indicateSecure;
    this.appLockText = tvApplock;
    this.noNetworkText = tvNoNetwork;
    this.secureText = tvSecure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build fitting LayoutParams. Attaching happens by hand below, so
    // bind always gets the inflated root itself, and a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if the root is
   * not a ConstraintLayout.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_setting;
      ImageView imgSetting = rootView.findViewById(id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.include_conning;
      View includeConning = rootView.findViewById(id);
      if (includeConning == null) {
        break missingId;
      }
      // A missing view inside the include makes this nested bind throw with the inner id, before
      // include_lock is even looked up.
      StateItemBinding binding_includeConning = StateItemBinding.bind(includeConning);

      id = R.id.include_lock;
      View includeLock = rootView.findViewById(id);
      if (includeLock == null) {
        break missingId;
      }
      ActivityLockListBinding binding_includeLock = ActivityLockListBinding.bind(includeLock);

      id = R.id.include_serv;
      View includeServ = rootView.findViewById(id);
      if (includeServ == null) {
        break missingId;
      }
      LocationPanelBinding binding_includeServ = LocationPanelBinding.bind(includeServ);

      id = R.id.indicate_applock;
      View indicateApplock = rootView.findViewById(id);
      if (indicateApplock == null) {
        break missingId;
      }

      id = R.id.indicate_secure;
      View indicateSecure = rootView.findViewById(id);
      if (indicateSecure == null) {
        break missingId;
      }

      id = R.id.tv_applock;
      TextView tvApplock = rootView.findViewById(id);
      if (tvApplock == null) {
        break missingId;
      }

      id = R.id.tv_no_network;
      TextView tvNoNetwork = rootView.findViewById(id);
      if (tvNoNetwork == null) {
        break missingId;
      }

      id = R.id.tv_secure;
      TextView tvSecure = rootView.findViewById(id);
      if (tvSecure == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Several of them share the View or
      // TextView type, so swapping two of them would still compile but bind the wrong views.
      return new ActivityMainBinding((ConstraintLayout) rootView, imgSetting, binding_includeConning,
          binding_includeLock, binding_includeServ, indicateApplock, indicateSecure, tvApplock,
          tvNoNetwork, tvSecure);
    }
    // id still holds the id of the failed lookup, for example R.id.tv_secure when only that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
