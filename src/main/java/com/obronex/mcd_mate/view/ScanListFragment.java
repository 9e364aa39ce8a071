/*
 * Hands the rows from its arguments to a ScanListAdapter and forwards two actions to the host
 * activity. A row click sends that row's timestamp to onItemSelected. A delete that the adapter
 * reports through its own callback goes to onItemDeleted. The host must implement Callbacks, or
 * the casts throw ClassCastException.
 */
package com.obronex.mcd_mate.view;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obronex.mcd_mate.adapter.ScanListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the stored scans. The host activity implements Callbacks and is told which scan is opened
 * or deleted, by its timestamp.
 */
public class ScanListFragment extends ListFragment implements ScanListAdapter.Callbacks {
    private static final String ARG_ROWS = "rows";

    public interface Callbacks {
        public void onItemSelected(String timestamp);

        public void onItemDeleted(String timestamp);
    }

    private ArrayList<HashMap<String, String>> rows;

    /**
     * @param rows one map a scan, keyed as ScanListAdapter reads it
     */
    public static ScanListFragment newInstance(ArrayList<HashMap<String, String>> rows) {
        Bundle args = new Bundle();
        // The list is stored as a Serializable, so the same rows come back from the bundle after
        // re-creation.
        args.putSerializable(ARG_ROWS, rows);

        ScanListFragment fragment = new ScanListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The unchecked cast relies on newInstance having stored exactly this list type.
        rows = (ArrayList<HashMap<String, String>>) getArguments().getSerializable(ARG_ROWS);
        setListAdapter(new ScanListAdapter(getActivity(), rows, this));
    }

    /**
     * Reads from the same rows list the adapter was given, so position picks that row's timestamp.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((Callbacks) getActivity()).onItemSelected(rows.get(position).get(ScanListAdapter.TIMESTAMP));
    }

    @Override
    public void onListItemDeleted(String timestamp) {
        ((Callbacks) getActivity()).onItemDeleted(timestamp);
    }
}
