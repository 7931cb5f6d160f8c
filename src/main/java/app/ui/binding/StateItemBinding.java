/*
 * Holds typed references to the views of a state item layout rooted at a ConstraintLayout. bind
 * looks up seven child views by id in order and constructs the binding only when all of them
 * exist. Otherwise the first missing id is reported by resource name in a NullPointerException.
 * getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennolix.free.security.R;

public final class StateItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgAnim;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final View view1;

    @NonNull
    public final View viewBg;

    @NonNull
    public final View viewOut;

    public StateItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ImageView imgAnim,
                            @NonNull ImageView imgIcon,
                            @NonNull TextView tvName,
                            @NonNull TextView tvState,
                            @NonNull View view1,
                            @NonNull View viewBg,
                            @NonNull View viewOut) {
        this.rootView = rootView;
        this.imgAnim  = imgAnim;
        this.imgIcon  = imgIcon;
        this.tvName   = tvName;
        this.tvState  = tvState;
        this.view1    = view1;
        this.viewBg   = viewBg;
        this.viewOut  = viewOut;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StateItemBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out here with id left at the view just searched for, so the
        // throw below names that view.
        missingId: {
            id = R.id.img_anim;
            ImageView imgAnim = (ImageView) rootView.findViewById(id);
            if (imgAnim == null) {
                break missingId;
            }

            id = R.id.img_icon;
            ImageView imgIcon = (ImageView) rootView.findViewById(id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = (TextView) rootView.findViewById(id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.view1;
            // view1, viewBg and viewOut are fetched as plain View, so any widget type with these
            // ids is accepted.
            View view1 = rootView.findViewById(id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_out;
            View viewOut = rootView.findViewById(id);
            if (viewOut == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens after every lookup, so a root of another type
            // raises ClassCastException, not the missing-view exception.
            return new StateItemBinding((ConstraintLayout) rootView, imgAnim, imgIcon, tvName, tvState,
                    view1, viewBg, viewOut);
        }
        // For example, if img_anim was found but img_icon is missing, id holds R.id.img_icon and
        // the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
