/*
 * Logs in with the session id and decodes the largest reply here: an int, seven String arrays,
 * thirteen Strings and a final int, twenty-two values in all. Each value is cast by its index, and
 * the whole set is passed in the same order to the subclass's responseHandle. The resolver call
 * sits outside the try, so its failures leave parseResponse, while cast and handler failures are
 * only printed.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 玩家登录, 服务器响应此服务后,客户端才能真正与服务器进行通信.
 */
public abstract class LoginRequest extends ClientBaseRequest{
	
	private long sessionId;
	
	public LoginRequest(long sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void parseResponse(String response) throws Exception {
		// The class list is the decoding schema. Its positions 0 to 21 must line up with the
		// indexes read below and with the handler's parameters, so adding a value means updating
		// all three together.
		Object[] req = StringUtil.resolver(response, 
						int.class, 
						String[].class, String[].class,String[].class,String[].class,String[].class,String[].class,String[].class,String.class,
						String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,String.class,
						int.class);
		
		try {
			// Index 0 and index 21 are the only ints, and both rely on resolver boxing them as
			// Integer. A mismatch at either index skips the whole handler call.
			int canRecruitLine = (Integer) req[0];
			String[] canRecruit = (String[]) req[1];
			String[] notEstablish = (String[]) req[2];
			String[] establish = (String[]) req[3];
			String[] teamerResistance = (String[]) req[4];
			String[] teamerAttack = (String[]) req[5];
			String[] ongoing = (String[]) req[6];
			String[] finished = (String[]) req[7];
			// From index 8 on, every profile and currency value stays a String, including numeric
			// ones such as level and money, and the handler must parse them itself.
			String userId = (String) req[8];
			String nickName = (String) req[9];
			String headId = (String) req[10];
			String level = (String) req[11];
			String vipLv = (String) req[12];
			String money = (String) req[13];
			String silver = (String) req[14];
			String gold = (String) req[15];
			String heatRes = (String) req[16];
			String waterRes = (String) req[17];
			String plantRes = (String) req[18];
			String powerRes = (String) req[19];
			String lightRes = (String) req[20];
			int redPacketRemain = (Integer) req[21];
			this.responseHandle(canRecruitLine,canRecruit,notEstablish,establish,teamerResistance,teamerAttack,ongoing,finished,
					userId,nickName,headId,level,vipLv,money,silver,gold,heatRes,
					waterRes,plantRes,powerRes,lightRes,redPacketRemain);
		} catch(Exception e1){
			  e1.printStackTrace();
		}
		
	}

	@Override
	public String toRequest() {
		// Only the name or alias and the session id are sent.
		return StringUtil.build(this.useAlias?this.getAlias():this.getName(), sessionId);
	}
		
	@Override
	public String getAlias() {
		return "ff";
	}
	
	@Override
	public String getName() {
		return "Login";
	}
	
	/**
	 * 发起登录游戏服请求
	 */
	public abstract void responseHandle(int canRecruitLine,String[] canRecruit,String[] notEstablish,
			String[] establish,
			String[] teamerResistance,
			String[] teamerAttack,
			String[] ongoing,
			String[] finished,
			String userId,
			String nickName,
			String headId,
			String level,
			String vipLv,
			String money,
			String silver,
			String gold,
			String heatRes,
			String waterRes,
			String plantRes,
			String powerRes,
			String lightRes,
			int redPacketRemain);
}
