// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.ui.view;

import com.bridetra.platform.single.ui.DKRecommendActivity;
import com.bridetra.platform.single.view.BaseView;

public class RecommendMainView extends BaseView {
	public RecommendMainView(DKRecommendActivity activity) {
	}
}
