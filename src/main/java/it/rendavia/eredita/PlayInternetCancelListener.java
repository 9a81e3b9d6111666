/*
 * Dialog button handler that plays the click sound and closes the info dialog; with action code 2
 * it also joins the room of the pending invitation.
 */
package it.rendavia.eredita;

import android.view.View;

class PlayInternetCancelListener implements View.OnClickListener {
		
		// parent class instance
		final PlayInternet playInternet;
		private final int action;
		PlayInternetCancelListener(PlayInternet classInstance, int btnAction) {
			this.playInternet = classInstance;
			this.action = btnAction;
		}
		
		@Override
	    public void onClick(View v) {
			
			// play audio
			try {
				if(GameSettings.musicEnabled==1) { playInternet.clickSound.start(); }
			} catch(Exception e) { }
	        
			// dismiss dialog
			playInternet.infoDialog.dismiss();
			
			// accept invitation?
			if(action==2) {
				
				// lets go
				playInternet.joinInvitedRoom(playInternet.invitationId);
				// Clearing the id after joining means a later press does not reuse the same
				// invitation.
				playInternet.invitationId = null;
				
			}
			
		}
		
	}
