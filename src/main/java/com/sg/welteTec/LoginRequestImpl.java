/*
 * Builds the full player snapshot sent on login. The handler loads each per-player entity from the
 * session cache and runs the time-based refreshes along the way: shop, vitality, registered
 * auto-refresh data and dynamic activities. The output is split in two: some entities are appended
 * to the RequestEvent, while the rest go through the private success helper into one response
 * string. Two static helpers support this. One turns stored mails into views carrying their static
 * title, content and award. The other lists the player's avatars and drops expired ones.
 */
package com.sg.welteTec;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.entity.StaticMailInfo;
import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.UserActive;
import com.sg.db.entity.UserBoss;
import com.sg.db.entity.UserBossPattern;
import com.sg.db.entity.UserData;
import com.sg.db.entity.UserDataExtend;
import com.sg.db.entity.UserDayStatistics;
import com.sg.db.entity.UserDepotCore;
import com.sg.db.entity.UserDepotEquipment;
import com.sg.db.entity.UserDepotMaterial;
import com.sg.db.entity.UserDepotResource;
import com.sg.db.entity.UserEndless;
import com.sg.db.entity.UserEndlessGoods;
import com.sg.db.entity.UserEquipment;
import com.sg.db.entity.UserEquipmentCore;
import com.sg.db.entity.UserMail;
import com.sg.db.entity.UserMailView;
import com.sg.db.entity.UserMedal;
import com.sg.db.entity.UserPhoto;
import com.sg.db.entity.UserPlaneShopStatus;
import com.sg.db.entity.UserShop;
import com.sg.db.entity.UserSign25;
import com.sg.db.entity.UserSign7;
import com.sg.db.entity.UserSpecial;
import com.sg.db.entity.UserStory;
import com.sg.db.entity.UserStoryPattern;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.entity.UserTeamer;
import com.sg.db.entity.UserVip;
import com.sg.zalteZo.request.HandleResult;
import com.sg.zalteZo.request.LoginRequest;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StringUtil;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/***
 * 登陆实现
 * 
 * 
 */
public class LoginRequestImpl extends LoginRequest {

	/**
	 * Returns USER_NOT_EXIST when the session id has no cached session; otherwise it always
	 * returns OK with the snapshot.
	 */
	public HandleResult requestHandle(long sessionId) {
		UserSession session = SessionManager.getSession(sessionId);
		if (session == null)
			return error(ResponseState.USER_NOT_EXIST);

		int userId = session.getUserId();

		RequestEvent event = new RequestEvent(session);

		// 玩家数据
		UserData userDataEntity = DataManager.getUserData(session);
		// 商店自动刷新
		UserShop userShopEntity = DataManager.getUserShop(session);
		// The shop is refreshed after it is loaded, so the same userShopEntity object given to
		// updateMarket is the one sent in the response.
		RequestUtil.updateMarket(session, userShopEntity);
		// VIP信息
		UserVip userVipEntity = DataManager.getUserVip(session);
		// 副本信息
		UserStory userStoryEntity = DataManager.getUserStory(session);
		// 头目信息
		UserBoss userBossEntity = DataManager.getUserBoss(session);
		// 无尽信息
		UserEndless userEndlessEntity = DataManager.getUserEndless(session);
		// 飞机信息
		UserMedal userMedalEntity = DataManager.getUserMedal(session);
		// 无尽物品
		UserEndlessGoods userEndlessGoodsEntity = DataManager.getUserEndlessGoods(session);
		// 体力刷新
		RequestUtil.refurbishVitality(session);
		// 用户装备
		UserEquipment userEquipmentEntity = DataManager.getUserEquipment(session);
		// 统计信息
		UserDayStatistics userDayStatisticsEntity = DataManager.getUserDayStatistics(session);
		// 活跃信息
		UserActive userActiveEntity = DataManager.getUserActive(session);
		// 7天签到
		UserSign7 userSign7Entity = DataManager.getUserSign7(session);
		// 25天签到
		UserSign25 userSign25Entity = DataManager.getUserSign25(session);
		// 用户特权卡
		UserSpecial userSpecialEntity = DataManager.getUserSpecial(session);
		// 飞机商店
		UserPlaneShopStatus userPlaneShopStatusEntity = DataManager.getUserPlaneShopStatus(session);
		// 玩家队友信息
		Collection<UserTeamer> userTeamerEntity = DataManager.getUserTeamer(session).values();
		// 仓库装备信息
		Collection<UserDepotEquipment> userDepotEquipmentEntity = DataManager.getUserDepotEquipment(session).values();
		// 仓库资源信息
		Collection<UserDepotResource> userDepotResourceEntity = DataManager.getUserDepotResource(session).values();
		// 仓库材料信息
		Collection<UserDepotMaterial> userDepotMaterialEntity = DataManager.getUserDepotMaterial(session).values();
		// 邮件
		Collection<UserMail> userMailEntity = DataManager.getUserMail(session).values();
		// 普通副本
		Collection<UserStoryPattern> userStoryPatternEntity = DataManager.getUserStoryPattern(session).values();
		// 头目副本
		Collection<UserBossPattern> userBossPatternEntity = DataManager.getUserBossPattern(session).values();
		//自动刷新
		DataRefreshManager.addRefreshData(session);
		// Registered auto-refresh data is refreshed into the event before task progress is read
		// below, so the task progress collection is fetched only after this refresh has run.
		DataRefreshManager.refreshAll(event);
		// 任务进度
		Collection<UserTaskProgress> userTaskProgressesEntity = DataManager.getUserTaskProgress(session).values();
		// 邮箱
		Collection<UserMailView> mailViews = mailToView(userMailEntity);
		//检查并更新活动信息
		RequestUtil.updateDynamicActivity(event);
		
		// These entities travel on the event rather than in the response string, as do the
		// avatars, the extended data, the core depot and the equipped core below.
		event.appendResponseEntity(userBossEntity);
		event.appendResponseEntity(userSpecialEntity);
		event.appendResponseEntity(userBossPatternEntity);
		event.appendResponseEntity(getUserPhotos(session));
		
		UserDataExtend dataExtend=DataManager.getUserDataExtend(session);
		event.appendResponseEntity(dataExtend);
		
		//玩家核心信息
		UserEquipmentCore userEquipmentCoreEntity = DataManager.getUserEquipmentCore(session);
		//核心仓库信息
		Map<Integer, UserDepotCore> userDepotCoreEntity = DataManager.getUserDepotCore(session);
		event.appendResponseEntity(userDepotCoreEntity.values());
		event.appendResponseEntity(userEquipmentCoreEntity);
				
		// The argument order must match success and StringUtil.build, which take the same
		// positional list; friendsRanking is always passed as 1 here.
		return success(event, userId, userTaskProgressesEntity, userDepotEquipmentEntity, userDepotResourceEntity, userDepotMaterialEntity, userStoryPatternEntity, userTeamerEntity, mailViews, userPlaneShopStatusEntity, userDayStatisticsEntity, userEndlessGoodsEntity, userEquipmentEntity, userEndlessEntity, userSign25Entity, userSign7Entity, userStoryEntity, userDataEntity, userVipEntity, userActiveEntity, userShopEntity, userMedalEntity, 1);

	}

	/**
	 * Passes every argument straight to StringUtil.build in the order received and wraps the
	 * resulting string with ResponseState.OK and the event.
	 */
	private HandleResult success(RequestEvent event, int userId, Collection<UserTaskProgress> userTaskProgressesEntity, Collection<UserDepotEquipment> userDepotEquipmentEntity, Collection<UserDepotResource> userDepotResourceEntity, Collection<UserDepotMaterial> userDepotMaterialEntity, Collection<UserStoryPattern> userStoryPatternEntity, Collection<UserTeamer> userTeamerEntity, Collection<UserMailView> userMailEntity, UserPlaneShopStatus userPlaneShopStatusEntity, UserDayStatistics userDayStatisticsEntity, UserEndlessGoods userEndlessGoodsEntity, UserEquipment userEquipmentEntity, UserEndless userEndlessEntity, UserSign25 userSign25Entity, UserSign7 userSign7Entity, UserStory userStoryEntity, UserData userDataEntity, UserVip userVipEntity, UserActive userActiveEntity,
			UserShop userShopEntity, UserMedal userMedalEntity, int friendsRanking) {
		String response = StringUtil.build(userId, userTaskProgressesEntity, userDepotEquipmentEntity, userDepotResourceEntity, userDepotMaterialEntity, userStoryPatternEntity, userTeamerEntity, userMailEntity, userPlaneShopStatusEntity, userDayStatisticsEntity, userEndlessGoodsEntity, userEquipmentEntity, userEndlessEntity, userSign25Entity, userSign7Entity, userStoryEntity, userDataEntity, userVipEntity, userActiveEntity, userShopEntity, userMedalEntity, friendsRanking);
		return new HandleResult(ResponseState.OK, response, event);
	}

	/**
	 * Returns an empty list for null or empty input. Each view takes its id, send date, sender,
	 * state and type from the player's mail, and its title, content and award from the static mail
	 * entry with the same mail id. A mail whose id has no static entry uses the entry keyed 0, so
	 * mail id 42 with no row 42 shows row 0's text.
	 */
	static Collection<UserMailView> mailToView(Collection<UserMail> userMailEntity) {
		Collection<UserMailView> mailViews = new ArrayList<UserMailView>();
		if (userMailEntity == null || userMailEntity.isEmpty())
			return mailViews;

		Map<Integer, StaticMailInfo> mailInfos = DataManager.getStaticMailInfo();
		for (UserMail userMail : userMailEntity) {
			UserMailView mailView = new UserMailView();
			mailView.setIncrementId(userMail.getIncrementId());
			StaticMailInfo mailInfo = mailInfos.get(userMail.getMailId());
			if (mailInfo == null)
				mailInfo = mailInfos.get(0);
			mailView.setTitle(mailInfo.getTitle());
			mailView.setContent(mailInfo.getContent());
			mailView.setSendDate(userMail.getSendDate());
			mailView.setSender(userMail.getSender());
			mailView.setAward(mailInfo.getAward());
			mailView.setState(userMail.getState());
			mailView.setType(userMail.getType());
			mailViews.add(mailView);
		}

		return mailViews;
	}
	
	/**
	 * Returns the avatars available to everyone first, as new UserPhoto objects for this user
	 * built from static entries whose state is 0, followed by the player's own unexpired avatars.
	 */
	static Collection<UserPhoto> getUserPhotos(UserSession session) {
		Collection<UserPhoto> photos = new ArrayList<UserPhoto>();
		Map<Integer, StaticPhotoInfo> photoInfoMap=DataManager.getStaticPhotoInfo();
		int userId=session.getUserId();
		for(StaticPhotoInfo info:photoInfoMap.values()){
			if(info.getState()==0){
				UserPhoto photo=new UserPhoto();
				photo.setUserId(userId);
				photo.setPhotoId(info.getPhotoId());
				photos.add(photo);
			}	
		}
		
		UserDataExtend dataExtend=DataManager.getUserDataExtend(session);
		int curPhoto=dataExtend.getPhoto();
		boolean isCurrent=false;
		//清除过期头像
		long time=System.currentTimeMillis();
		Map<Integer, UserPhoto> map=DataManager.getUserPhoto(session);
		// Iterates a copy of the values, so the loop is not disturbed if removeEntity changes the
		// map being read.
		for(UserPhoto userPhoto:new ArrayList<UserPhoto>(map.values())){
			Date date=userPhoto.getDeadline();
			// A null deadline means the avatar does not expire; a deadline earlier than now
			// removes the avatar from the session and leaves it out of the result.
			if(date!=null && date.getTime()<time){
				session.removeEntity(userPhoto);
				if(userPhoto.getPhotoId()==curPhoto)
					isCurrent=true;
				continue;
			}
			photos.add(userPhoto);
		}
		// If the avatar being worn has expired, the selection on the extended data is reset to 0.
		if(isCurrent){
			dataExtend.setPhoto(0);
		}
		return photos;
	}
	
}
