/*
 * Task filter that accepts only while the current time lies strictly between two dates fixed at
 * construction.
 */
package com.sg.ixneRix.taskFilterImpl;

import com.sg.zalteZo.request.Session;
import com.sg.rallalin.TaskFilter;

import java.util.Calendar;
import java.util.Date;

/**
 * 根据日期过滤的任务过滤器 <n>
 * 可以制定任务从什么起始日期的什么时分秒生效 <n> 到什么结束日期结束生效
 * 
 *
 */
public class DateFilter implements TaskFilter{
	
	private Date min;
	private Date max;
	
	/**
	 * @param min 最小日期
	 * @param max 最大日期
	 */
	public DateFilter(Date min , Date max){
		if(max.before(min)){
			throw new RuntimeException("[min < max] ");
		}
		this.min = min;
		this.max = max;
	}

	@Override
	public boolean accept(Session session) {
		Date now = Calendar.getInstance().getTime() ;
		// Both comparisons are strict, so a time exactly equal to min or max is rejected; the
		// session is not read.
		return now.after(min) && now.before(max);
	}

	@Override
	public String toString() {
		return "min : "+min +"   max  : "+max;
	}
	
}
