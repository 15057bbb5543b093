/*
 * Grants a photo. getAward looks the photo id up in the static photo table, and acts only if the
 * entry exists, its state is nonzero and the user does not yet own the photo. In that case it adds
 * a UserPhoto to the user's cached map, with a deadline day days from now when day is positive and
 * no deadline when day is 0. Every path returns the same Photo text, so the result does not show
 * whether anything was added.
 */
package com.sg.dalvoVia;

import com.sg.fenrato.Award;
import com.sg.fenrato.data.Photo;
import com.sg.db.entity.StaticPhotoInfo;
import com.sg.db.entity.UserPhoto;
import com.sg.zalteZo.request.RequestEvent;
import com.sg.zalteZo.request.Session;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.UserSession;

import java.util.Date;
import java.util.Map;

/**图片奖励
 */
public class PhotoAward implements Award {
	/** 图片数据信息 */
	private Photo photo;
	/** 图片编号 */
	private int photoId;
	/** 一天的毫秒数 */
	private int DAY = 24 * 60 * 60 * 1000;
	/**
	 * @param photoId 图片编号
	 */
	public PhotoAward(int photoId) {
		this.photoId = photoId;
		this.photo = new Photo(photoId);
	}
	
	@Override
	public String getAward(RequestEvent event) {
		UserSession userSession = (UserSession) event.getSession();
		//静态表信息
		Map<Integer, StaticPhotoInfo> photoInfoMap = DataManager.getStaticPhotoInfo();
		//获取静态表对应该编号的信息
		StaticPhotoInfo staticPhotoInfo = photoInfoMap.get(photoId);
		// No static entry for this id means nothing is granted.
		if (staticPhotoInfo == null) {
			return toString();
		}
		int state = staticPhotoInfo.getState();
		//有效期为多少天 0为永久
		int day = staticPhotoInfo.getDay();
		// A state of 0 means the photo is not granted.
		if (state == 0) {
			return toString();
		}
		//用户拥有图片
		Map<Integer, UserPhoto> userPhotoMap = DataManager.getUserPhoto(userSession);
		//用户拥有的对应该编号的图片
		UserPhoto userPhoto = userPhotoMap.get(photoId);
		// A photo the user already owns is left as is, and its deadline is not extended.
		if (userPhoto == null) {
			//用户没有该图片
			UserPhoto newUserPhoto = new UserPhoto();
			newUserPhoto.setUserId(userSession.getUserId());
			newUserPhoto.setPhotoId(photo.getPhotoId());
			//有效期大于0
			if (day > 0) {
				// The long cast keeps the product out of int range limits: DAY is 86,400,000, so
				// 30 days is 2,592,000,000 ms.
				long time = (System.currentTimeMillis() + (long) DAY * day);
				Date date = new Date(time);
				newUserPhoto.setDeadline(date);
			}
			userPhotoMap.put(photoId, newUserPhoto);
		}
		return toString();
	}
	
	@Override
	public boolean check(Session session) {
		return true;
	}
	
	@Override
	public String toString() {
		return this.photo.toString();
	}
}
