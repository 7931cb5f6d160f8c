package app.main.common;

/**
 * Answers of the permission and popup dialogs.
 */
public interface DialogCallback {
    void onCancel();

    void onConfirm();
}
