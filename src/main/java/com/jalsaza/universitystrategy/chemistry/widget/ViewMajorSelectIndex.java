/*
 * Fills a ListView from one of two string-array resources and reports taps to a registered
 * listener with the tapped row's name and id. Each array item is split at its first comma into an
 * id and a display name. The two lists stay index-aligned with the adapter rows, so a row position
 * looks up both.
 */
package com.jalsaza.universitystrategy.chemistry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalsaza.universitystrategy.chemistry.model.MyInterface.OnMajorItemSelectListener;

import java.util.ArrayList;
import java.util.List;

import jfte.sfrq.buq.oyqo.R;

/** The subject index of one type (0 本科, 1 专科); a tap on a subject gives its name and id. */
public class ViewMajorSelectIndex extends ListView implements AdapterView.OnItemClickListener {

	private final List<String> names = new ArrayList<String>();
	private final List<String> ids = new ArrayList<String>();
	private OnMajorItemSelectListener listener;

	public ViewMajorSelectIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(this);
		// The type 0 list is loaded at construction, so the index has rows before any caller picks
		// a type.
		setMajorType(0);
	}

	public void setMajorType(int type) {
		names.clear();
		ids.clear();
		// Any type other than 1 reads the ben array; an item with no comma leaves f with one
		// element, and f[1] then throws.
		for (String item : getResources().getStringArray(
				type == 1 ? R.array.major_subject_zhuan : R.array.major_subject_ben)) {
			String[] f = item.split(",", 2);
			ids.add(f[0]);
			names.add(f[1]);
		}
		// A new adapter is set on each call, so the rows follow the refilled lists.
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
	}

	public void setOnMajorSelectItemListener(OnMajorItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null) {
			listener.OnMajorItemSelect(names.get(position), ids.get(position));
		}
	}
}
