package ir.mirrajabi.searchdialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * Replacement for the search-dialog library (not served here): a titled dialog with a search
 * field and the items' titles in a list; typing keeps the titles that contain the text (case
 * ignored), and a tap hands the item and its position in the list shown to the listener.
 */
public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat {
    private final ArrayList<T> items;
    private final ArrayList<T> shown = new ArrayList<>();
    private final SearchResultListener<T> listener;
    private final String searchHint;
    private ArrayAdapter<String> adapter;

    /**
     * The filter argument is never stored or used, and typing always keeps the titles that contain
     * the text; the library's dialog filters with the Filter it is given when one is passed.
     */
    public SimpleSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                    ArrayList<T> items, SearchResultListener<T> listener) {
        super(context);
        setTitle(title);
        this.searchHint = searchHint;
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(getContext());
        search.setHint(searchHint);
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        layout.addView(search);
        layout.addView(list);
        setContentView(layout);
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                show(s.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSelected(SimpleSearchDialogCompat.this, shown.get(position), position);
            }
        });
        show("");
    }

    private void show(String text) {
        String cari = text.toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (T item : items) {
            if (item.getTitle().toLowerCase(Locale.ROOT).contains(cari)) {
                shown.add(item);
                adapter.add(item.getTitle());
            }
        }
    }
}
