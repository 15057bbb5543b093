/*
 * Tracks a user's progress on one task: a progress int, a completion count and an index flag.
 * Parsing expects "userId$taskId$progress$count$index", while toString writes everything after
 * userId, so its output begins with taskId. Setters call the inherited update() after storing.
 */
package com.sg.db.entity;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.TypesUtils;

/**
 * 玩家任务对应进度
 * 
 */
public class UserTaskProgress extends EntityHandle {
	private int userId;
	/**
	 * No initializer, so a no-argument instance starts with taskId 0.
	 */
	private short taskId;
	private int progress = 0;	// 进度目标
	private byte count = 0;		// 已完成次数
	private byte index = 0;		// 1:数值 2:次数
	
	public UserTaskProgress() {
	}

	public UserTaskProgress(String value) {
		String[] datas = value.split("[$]");
		this.userId = TypesUtils.toInt(datas[0]);
		this.taskId = TypesUtils.toShort(datas[1]);
		// progress is the only int read after userId; taskId narrows to short and the last two
		// pieces to byte.
		this.progress = TypesUtils.toInt(datas[2]);
		this.count = TypesUtils.toByte(datas[3]);
		this.index = TypesUtils.toByte(datas[4]);
	}

	public void setUserId(int userId) {
		this.userId = userId;
		update();
	}

	public int getUserId() {
		return userId;
	}

	public void setTaskId(short taskId) {
		this.taskId = taskId;
		update();
	}
	
	public short getTaskId() {
		return taskId;
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
		update();
	}

	public int getProgress() {
		return progress;
	}

	public void setCount(byte count) {
		this.count = count;
		update();
	}

	public byte getCount() {
		return count;
	}
	
	public void setIndex(byte index) {
		this.index = index;
		update();
	}
	
	public byte getIndex() {
		return index;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		// Field order here must stay in step with datas[1] to datas[4] in the string constructor.
		buffer.append(javaToString(taskId)).append("$");
		buffer.append(javaToString(progress)).append("$");
		buffer.append(javaToString(count)).append("$");
		buffer.append(javaToString(index));
		return buffer.toString();
	}
}
