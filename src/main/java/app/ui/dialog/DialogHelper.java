/*
 * Builds confirmation dialogs whose buttons first dismiss the dialog and then report the user's
 * choice to a DialogCallback as onCancel or onConfirm. The show methods inflate a layout and wire
 * click listeners to the static handlers. The bottom variants also size the content to the full
 * display width, pin the window to the bottom with the BottomDialogAnimation window animation, and
 * show the dialog before returning. createBottomDialog applies the same sizing to a caller's view
 * but leaves showing it to the caller. The popup dialog adds a toggle image; if it is selected
 * when the dialog closes, ConfigStore's popup permit is set to false.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennolix.free.security.R;

import app.main.common.DialogCallback;
import app.settings.ConfigStore;

import org.jetbrains.annotations.NotNull;

public final class DialogHelper {
    @NotNull
    public static final DialogHelper instance = new DialogHelper();

    @NotNull
    public final Dialog createBottomDialog(@NonNull @NotNull Context context, @NotNull View view) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(view);
        // For a view inflated without a parent, layout params exist only after setContentView
        // attaches it, so that call must come first.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Widens the content to the display's pixel width, for example 1080 on a 1080-pixel-wide
        // screen, so it spans the full display width.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        if (window != null) {
            // getWindow can return null, so each window setting is guarded.
            window.setGravity(Gravity.BOTTOM);
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        return dialog;
    }

    public static final void onSuspendCancel(Dialog dialog, DialogCallback callback, View view) {
        // Dismissing before the callback leaves the dialog closed even if the callback opens
        // another screen or throws.
        dialog.dismiss();
        callback.onCancel();
    }

    public static final void onSuspendOk(Dialog dialog, DialogCallback callback, View view) {
        dialog.dismiss();
        callback.onConfirm();
    }

    @NotNull
    public final Dialog showSuspensionDialog(@NonNull @NotNull Context context, @NotNull DialogCallback callback) {
        Dialog bottomDialog = new Dialog(context, R.style.ThemeDialog);
        // Inflated with a null parent, so the root's layout attributes are not applied, and the
        // width is set after setContentView instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permit_suspension, null);
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DialogHelper.onSuspendCancel(bottomDialog, callback, view);
            }
        });
        ((TextView) view.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DialogHelper.onSuspendOk(bottomDialog, callback, view);
            }
        });
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        Window window = bottomDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        Window window2 = bottomDialog.getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        // Shown here, so callers receive an already visible dialog they can dismiss later.
        bottomDialog.show();
        return bottomDialog;
    }

    public static final void onUsageCancel(Dialog dialog, DialogCallback callback, View view) {
        dialog.dismiss();
        callback.onCancel();
    }

    public static final void onUsageOk(Dialog dialog, DialogCallback callback, View view) {
        dialog.dismiss();
        callback.onConfirm();
    }

    @NotNull
    public final Dialog showUsageDialog(@NonNull @NotNull Context context, @NotNull DialogCallback callback) {
        Dialog bottomDialog = new Dialog(context, R.style.ThemeDialog);
        // Built the same way as showSuspensionDialog but with a different layout; its buttons use
        // the usage handlers, which behave the same.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permit_usage, null);
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DialogHelper.onUsageCancel(bottomDialog, callback, view);
            }
        });
        ((TextView) view.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DialogHelper.onUsageOk(bottomDialog, callback, view);
            }
        });
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        Window window = bottomDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        Window window2 = bottomDialog.getWindow();
        if (window2 != null) {
            window2.setWindowAnimations(R.style.BottomDialogAnimation);
        }
        bottomDialog.show();
        return bottomDialog;
    }

    public static final void toggleSelected(ImageView imageView, View view) {
        // A null clicked view leaves the selection unchanged.
        if (view == null) {
            return;
        }
        // Flips the selection on each tap, from unselected to selected and back.
        imageView.setSelected(!imageView.isSelected());
    }

    public static final void onPopupCloseClick(Dialog dialog, ImageView imageView, DialogCallback callback, View view) {
        dialog.dismiss();
        // Selection is read at close time, so only the last toggle state counts.
        if (imageView.isSelected()) {
            ConfigStore.Companion.getInstance().setPopupPermit(false);
        }
        callback.onCancel();
    }

    public static final void onPopupGoClick(Dialog dialog, ImageView imageView, DialogCallback callback, View view) {
        dialog.dismiss();
        if (imageView.isSelected()) {
            // Go applies the same rule as close, then confirms instead of cancelling.
            ConfigStore.Companion.getInstance().setPopupPermit(false);
        }
        callback.onConfirm();
    }

    @NotNull
    public final Dialog showPopupDialog(@NonNull @NotNull Context context, @NotNull DialogCallback callback) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_popup, null);
        // This image acts as a checkbox, and both close handlers read its selected state.
        View findViewById = view.findViewById(R.id.img_select);
        ImageView notRemindImage = (ImageView) findViewById;
        notRemindImage.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DialogHelper.toggleSelected(notRemindImage, view);
            }
        });
        ((ImageView) view.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DialogHelper.onPopupCloseClick(dialog, notRemindImage, callback, view);
            }
        });
        ((TextView) view.findViewById(R.id.tv_go)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                DialogHelper.onPopupGoClick(dialog, notRemindImage, callback, view);
            }
        });
        dialog.setContentView(view);
        // Outside taps do not dismiss this dialog, so it closes through its close image, its Go
        // button, or the back key, which runs no callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
