package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

/**
 * 配置检查: the config version and download address, and the notice version and address.
 */
public abstract class ConfigRequest extends ClientBaseRequest{

	@Override
	public void parseResponse(String response) throws Exception {
		// Eight slots in the order the server twin's success builds them.
		Object[] req = StringUtil.resolver(response, int.class, String.class, String.class, String.class,
				String.class, int.class, String.class, String.class);
		// A resolver failure propagates to the caller. A failed cast, unboxing a null int slot, or
		// a throwing handler is only printed, and parseResponse then returns normally.
		try {
			this.responseHandle((Integer) req[0], (String) req[1], (String) req[2], (String) req[3],
					(String) req[4], (Integer) req[5], (String) req[6], (String) req[7]);
		} catch(Exception e){
			  e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		// The short alias "cf" or the full name "Config" is sent, as useAlias selects.
		return StringUtil.build(this.useAlias?this.getAlias():this.getName());
	}

	@Override
	public String getAlias() {
		return "cf";
	}

	@Override
	public String getName() {
		return "Config";
	}

	public abstract void responseHandle(int configVersionCode, String configVersionName, String configUrl, String md5,
			String server, int noticeVersionCode, String noticeVersionName, String noticeUrl);
}
