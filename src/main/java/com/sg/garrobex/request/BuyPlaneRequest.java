/*
 * Buys a plane by its byte shop id for a session and passes the two reply strings, in reply order,
 * to the subclass.
 */
package com.sg.garrobex.request;

import com.sg.zalteZo.request.StringUtil;

public abstract class BuyPlaneRequest extends ClientBaseRequest {

	/** 会话id */
	private long sessionId;

	/** 飞机id */
	private byte planeShopId;

	public BuyPlaneRequest(long sessionId, byte planeShopId) {
		super();
		this.sessionId = sessionId;
		this.planeShopId = planeShopId;
	}

	/**
	 * Both fields are read as strings. The first cast goes to validAndRmb and the second to
	 * userData, so reordering the type list would swap them silently.
	 */
	@Override
	public void parseResponse(String resultXml) throws Exception {
		Object[] results = StringUtil.resolver(resultXml, String.class, String.class);
		try {
			responseHandle((String) results[0], (String) results[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toRequest() {
		return StringUtil.build(useAlias ? getAlias() : getName(), sessionId, planeShopId);
	}

	@Override
	public String getAlias() {
		return "j7";
	}

	@Override
	public String getName() {
		return "BuyPlane";
	}

	public abstract void responseHandle(String validAndRmb, String userData);
}
