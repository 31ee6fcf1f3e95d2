package com.games.droid.bubble.gdas;

import android.content.DialogInterface;

/**
 * Click handler that does nothing, for dialog buttons that only need to close the dialog; the
 * listener field is stored but never read here.
 */
class NoopDialogListener implements DialogInterface.OnClickListener {
	
	final ApplicationListener listener;
	
	NoopDialogListener(ApplicationListener applicationlistener) {
		super();
		listener = applicationlistener;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		
	}
}
