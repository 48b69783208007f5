package ir.mirrajabi.searchdialog.core;

/**
 * Replacement for the search-dialog library (not served here): told which item was tapped and
 * its position in the list shown.
 */
public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
