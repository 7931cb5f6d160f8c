/*
 * Binds the password screen: ten digit buttons, back and complete buttons, an EditText for the
 * secret, close and logo images, the keys container and a title. inflate builds the
 * activity_password tree and passes its root to bind. bind finds each of the seventeen child views
 * by id in declaration order and stops at the first gap with a NullPointerException that names it.
 * The result holds only final references, so views added or replaced in the tree later are not
 * reflected.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennolix.free.security.R;

public final class ActivityPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Digit buttons key0Button to key9Button hold the btn0 to btn9 views in the same order.
   */
  @NonNull
  public final Button key0Button;

  @NonNull
  public final Button key1Button;

  @NonNull
  public final Button key2Button;

  @NonNull
  public final Button key3Button;

  @NonNull
  public final Button key4Button;

  @NonNull
  public final Button key5Button;

  @NonNull
  public final Button key6Button;

  @NonNull
  public final Button key7Button;

  @NonNull
  public final Button key8Button;

  @NonNull
  public final Button key9Button;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button completeButton;

  /**
   * The only text field on this screen; the keypad buttons are separate views, and this binding
   * attaches no listeners between them.
   */
  @NonNull
  public final EditText secretEdit;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView logoImage;

  /**
   * The nested ConstraintLayout that contains the keypad, found by id inside the root and distinct
   * from rootView.
   */
  @NonNull
  public final ConstraintLayout keysLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Takes seventeen views plus the root, and bind passes them in exactly this order. Many share
   * the Button type, so a misordered call would still compile.
   */
  public ActivityPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnBack, @NonNull Button btnComplete,
      @NonNull EditText editSecret, @NonNull ImageView imgClose, @NonNull ImageView imgLogo,
      @NonNull ConstraintLayout layoutKeys, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.key0Button = btn0;
    this.key1Button = btn1;
    this.key2Button = btn2;
    this.key3Button = btn3;
    this.key4Button = btn4;
    this.key5Button = btn5;
    this.key6Button = btn6;
    this.key7Button = btn7;
    this.key8Button = btn8;
    this.key9Button = btn9;
    this.backButton = btnBack;
    this.completeButton = btnComplete;
    this.secretEdit = editSecret;
    this.closeImage = imgClose;
    this.logoImage = imgLogo;
    this.keysLayout = layoutKeys;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent, which bind
    // needs. attachToParent true then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the NullPointerException for a missing id, a root that is not a ConstraintLayout
   * throws ClassCastException when the binding is constructed.
   */
  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The digit buttons are checked first, btn0 through btn9, before the control buttons, the
      // text field, the images, the keys container and the title.
      id = R.id.btn0;
      Button btn0 = rootView.findViewById(id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = rootView.findViewById(id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = rootView.findViewById(id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = rootView.findViewById(id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = rootView.findViewById(id);
      if (btn9 == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.edit_secret;
      EditText editSecret = rootView.findViewById(id);
      if (editSecret == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.layout_keys;
      ConstraintLayout layoutKeys = rootView.findViewById(id);
      if (layoutKeys == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPasswordBinding((ConstraintLayout) rootView, btn0, btn1, btn2, btn3, btn4,
          btn5, btn6, btn7, btn8, btn9, btnBack, btnComplete, editSecret, imgClose, imgLogo,
          layoutKeys, tvTitle);
    }
    // Example: with every view present except img_logo, id holds R.id.img_logo when the block
    // breaks, and the message ends in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
