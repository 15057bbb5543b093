package com.sg.garrobex.entity;

public class UserTaskProgress implements Entity {

	/** 任务ID */
	private short taskId;

	/** 任务进度 */
	private int progress;

	/** 是否领取 */
	private byte count;

	/** 0表示普通任务 1表示时间任务 */
	private byte index;

	/**
	 * Four "$"-separated fields. Progress is the only int, taskId is a short, and the last two are
	 * bytes. Index 3 carries the task kind noted on index.
	 */
	public UserTaskProgress(String result) {
		String[] results = result.split("[$]");
		taskId = TypeConvertUtil.toShort(results[0]);
		progress = TypeConvertUtil.toInt(results[1]);
		count = TypeConvertUtil.toByte(results[2]);
		index = TypeConvertUtil.toByte(results[3]);
	}

	/**
	 * 获取任务ID
	 * 
	 * @return {@link short} taskId
	 */
	public short getTaskId() {
		return taskId;
	}

	/**
	 * 获取任务进度
	 * 
	 * @return {@link int} progress
	 */
	public int getProgress() {
		return progress;
	}

	/**
	 * 获取是否领取
	 * 
	 * @return {@link byte} count
	 */
	public byte getCount() {
		return count;
	}

	/**
	 * 获取0表示普通任务 1表示时间任务
	 * 
	 * @return {@link byte} index
	 */
	public byte getIndex() {
		return index;
	}
}
