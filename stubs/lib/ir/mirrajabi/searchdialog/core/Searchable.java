package ir.mirrajabi.searchdialog.core;

/**
 * Replacement for the search-dialog library (not served here): an item the dialog lists by its
 * title.
 */
public interface Searchable {
    String getTitle();
}
