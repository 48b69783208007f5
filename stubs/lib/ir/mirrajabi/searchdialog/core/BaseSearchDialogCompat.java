package ir.mirrajabi.searchdialog.core;

import android.app.Dialog;
import android.content.Context;

/**
 * Replacement for the search-dialog library (not served here): the dialog handed to the
 * listener, which dismisses it.
 */
public class BaseSearchDialogCompat extends Dialog {
    public BaseSearchDialogCompat(Context context) {
        super(context);
    }
}
