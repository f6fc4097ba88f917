/*
 * Fills the shared region data once, then hosts three pages in a ViewPager. The fragments are
 * built up front in onCreate and kept in a list that the adapter hands back by position, so the
 * pager never makes its own. Every page change, whether from a swipe or from zhuye, reaches
 * setbackground through the page listener.
 */
package com.cyrorel.express;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.cyrorel.Entity.Areas;
import com.cyrorel.Entity.City;
import com.cyrorel.Entity.Province;
import com.cyrorel.Entity.World.Country;
import com.cyrorel.Entity.World.Delta;
import com.cyrorel.fragment.Fragment1_Business;
import com.cyrorel.fragment.Fragment2_Notification;
import com.cyrorel.fragment.Fragment3_Account;
import com.cyrorel.util.AppData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 登录后的主界面：业务、通知、我的三页，三个按钮与当前页保持一致。
 */
public class ZhuActivity extends FragmentActivity {
	private ViewPager main1_viewpage;
	private RadioButton zhu_yewu, zhu_tonzhi, zhu_wode;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu);
		// 地区数据只加载一次
		if (AppData.getInstance().getProvinceList().size() == 0
				&& AppData.getInstance().getDeltasList().size() == 0) {
			// Loading happens only when both lists are empty; if either already has entries, they
			// are used as they are.
			loadDiqu();
		}
		main1_viewpage = (ViewPager) findViewById(R.id.main1_viewpage);
		zhu_yewu = (RadioButton) findViewById(R.id.zhu_yewu);
		zhu_tonzhi = (RadioButton) findViewById(R.id.zhu_tonzhi);
		zhu_wode = (RadioButton) findViewById(R.id.zhu_wode);
		fragments.add(new Fragment1_Business(main1_viewpage, this));
		fragments.add(new Fragment2_Notification());
		fragments.add(new Fragment3_Account());
		// 三页都保留，业务页只建一次，它的广播接收器也只注册一次
		main1_viewpage.setOffscreenPageLimit(2);
		// The adapter returns the instances in fragments, so the order they were added is the page
		// order 0, 1, 2 that zhuye and setbackground rely on.
		main1_viewpage.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		// setCurrentItem from zhuye also fires onPageSelected when the page changes, so button
		// taps and swipes restyle the buttons the same way.
		main1_viewpage.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setbackground(position);
			}
		});
	}

	// 底部按钮的点击事件
	public void zhuye(View v) {
		// Each button id maps to the page with the same index as its fragment; other ids leave the
		// page unchanged.
		switch (v.getId()) {
		case R.id.zhu_yewu:
			main1_viewpage.setCurrentItem(0);
			break;
		case R.id.zhu_tonzhi:
			main1_viewpage.setCurrentItem(1);
			break;
		case R.id.zhu_wode:
			main1_viewpage.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	private void setbackground(int position) {
		// Only the button at position is checked and blue; for position 1 the notification button
		// turns blue and the other two turn white.
		RadioButton[] buttons = { zhu_yewu, zhu_tonzhi, zhu_wode };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setChecked(i == position);
			buttons[i].setBackgroundResource(i == position ? R.drawable.radiobutton_blue
					: R.drawable.radiobutton_white);
		}
	}

	class FragmentAdapter extends FragmentStatePagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Hands back the prebuilt fragment instead of a new one, so getCount is 3.
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	// 从 R.raw.province 和 R.raw.country 读取省市区、洲和国家
	private void loadDiqu() {
		try {
			// The province file is an array of provinces, each with key, name and cityList; each
			// city has key, name and an areaList of key and name.
			JSONArray sheng = new JSONArray(readRaw(R.raw.province));
			for (int i = 0; i < sheng.length(); i++) {
				JSONObject p = sheng.getJSONObject(i);
				Province province = new Province();
				province.setKey(p.getInt("key"));
				province.setName(p.getString("name"));
				JSONArray shi = p.getJSONArray("cityList");
				for (int j = 0; j < shi.length(); j++) {
					JSONObject c = shi.getJSONObject(j);
					City city = new City();
					city.setKey(c.getInt("key"));
					city.setName(c.getString("name"));
					JSONArray qu = c.getJSONArray("areaList");
					for (int k = 0; k < qu.length(); k++) {
						Areas area = new Areas();
						area.setKey(qu.getJSONObject(k).getInt("key"));
						area.setName(qu.getJSONObject(k).getString("name"));
						// Packs the three keys into one value: province 11, city 1, area 5 gives
						// 11*10000 + 1*100 + 5 = 110105. City and area keys must stay under 100
						// for the parts not to overlap.
						area.setValue(province.getKey() * 10000L + city.getKey() * 100 + area.getKey());
						city.getAreaList().add(area);
					}
					province.getCityList().add(city);
				}
				AppData.getInstance().getProvinceList().add(province);
			}
			// The country file is an array of groups with value, name and countries, each country
			// with its own value and name.
			JSONArray zhou = new JSONArray(readRaw(R.raw.country));
			for (int i = 0; i < zhou.length(); i++) {
				JSONObject d = zhou.getJSONObject(i);
				Delta delta = new Delta();
				delta.setValue(d.getLong("value"));
				delta.setName(d.getString("name"));
				JSONArray guo = d.getJSONArray("countries");
				for (int j = 0; j < guo.length(); j++) {
					Country country = new Country();
					country.setValue(guo.getJSONObject(j).getLong("value"));
					country.setName(guo.getJSONObject(j).getString("name"));
					delta.getCountries().add(country);
				}
				AppData.getInstance().getDeltasList().add(delta);
			}
		} catch (JSONException e) {
			// Parsing stops at the first bad entry; whatever was added to AppData before it stays
			// there.
			e.printStackTrace();
		}
	}

	private String readRaw(int id) {
		InputStream in = getResources().openRawResource(id);
		// The \\A delimiter matches only at the start of input, so next returns the whole resource
		// as one UTF-8 string.
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = scanner.next();
		scanner.close();
		return text;
	}
}
