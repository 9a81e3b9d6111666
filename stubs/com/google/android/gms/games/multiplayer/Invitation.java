// Stand-in for a Google Play Games invitation to a room of the local room service.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.realtime.Room;

public final class Invitation implements Parcelable {
	public final Room room;
	public final String inviteePlayerId;
	private final String invitationId;
	private final Participant inviter;

	public Invitation(String invitationId, Room room, Participant inviter, String inviteePlayerId) {
		this.invitationId = invitationId;
		this.room = room;
		this.inviter = inviter;
		this.inviteePlayerId = inviteePlayerId;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public Participant getInviter() {
		return inviter;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only the invitation ID is written to the parcel, whereas the Play Games invitation parcels
	 * all of its data.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(invitationId);
	}
}
