// Stand-in for a Google Play Games room participant: a signed-in player of the local room service.
package com.google.android.gms.games.multiplayer;

public final class Participant {
	public static final int STATUS_JOINED = 2;
	public static final int STATUS_LEFT = 4;
	public final String playerId;
	/**
	 * Status is a public field that callers can change, whereas the Play Games participant exposes
	 * it only through getStatus.
	 */
	public int status = STATUS_JOINED;
	private final String participantId;
	private final String displayName;

	public Participant(String participantId, String displayName, String playerId) {
		this.participantId = participantId;
		this.displayName = displayName;
		this.playerId = playerId;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getStatus() {
		return status;
	}
}
