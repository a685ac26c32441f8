/*
 * Declares callbacks that each deliver one changed widget property (class, package, title,
 * subtitle, icon, URL, width, height), a loaded config, a selected item or a value keyed by item
 * id, plus a bare onRefresh.
 */
package app.widget7;

import com.dalnorio.lib.base.bean.WidgetCfgBean;

import app.dispatch3.EditWidgetConfig;

public abstract interface WidgetListener {
	
	void onClassChanged(String className);

	void onConfigLoaded(WidgetCfgBean config);

	void onHeightChanged(int height);

	void onIconChanged(String icon);

	void onItemSelected(EditWidgetConfig itemConfig);

	void onPackageChanged(String packageName);

	void onRefresh();

	void onSubtitleChanged(String subtitle);

	void onTitleChanged(String title);

	void onUrlChanged(String url);
	
	void onValueChanged(int itemId, Object value);
	
	void onWidthChanged(int width);
}
