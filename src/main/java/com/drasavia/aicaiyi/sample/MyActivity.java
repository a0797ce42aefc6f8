/*
 * Main screen with four bottom tabs, each lazily backed by one fragment placed in realtabcontent.
 * The parallel arrays TAB_LABELS, TAB_FRAGMENTS, TAB_ICONS and TAB_ICONS_SELECTED are indexed by
 * tab position and must keep the same length and order. Every switch, whether from a tab click,
 * the index fragment's callback or a tab number delivered by a new intent, goes through selectTab,
 * which keeps the current index, the fragment visibility and the icon and text colours in step.
 */
package com.drasavia.aicaiyi.sample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavia.aicaiyi.R;
import com.drasavia.aicaiyi.sample.fragment.CaiyixiuFragment;
import com.drasavia.aicaiyi.sample.fragment.IndexFragment;
import com.drasavia.aicaiyi.sample.fragment.MeFragment;
import com.drasavia.aicaiyi.sample.fragment.XuecaiyiFragment;

/**
 * 主界面：底部标签 首页 / 学彩艺 / 才艺圈 / 我，碎片在 realtabcontent 中切换
 */
public class MyActivity extends FragmentActivity implements
		IndexFragment.IndexFragmentListener {

	/**
	 * Static reference to the last created instance, set in onCreate so code elsewhere can reach
	 * this activity.
	 */
	public static Activity activity;

	private static final String[] TAB_LABELS = { "首页", "学彩艺", "才艺圈", "我" };
	private static final Class<?>[] TAB_FRAGMENTS = { IndexFragment.class,
			XuecaiyiFragment.class, CaiyixiuFragment.class, MeFragment.class };
	private static final int[] TAB_ICONS = { R.drawable.tab_index_dark,
			R.drawable.tab_study_dark, R.drawable.tab_cricle_dark, R.drawable.tab_info_dark };
	private static final int[] TAB_ICONS_SELECTED = { R.drawable.tab_index_light,
			R.drawable.tab_study_light, R.drawable.tab_cricle_light, R.drawable.tab_info_light };

	private final Fragment[] fragments = new Fragment[TAB_LABELS.length];
	private final View[] tabViews = new View[TAB_LABELS.length];
	/**
	 * -1 means no tab is shown yet, so the first selectTab(0) has nothing to hide.
	 */
	private int current = -1;
	/**
	 * -1 means no switch is waiting; onNewIntent stores the requested index and onResume consumes
	 * it.
	 */
	private int pendingTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.main);
		LinearLayout tabs = (LinearLayout) findViewById(R.id.tabs);
		for (int i = 0; i < TAB_LABELS.length; i++) {
			final int index = i;
			View tab = getLayoutInflater().inflate(R.layout.main_botton_tab, tabs, false);
			((TextView) tab.findViewById(R.id.textview)).setText(TAB_LABELS[i]);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			// Width 0 with weight 1 gives each of the four tabs an equal share of the bar.
			tabs.addView(tab, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			tabViews[i] = tab;
		}
		selectTab(0);
	}

	/** 带 "tab" 的 intent（支付成功页的返回首页）：本界面可能已停止并保存了状态，到 onResume 再切换 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		pendingTab = intent.getIntExtra("tab", -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingTab >= 0) {
			// Runs here rather than in onNewIntent because committing a fragment transaction after
			// the state has been saved throws IllegalStateException.
			selectTab(pendingTab);
			pendingTab = -1;
		}
	}

	/** 切换标签；碎片在第一次选中时创建，之后只显示或隐藏 */
	public void selectTab(int index) {
		// A click on the tab already shown does nothing, not even an icon refresh.
		if (index == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current >= 0) {
			ft.hide(fragments[current]);
		}
		if (fragments[index] == null) {
			// Fragments stay in this array and are hidden rather than removed, so each tab keeps
			// its views and state while another tab is shown.
			fragments[index] = Fragment.instantiate(this, TAB_FRAGMENTS[index].getName());
			ft.add(R.id.realtabcontent, fragments[index]);
		} else {
			ft.show(fragments[index]);
		}
		ft.commit();
		current = index;
		for (int i = 0; i < tabViews.length; i++) {
			((ImageView) tabViews[i].findViewById(R.id.imageview))
					.setImageResource(i == index ? TAB_ICONS_SELECTED[i] : TAB_ICONS[i]);
			((TextView) tabViews[i].findViewById(R.id.textview)).setTextColor(getResources()
					.getColor(i == index ? R.color.main_botton_text_color
							: R.color.bottom_text_color_normal));
		}
	}

	/** 首页的分类按钮：切到学彩艺 */
	@Override
	public void setSelectedMusic() {
		selectTab(1);
	}
}
