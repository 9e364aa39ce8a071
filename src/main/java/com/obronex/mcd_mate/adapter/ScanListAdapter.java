/*
 * Shows a list of scans as rows in a list view, where each scan is a map of string fields keyed by
 * the constants below. getView inflates or reuses a row and binds its views through ViewHolder. It
 * routes touches on the row to a swipe gesture detector and fills the text views from the map at
 * that position. Deleting goes back to the owner through Callbacks with the row's timestamp
 * string, so the owner decides how to remove the entry and refresh the list.
 */
package com.obronex.mcd_mate.adapter;

import android.app.Activity;
import android.support.v4.view.GestureDetectorCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obronex.mcd_mate.R;
import com.obronex.mcd_mate.listener.SwipeGestureListener;
import com.obronex.mcd_mate.utils.QRScanOutputManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanListAdapter extends BaseAdapter {
	public static final String MODEL_NUMBER = "model_number";
	public static final String SERIAL_NUMBER = "serial_number";
	public static final String START_MODEL = "start_model";
	private static final String TAG = "ScanListFragment";
	public static final String TIMESTAMP = "timestamp";


	/**
	 * The owner's list itself is kept, so changes the owner makes to it show on the next redraw.
	 */
	private ArrayList<HashMap<String, String>> data;
	private Activity activity;
	private Callbacks callbacks;

	public interface Callbacks{
		public void onListItemDeleted(String timestamp);
	}

	public ScanListAdapter(Activity a, ArrayList<HashMap<String, String>> d,
			Callbacks callbacks) {
		data = d;
		activity = a;
		this.callbacks = callbacks;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// A recycled row already carries its ViewHolder as its tag, so only fresh rows pay for
		// inflation, binding and listener setup.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.list_row_item, parent,
					false);
			viewHolder = new ViewHolder(convertView);
			viewHolder.mDetector = new GestureDetectorCompat(activity,
					new SwipeGestureListener(activity, convertView));
			convertView.setTag(viewHolder);
			// Reads the holder from the touched view's tag, so the one detector made for this row
			// keeps serving it after reuse.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return ((ViewHolder) v.getTag()).mDetector.onTouchEvent(event);
				}
			});
		}

		// Set on every call, not only on inflation, because a reused row moves to a new position
		// and the click must report the item now shown.
		viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callbacks!=null){
					HashMap<String, String> entity = data.get(position);
					callbacks.onListItemDeleted(entity.get(TIMESTAMP));
				}
			}
		});

		HashMap<String, String> entity = data.get(position);

		// Timestamps are held as strings of epoch milliseconds; a missing or non-numeric value
		// makes Long.valueOf throw NumberFormatException. The same text fills both timestamp
		// views, as the serial number does below.
		viewHolder.timestamp.setText(QRScanOutputManager.convertTimestamp(Long.valueOf(entity
				.get(TIMESTAMP))));
		viewHolder.timestampDel.setText(QRScanOutputManager.convertTimestamp(Long.valueOf(entity
				.get(TIMESTAMP))));
		viewHolder.startModel.setText(entity
				.get(START_MODEL));
		viewHolder.serialNumber.setText(QRScanOutputManager.convertSerialNumber(entity
				.get(SERIAL_NUMBER)));
		viewHolder.serialNumberDel.setText(QRScanOutputManager.convertSerialNumber(entity
				.get(SERIAL_NUMBER)));
		viewHolder.modelNumber.setText(entity
				.get(MODEL_NUMBER));

		return convertView;
	}

	/**
	 * Caches the row's views so a recycled row skips looking them up; the swipe detector lives
	 * here too so the touch listener can reach it.
	 */
	static class ViewHolder {

		@BindView(R.id.start_model)
		TextView startModel;
		@BindView(R.id.serial_number)
		TextView serialNumber;
		@BindView(R.id.serial_number_del)
		TextView serialNumberDel;
		@BindView(R.id.model_number)
		TextView modelNumber;
		@BindView(R.id.timestamp)
		TextView timestamp;
		@BindView(R.id.timestamp_del)
		TextView timestampDel;
		@BindView(R.id.container) RelativeLayout container;
		@BindView(R.id.btn_delete)
		Button deleteBtn;

		GestureDetectorCompat mDetector;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

}
