// Stand-in for a Google Play Games room configuration.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public final class RoomConfig {
	public RoomUpdateListener updateListener;
	public RoomStatusUpdateListener statusListener;
	public RealTimeMessageReceivedListener messageListener;
	public Bundle autoMatchCriteria;
	public final ArrayList<String> invitees = new ArrayList<>();
	public String invitationIdToAccept;

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	/**
	 * The exclusiveBitMask argument is ignored, whereas the Play Games version also stores it in
	 * the returned criteria bundle.
	 */
	public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minPlayers);
		criteria.putInt("max_automatch_players", maxPlayers);
		return criteria;
	}

	public static final class Builder {
		private final RoomConfig config = new RoomConfig();

		Builder(RoomUpdateListener listener) {
			// A null listener is accepted, whereas the Play Games builder rejects it.
			config.updateListener = listener;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			config.messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			config.statusListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			config.autoMatchCriteria = criteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			config.invitees.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			config.invitationIdToAccept = invitationId;
			return this;
		}

		public RoomConfig build() {
			return config;
		}
	}
}
