/*
 * Holds typed references to the views of an ad layout whose root is an AdRelativeLayout. The
 * static bind method looks up each required child by id in a fixed order and passes them to the
 * constructor once all are found. The first absent id ends the lookup and produces a
 * NullPointerException naming that resource. getRoot returns the root view, which is also stored
 * as adView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennolix.free.security.R;
import com.zennolix.security.ads.model.AdRelativeLayout;

public final class AdContentBinding implements ViewBinding {
    @NonNull
    public final AdRelativeLayout rootView;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final TextView adCallToAction;

    @NonNull
    public final LinearLayout adChoicesContainer;

    /**
     * Same object as rootView: bind passes the root itself here rather than looking up a child.
     */
    @NonNull
    public final AdRelativeLayout adView;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final ImageView adMedia;

    @NonNull
    public final ConstraintLayout layoutBottom;

    public AdContentBinding(@NonNull AdRelativeLayout rootView,
                            @NonNull ImageView adAppIcon,
                            @NonNull TextView adBody,
                            @NonNull TextView adCallToAction,
                            @NonNull LinearLayout adChoicesContainer,
                            @NonNull AdRelativeLayout adView,
                            @NonNull TextView adHeadline,
                            @NonNull ImageView adMedia,
                            @NonNull ConstraintLayout layoutBottom) {
        this.rootView           = rootView;
        this.adAppIcon          = adAppIcon;
        this.adBody             = adBody;
        this.adCallToAction     = adCallToAction;
        this.adChoicesContainer = adChoicesContainer;
        this.adView             = adView;
        this.adHeadline         = adHeadline;
        this.adMedia            = adMedia;
        this.layoutBottom       = layoutBottom;
    }

    @Override
    @NonNull
    public AdRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups use findViewById on the root, so the views may sit at any depth below it.
     */
    @NonNull
    public static AdContentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the last id
        // tried, so the message below names exactly the missing view.
        missingId: {
            id = R.id.ad_app_icon;
            ImageView adAppIcon = (ImageView) rootView.findViewById(id);
            if (adAppIcon == null) {
                break missingId;
            }

            id = R.id.ad_body;
            TextView adBody = (TextView) rootView.findViewById(id);
            if (adBody == null) {
                break missingId;
            }

            id = R.id.ad_call_to_action;
            TextView adCallToAction = (TextView) rootView.findViewById(id);
            if (adCallToAction == null) {
                break missingId;
            }

            id = R.id.ad_choices_container;
            LinearLayout adChoicesContainer = (LinearLayout) rootView.findViewById(id);
            if (adChoicesContainer == null) {
                break missingId;
            }

            // The root is cast rather than searched, so a root that is not an AdRelativeLayout
            // throws ClassCastException here instead of the missing-view exception.
            AdRelativeLayout adView = (AdRelativeLayout) rootView;

            id = R.id.ad_headline;
            TextView adHeadline = (TextView) rootView.findViewById(id);
            if (adHeadline == null) {
                break missingId;
            }

            id = R.id.ad_media;
            ImageView adMedia = (ImageView) rootView.findViewById(id);
            if (adMedia == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            ConstraintLayout layoutBottom = (ConstraintLayout) rootView.findViewById(id);
            if (layoutBottom == null) {
                break missingId;
            }

            return new AdContentBinding((AdRelativeLayout) rootView, adAppIcon, adBody, adCallToAction,
                    adChoicesContainer, adView, adHeadline, adMedia, layoutBottom);
        }
        // Reached only through a break. For example, if ad_body is absent, id equals R.id.ad_body
        // and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
