/*
 * Handles a delete-friend request: it resolves the session from the id, looks up friendId in that
 * session's friend map, and removes the matching entity through the session. It answers with an
 * error state when the session or the friend is missing.
 */
package com.sg.welteTec;

import com.sg.db.entity.UserFriend;
import com.sg.zalteZo.request.DeleteFriendRequest;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Map;

public class DeleteFriendRequestImpl extends DeleteFriendRequest
{

	@Override
	public HandleResult requestHandle(long sessionId, int friendId)
	{
		HandleResult result = null;
		UserSession session = SessionManager.getSession(sessionId);

		if (session == null)
		{
			result = error(ResponseState.USER_NOT_EXIST);
		}else 
		{
			Map<Integer, UserFriend> userFriends = DataManager.getUserFriend(session);
			UserFriend userFriend = userFriends.get(friendId);
			// A missing entry is reported as already deleted, so repeating the same request
			// returns FRIEND_IS_DELETED instead of failing.
			if (userFriend == null) {
				result = error(ResponseState.FRIEND_IS_DELETED);
			}else {
				session.removeEntity(userFriend);
				result = success(new RequestEvent(session));
			}
		}
		return result;
	}

}
