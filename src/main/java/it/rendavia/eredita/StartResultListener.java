/*
 * Opens Result from the Start menu, adding the resultTotal extra to the intent that
 * StartPlayListener builds.
 */
package it.rendavia.eredita;

import android.content.Intent;

/**
 * resultTotal 8 opens the saved ranking alone.
 */
class StartResultListener extends StartPlayListener {
		
		StartResultListener(Start startClass) {
			super(startClass, Result.class);
		}
		
		@Override
		Intent screenIntent() {
			return super.screenIntent().putExtra("resultTotal", 8);
		}
		
	}
