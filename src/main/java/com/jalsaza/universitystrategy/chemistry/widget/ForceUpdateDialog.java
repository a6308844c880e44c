package com.jalsaza.universitystrategy.chemistry.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.jalsaza.universitystrategy.chemistry.model.interfaceModel.ForceUpdateModel;

/** The force-update dialog: its one button opens the download address. */
public class ForceUpdateDialog extends Dialog {

	private final Button button;
	private ForceUpdateModel model;

	public ForceUpdateDialog(Context context) {
		// A screen inside the home's ActivityGroup has no window of its own to show a dialog on.
		super(context instanceof Activity && ((Activity) context).getParent() != null
				? ((Activity) context).getParent() : context);
		setTitle("发现新版本，请更新后使用");
		setCancelable(false);
		button = new Button(getContext());
		button.setText("立即更新");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.download)));
			}
		});
		setContentView(button);
	}

	public void setModel(ForceUpdateModel model) {
		this.model = model;
	}
}
