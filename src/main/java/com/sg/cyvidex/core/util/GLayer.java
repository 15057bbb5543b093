package com.sg.cyvidex.core.util;

/**
 * The stage layers, bottom to top. GStage.init adds one GLayerGroup per layer to the stage root in
 * this declaration order, so a later layer always draws above an earlier one and the z-order inside
 * a layer is its child order.
 */
public enum GLayer {
	bottom, map, sprite, ui, top;

	/**
	 * One group per constant, shared by every user of the enum and set by GStage.init.
	 */
	private GLayerGroup group;

	/**
	 * Null until GStage.init has built the layers.
	 */
	public GLayerGroup getGroup() {
		return group;
	}

	void setGroup(GLayerGroup group) {
		this.group = group;
	}
}
