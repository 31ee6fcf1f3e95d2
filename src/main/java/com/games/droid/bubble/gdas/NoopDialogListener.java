package com.games.droid.bubble.gdas;

import android.content.DialogInterface;

/**
 * Click handler that does nothing, for dialog buttons that only need to close the dialog; the
 * application field is stored but never read here.
 */
class NoopDialogListener implements DialogInterface.OnClickListener {
	
	final ApplicationListener application;
	
	NoopDialogListener(ApplicationListener application) {
		super();
		this.application = application;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		
	}
}
