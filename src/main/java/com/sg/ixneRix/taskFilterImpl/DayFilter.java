/*
 * Task filter that accepts only on chosen weekdays, translating Monday-first day numbers into
 * Calendar's Sunday-first constants once at construction and comparing them against today.
 */
package com.sg.ixneRix.taskFilterImpl;

import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskFilter;

import java.util.Arrays;
import java.util.Calendar;

/**
 *  根据星期区分日期的过滤器
 *
 *
 */
public class DayFilter implements TaskFilter{
	
	private int[] days;
	
	/**
	 * @param days 一个数组 int类型元素（1 ~ 7分别表示周一~周日）
	 */
	public DayFilter(int[] days) {
		this.days = new int[days.length];
		for (int i = 0; i < days.length; i++) {
			int day = days[i];
			if(day < 1 || day > 7){
				throw new RuntimeException("[day < 1] or [day > 7]");
			}
			// Maps 1..7 (Monday..Sunday) to Calendar values: 1 becomes 2 (MONDAY), 7 becomes 0+1 =
			// 1 (SUNDAY).
			this.days[i] = day % 7 + 1;
		}
	}

	@Override
	public boolean accept(Session session) {
		boolean flag = false;
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		for (int i : days) {
			if(i == day){
				flag = true;
				break;
			}
		}
		return flag;
	}

	@Override
	public String toString() {
		return "days : "+Arrays.toString(days);
	}
}
