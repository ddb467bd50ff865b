package com.ralvator.buildblock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * The help page, shown as a dialog; its close button is R.id.clbutton.
 */
public class HelpDialog extends Dialog {

	public HelpDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated on first creation, so its views, the close button included, exist
		// only from then.
		setContentView(R.layout.helpdialog);
	}
}
