// Stand-in for a Google Play Games room of the local room service: its participants, the room
// configuration each joined with, and how many players it waits for.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Room {
	public final ArrayList<Participant> participants = new ArrayList<>();
	public final Map<String, RoomConfig> configs = new HashMap<>();
	public final int capacity;
	public boolean autoMatching;
	private final String roomId;

	public Room(String roomId, int capacity, boolean autoMatching) {
		this.roomId = roomId;
		this.capacity = capacity;
		this.autoMatching = autoMatching;
	}

	public String getRoomId() {
		return roomId;
	}

	public ArrayList<Participant> getParticipants() {
		return new ArrayList<>(participants);
	}

	public String getParticipantId(String playerId) {
		for (Participant participant : participants) {
			if (participant.playerId.equals(playerId))
				return participant.getParticipantId();
		}
		return null;
	}
}
