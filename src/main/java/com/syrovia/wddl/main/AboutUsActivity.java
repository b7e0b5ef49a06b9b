/*
 * About-us screen that reuses its base activity, choosing rectangle item mode and item display
 * mode 0.
 */
package com.syrovia.wddl.main;

import com.syrovia.view.DzAboutUsActivity;
import com.syrovia.view.menu.ItemMode;

public class AboutUsActivity extends DzAboutUsActivity
{
	@Override
	protected ItemMode getItemMode() {
		return ItemMode.Rectangle;
	}
	
	@Override
	protected int getItemDisplayMode() {
		return 0;
	}
	
}
