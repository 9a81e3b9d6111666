// Stand-in for Google Play Games, which is not served here: a local service in this process.
// Rooms, invitations, messages, achievements and leaderboard scores live in memory and every
// callback reaches the app on the main thread. Google's own screens (opponent picker, waiting
// room, invitation inbox, achievements, leaderboards) are Intents only: their results come back
// through onActivityResult, as on a device.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final PlayersApi Players = new PlayersApi();
	public static final InvitationsApi Invitations = new InvitationsApi();
	public static final RealTimeMultiplayerApi RealTimeMultiplayer = new RealTimeMultiplayerApi();
	private static int lastId;

	private static String nextId(String prefix) {
		return prefix + (++lastId);
	}

	private static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}

	/** As on a device, a call through a client that is not signed in fails. */
	private static void checkConnected(GoogleApiClient client) {
		if (client == null)
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	public static final class AchievementsApi {
		/** Unlocked achievement ids by player id. */
		public final Map<String, Set<String>> unlocked = new HashMap<>();

		public void unlock(GoogleApiClient client, String achievementId) {
			checkConnected(client);
			unlocked.computeIfAbsent(client.playerId, k -> new HashSet<>()).add(achievementId);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("games.ACHIEVEMENTS");
		}
	}

	public static final class LeaderboardsApi {
		/** Best score by leaderboard id and player id, as "leaderboard/player". */
		public final Map<String, Long> scores = new HashMap<>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			checkConnected(client);
			// Keeps the larger score on every leaderboard, while Play Games keeps the smaller one
			// on leaderboards where lower scores rank higher.
			scores.merge(leaderboardId + "/" + client.playerId, score, Math::max);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("games.LEADERBOARDS");
		}
	}

	public static final class PlayersApi {
		public String getCurrentPlayerId(GoogleApiClient client) {
			checkConnected(client);
			return client.playerId;
		}
	}

	public static final class InvitationsApi {
		private final Map<String, OnInvitationReceivedListener> listeners = new HashMap<>();
		private final Map<String, Invitation> open = new HashMap<>();
		private final List<Invitation> undelivered = new ArrayList<>();

		public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
			checkConnected(client);
			listeners.put(client.playerId, listener);
		}

		/** The inbox screen lists the player's open invitations under "invitations". */
		public Intent getInvitationInboxIntent(GoogleApiClient client) {
			checkConnected(client);
			ArrayList<Invitation> mine = new ArrayList<>();
			for (Invitation invitation : open.values()) {
				if (invitation.inviteePlayerId.equals(client.playerId))
					mine.add(invitation);
			}
			return new Intent("games.INVITATION_INBOX").putParcelableArrayListExtra("invitations", mine);
		}

		/** For the sign-in stand-in: an invitation that reached no listener, as from a notification, handed out once. */
		public String pendingInvitationId(GoogleApiClient client) {
			for (Invitation invitation : undelivered) {
				if (client != null && invitation.inviteePlayerId.equals(client.playerId)) {
					undelivered.remove(invitation);
					return invitation.getInvitationId();
				}
			}
			return null;
		}

		/** For the sign-in stand-in: a stopped activity's client no longer receives invitations. */
		public void unregister(Object listener) {
			listeners.values().remove(listener);
		}

		private void send(final Invitation invitation) {
			open.put(invitation.getInvitationId(), invitation);
			final OnInvitationReceivedListener listener = listeners.get(invitation.inviteePlayerId);
			if (listener == null) {
				undelivered.add(invitation);
			} else {
				post(() -> listener.onInvitationReceived(invitation));
			}
		}

		private Invitation take(String invitationId) {
			Invitation invitation = open.remove(invitationId);
			undelivered.remove(invitation);
			return invitation;
		}
	}

	public static final class RealTimeMultiplayerApi {
		private final Map<String, Room> rooms = new HashMap<>();

		public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
			checkConnected(client);
			// minPlayers and maxPlayers are ignored here; Google's opponent picker uses them to
			// limit how many players can be chosen.
			return new Intent("games.SELECT_OPPONENTS");
		}

		public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
			checkConnected(client);
			// The room and minimum are ignored, whereas Google's waiting room shows that room and
			// uses the minimum to decide when the game may start.
			return new Intent("games.WAITING_ROOM");
		}

		/** Auto-match joins a waiting auto-match room of another player, or opens one. */
		public void create(GoogleApiClient client, final RoomConfig config) {
			checkConnected(client);
			Room found = null;
			if (config.autoMatchCriteria != null && config.invitees.isEmpty()) {
				for (Room waiting : rooms.values()) {
					if (waiting.autoMatching && waiting.getParticipantId(client.playerId) == null)
						found = waiting;
				}
			}
			if (found == null) {
				// Only max_automatch_players is read, and any auto-matching room is joined; Play
				// Games also matches on the variant and exclusive bit mask.
				int autoMatched = config.autoMatchCriteria == null ? 0 : config.autoMatchCriteria.getInt("max_automatch_players");
				found = new Room(nextId("room_"), 1 + config.invitees.size() + autoMatched, config.autoMatchCriteria != null);
				rooms.put(found.getRoomId(), found);
			}
			final Room room = found;
			Participant inviter = enter(client, config, room);
			post(() -> config.updateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room));
			for (String invitee : config.invitees)
				Invitations.send(new Invitation(nextId("invitation_"), room, inviter, invitee));
			connectIfFull(room);
		}

		public void join(GoogleApiClient client, final RoomConfig config) {
			checkConnected(client);
			final Invitation invitation = Invitations.take(config.invitationIdToAccept);
			if (invitation == null || !rooms.containsKey(invitation.room.getRoomId())) {
				post(() -> config.updateListener.onJoinedRoom(GamesStatusCodes.STATUS_INVALID_REAL_TIME_ROOM_ID, null));
				return;
			}
			enter(client, config, invitation.room);
			post(() -> config.updateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, invitation.room));
			connectIfFull(invitation.room);
		}

		/** The peers are told through onPeerLeft; a room that nobody is left in closes. */
		public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
			final Room room = rooms.get(roomId);
			if (room != null && client != null) {
				final String leaving = room.getParticipantId(client.playerId);
				boolean anyoneLeft = false;
				for (Participant participant : room.participants) {
					if (participant.getParticipantId().equals(leaving)) {
						participant.status = Participant.STATUS_LEFT;
					} else if (participant.status == Participant.STATUS_JOINED) {
						anyoneLeft = true;
						final RoomConfig peer = room.configs.get(participant.getParticipantId());
						post(() -> peer.statusListener.onPeerLeft(room, Collections.singletonList(leaving)));
					}
				}
				room.autoMatching = false;
				if (!anyoneLeft)
					rooms.remove(roomId);
			}
			post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
		}

		public void sendReliableMessage(GoogleApiClient client, Object callback, byte[] messageData, String roomId, String recipientParticipantId) {
			// The callback is never called and no token is returned, unlike Play Games, which
			// returns a token and reports each reliable message's delivery through it.
			sendUnreliableMessage(client, messageData, roomId, recipientParticipantId);
		}

		/**
		 * Every message is delivered, in order and of any size, while Play Games may drop or
		 * reorder unreliable messages and limits their size.
		 */
		public void sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
			checkConnected(client);
			Room room = rooms.get(roomId);
			if (room == null || !room.configs.containsKey(recipientParticipantId))
				return;
			final RoomConfig recipient = room.configs.get(recipientParticipantId);
			final RealTimeMessage message = new RealTimeMessage(room.getParticipantId(client.playerId), messageData.clone());
			post(() -> recipient.messageListener.onRealTimeMessageReceived(message));
		}

		private Participant enter(GoogleApiClient client, RoomConfig config, final Room room) {
			final Participant participant = new Participant(nextId("p_"), client.displayName, client.playerId);
			for (Participant present : room.participants) {
				final RoomConfig peer = room.configs.get(present.getParticipantId());
				post(() -> peer.statusListener.onPeerJoined(room, Collections.singletonList(participant.getParticipantId())));
			}
			room.participants.add(participant);
			room.configs.put(participant.getParticipantId(), config);
			if (room.participants.size() == room.capacity)
				room.autoMatching = false;
			return participant;
		}

		/** Once every player is in, each side is connected to the room. */
		private void connectIfFull(final Room room) {
			if (room.participants.size() < room.capacity)
				return;
			for (Participant participant : room.participants) {
				final RoomConfig config = room.configs.get(participant.getParticipantId());
				post(() -> {
					config.statusListener.onConnectedToRoom(room);
					config.updateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
				});
			}
		}
	}
}
