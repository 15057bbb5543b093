// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.control;

public enum ViewType {
	VT_RecommendMainView, VT_ApkUpgradeManagerView, VT_PayMainBaseView
}
