/*
 * Holds typed references to the views of a location panel whose root is a ConstraintLayout,
 * including a nested ad block. bind finds each required child by id in a fixed order and binds the
 * layout_result child through AdContentBinding.bind. It builds the binding only once every view is
 * present. The first missing id stops the search and is reported by name in a
 * NullPointerException. getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennolix.free.security.R;

public final class LocationPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Group groupLocation;

    @NonNull
    public final ImageView imgConn;

    @NonNull
    public final ImageView imgFlag;

    @NonNull
    public final ImageView imgShadow;

    /**
     * Binding for the nested ad layout, not a view; its own views are reached through its fields.
     */
    @NonNull
    public final AdContentBinding layoutResult;

    @NonNull
    public final RecyclerView rvServer;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvNow;

    @NonNull
    public final View viewLocation;

    public LocationPanelBinding(@NonNull ConstraintLayout rootView,
                                @NonNull Group groupLocation,
                                @NonNull ImageView imgConn,
                                @NonNull ImageView imgFlag,
                                @NonNull ImageView imgShadow,
                                @NonNull AdContentBinding layoutResult,
                                @NonNull RecyclerView rvServer,
                                @NonNull TextView tvLocation,
                                @NonNull TextView tvNow,
                                @NonNull View viewLocation) {
        this.rootView     = rootView;
        this.groupLocation = groupLocation;
        this.imgConn      = imgConn;
        this.imgFlag      = imgFlag;
        this.imgShadow    = imgShadow;
        this.layoutResult = layoutResult;
        this.rvServer     = rvServer;
        this.tvLocation   = tvLocation;
        this.tvNow        = tvNow;
        this.viewLocation = viewLocation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocationPanelBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id set to the view just tried, which the
        // throw below reports.
        missingId: {
            id = R.id.group_location;
            Group groupLocation = (Group) rootView.findViewById(id);
            if (groupLocation == null) {
                break missingId;
            }

            id = R.id.img_conn;
            ImageView imgConn = (ImageView) rootView.findViewById(id);
            if (imgConn == null) {
                break missingId;
            }

            id = R.id.img_flag;
            ImageView imgFlag = (ImageView) rootView.findViewById(id);
            if (imgFlag == null) {
                break missingId;
            }

            id = R.id.img_shadow;
            ImageView imgShadow = (ImageView) rootView.findViewById(id);
            if (imgShadow == null) {
                break missingId;
            }

            id = R.id.layout_result;
            // Fetched as a plain View because its type is checked by the nested bind, which
            // requires it to be an AdRelativeLayout.
            View layoutResult = rootView.findViewById(id);
            if (layoutResult == null) {
                break missingId;
            }
            // A missing view inside the ad block throws from AdContentBinding.bind with that inner
            // id's name, so it never reaches this method's throw. In that case the views after
            // this point are not checked.
            AdContentBinding lAd = AdContentBinding.bind(layoutResult);

            id = R.id.rv_server;
            RecyclerView rvServer = (RecyclerView) rootView.findViewById(id);
            if (rvServer == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = (TextView) rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tv_now;
            TextView tvNow = (TextView) rootView.findViewById(id);
            if (tvNow == null) {
                break missingId;
            }

            id = R.id.view_location;
            View viewLocation = rootView.findViewById(id);
            if (viewLocation == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups succeed, so a root of another type
            // fails with ClassCastException rather than a missing-view message.
            return new LocationPanelBinding((ConstraintLayout) rootView, groupLocation, imgConn, imgFlag,
                    imgShadow, lAd, rvServer, tvLocation, tvNow, viewLocation);
        }
        // For example, if tv_now is absent, id equals R.id.tv_now and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
