/*
 * A shipping-price screen where the user picks a domestic address (province, city, district) or a
 * foreign region and country from one GridView, and a total price is worked out from a first-unit
 * price, an extra-unit price and a weight. The grid's adapter is swapped among five inner adapters
 * that all read the shared list fields; a tap narrows those lists, writes the chosen name into
 * dizi_s, dizi_ss or dizi_q, and installs the next level's adapter. iscountry remembers which tab
 * was last chosen so open() can reopen the matching level. Weight edits recompute total = first +
 * (weight - 1) * second.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrorel.Entity.Areas;
import com.cyrorel.Entity.City;
import com.cyrorel.Entity.Province;
import com.cyrorel.Entity.World.Country;
import com.cyrorel.Entity.World.Delta;
import com.cyrorel.util.AppData;

import java.util.ArrayList;
import java.util.List;

public class ZhuActivity_7_jiageguanli extends Activity {

	private GridView gridview;
	/**
	 * These empty initial lists are replaced in onCreate by the province data from AppData.
	 */
	private List<Province> provinceList = new ArrayList<Province>();
	/**
	 * Holds the cities of the currently chosen province. ShiAdapter reads this field each time it
	 * draws, so it must be reassigned before ShiAdapter is installed.
	 */
	private List<City> citieList = new ArrayList<City>();
	/**
	 * Holds the areas of the currently chosen city. QuAdapter reads it the same way, so it must be
	 * updated before QuAdapter is shown.
	 */
	private List<Areas> areasList = new ArrayList<Areas>();
	/**
	 * Read once from the AppData singleton when the activity is constructed. WorldAdapter_j lists
	 * these regions.
	 */
	private List<Delta> deltaList = AppData.getInstance().getDeltasList();
	/**
	 * Filled when a region is tapped in WorldAdapter_j and read by CountryAdapter_j.
	 */
	private List<Country> countrieList = new ArrayList<Country>();

	/**
	 * Labels for the three chosen levels: province or region, city or country, and district. The
	 * district label is cleared for foreign picks.
	 */
	private TextView dizi_s, dizi_ss, dizi_q;

	private RadioButton jaigeguanli_guonei, jaigeguanli_guowai;

	private TextView jiage_first, jiage_second;

	private EditText jiage_weight, jiage_total;

	/**
	 * Panel holding the tabs and the grid. open() shows it, and picking the last level hides it.
	 */
	private LinearLayout jaigeguanli_linearlayout;

	/**
	 * True while the domestic tab is active. jijianrendizhi sets it and open() reads it.
	 */
	private boolean iscountry = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu1_jiageguanli);

		gridview = (GridView) findViewById(R.id.gridview);

		dizi_s = (TextView) findViewById(R.id.dizi_s);
		dizi_ss = (TextView) findViewById(R.id.dizi_ss);
		dizi_q = (TextView) findViewById(R.id.dizi_q);

		jaigeguanli_guonei = (RadioButton) findViewById(R.id.jaigeguanli_guonei);
		jaigeguanli_guowai = (RadioButton) findViewById(R.id.jaigeguanli_guowai);

		jiage_first = (TextView) findViewById(R.id.jiage_first);

		jiage_second = (TextView) findViewById(R.id.jiage_second);

		jiage_weight = (EditText) findViewById(R.id.jiage_weight);

		jiage_total = (EditText) findViewById(R.id.jiage_total);

		jaigeguanli_linearlayout = (LinearLayout) findViewById(R.id.jaigeguanli_linearlayout);

		// Recomputes the total whenever the weight text changes.
		jiage_weight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Both price labels are parsed on every edit, so they must hold plain integer text
				// or parseInt throws NumberFormatException.
				int first = Integer.parseInt(jiage_first.getText().toString());
				int second = Integer
						.parseInt(jiage_second.getText().toString());
				// An emptied weight is reset to "1". That setText re-enters this watcher, which
				// then computes with weight 1. Only the first price counts at weight 1, for
				// example 10 + 0 * 5 = 10.
				if (jiage_weight.getText().length() < 1) {
					jiage_weight.setText("1");
				}
				int weight = Integer.parseInt(jiage_weight.getText().toString());
				// Example: first 10, second 5, weight 3 gives 10 + 2 * 5 = 20. A weight of 0 is
				// not clamped and gives 10 - 5 = 5.
				int total = first + (weight - 1) * second;
				jiage_total.setText(total + "");
			}
		});

		// The starting selection is the first province, its first city and that city's first area.
		// get(0) throws if any of these levels is empty.
		provinceList = AppData.getInstance().getProvinceList();
		citieList = provinceList.get(0).getCityList();
		areasList = citieList.get(0).getAreaList();

		dizi_s.setText(provinceList.get(0).getName().toString());
		dizi_ss.setText(citieList.get(0).getName().toString());
		dizi_q.setText(areasList.get(0).getName());

		// Starts on the province grid, which matches the initial true value of iscountry.
		gridview.setAdapter(new ShengAdapter());

		// If the total field is cleared, it is refilled with the same formula. The nested setText
		// re-enters this watcher, but the length is then at least 1, so the recursion stops there.
		jiage_total.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (jiage_total.length() < 1) {

					int first = Integer.parseInt(jiage_first.getText()
							.toString());
					int second = Integer.parseInt(jiage_second.getText()
							.toString());
					int weight = Integer.parseInt(jiage_weight.getText()
							.toString());

					int total = first + (weight - 1) * second;

					jiage_total.setText(total + "");

				}
			}
		});

	}

	/**
	 * Handles taps on the domestic and foreign tabs. The chosen tab is highlighted, the top-level
	 * adapter for that side is installed, and the choice is stored in iscountry.
	 */
	public void jijianrendizhi(View view) {

		switch (view.getId()) {

		case R.id.jaigeguanli_guonei:
			jaigeguanli_guonei.setBackgroundResource(R.drawable.radiobutton_blue);
			jaigeguanli_guowai
					.setBackgroundResource(R.drawable.radiobutton_white);
			gridview.setAdapter(new ShengAdapter());
			iscountry = true;
			break;

		case R.id.jaigeguanli_guowai:
			jaigeguanli_guowai.setBackgroundResource(R.drawable.radiobutton_blue);
			jaigeguanli_guonei
					.setBackgroundResource(R.drawable.radiobutton_white);
			gridview.setAdapter(new WorldAdapter_j());
			iscountry = false;
			break;

		default:
			break;

		}

	}

	/**
	 * Called after a region is tapped to show that region's countries from countrieList.
	 */
	public void jiguoneiwai() {
		gridview.setAdapter(new CountryAdapter_j());
	}

	/**
	 * Tapping one of the three address labels reopens the panel at that label's level. The adapter
	 * used depends on iscountry.
	 */
	public void open(View view) {

		switch (view.getId()) {

		case R.id.dizi_s:
			jaigeguanli_linearlayout.setVisibility(LinearLayout.VISIBLE);

			// The province label also re-checks the right tab and restores its highlight, so the
			// tabs match iscountry again.
			if (iscountry == true) {
				jaigeguanli_guonei.setChecked(true);
				jaigeguanli_guonei
						.setBackgroundResource(R.drawable.radiobutton_blue);
				jaigeguanli_guowai
						.setBackgroundResource(R.drawable.radiobutton_white);
				gridview.setAdapter(new ShengAdapter());
			} else {
				jaigeguanli_guowai.setChecked(true);
				jaigeguanli_guowai
						.setBackgroundResource(R.drawable.radiobutton_blue);
				jaigeguanli_guonei
						.setBackgroundResource(R.drawable.radiobutton_white);
				gridview.setAdapter(new WorldAdapter_j());
			}

			break;

		case R.id.dizi_ss:
			jaigeguanli_linearlayout.setVisibility(LinearLayout.VISIBLE);
			if (iscountry == true) {
				gridview.setAdapter(new ShiAdapter());
			} else {
				gridview.setAdapter(new CountryAdapter_j());
			}
			break;

		// Only the domestic side has a district level. On the foreign side the panel opens with
		// whatever adapter was last installed.
		case R.id.dizi_q:
			jaigeguanli_linearlayout.setVisibility(LinearLayout.VISIBLE);
			if (iscountry == true) {
				gridview.setAdapter(new QuAdapter());
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Looks up a country name by numeric code. The region value is code / 100; for example, code
	 * 1203 gives region 12, and that region's countries are then searched for value 1203. The
	 * result is the region name followed by the country name. It is an empty string for code 0 or
	 * when no country matches, because deltaname is filled only after a match.
	 */
	public String getCountry(long code) {
		String countryname = "";
		String deltaname = "";
		long delta = code / 100;
		boolean flag = false;
		if (code != 0) {
			List<Delta> deltas = AppData.getInstance().getDeltasList();

			for (int i = 0; i < deltas.size(); i++) {
				if (deltas.get(i).getValue() == delta) {

					for (int j = 0; j < deltas.get(i).getCountries().size(); j++) {
						if (deltas.get(i).getCountries().get(j).getValue() == code) {
							countryname = deltas.get(i).getCountries().get(j)
									.getName();
							flag = true;
						}
						if (flag) {
							break;
						}
					}
				}
				if (flag) {
					deltaname = deltas.get(i).getName();
					break;
				}
			}

		}
		return deltaname + countryname;

	}

	/**
	 * Splits a six-digit code into two-digit keys. For example, 110105 gives sheng 11, shi 1101 -
	 * 1100 = 1 and qu 110105 - 110100 = 5. It then walks province, city and area lists for those
	 * keys. Names are filled only when all three levels match, otherwise the result is empty.
	 */
	public String getdiqu(long code) {
		String ssq = "";
		if (code != 0) {
			String shengname = "";
			String shiname = "";
			String quname = "";
			long sheng = code / 10000;
			long shi = (code / 100) - sheng * 100;
			long qu = code - (code / 100) * 100;
			boolean flag = false;
			List<Province> provinces = AppData.getInstance().getProvinceList();

			for (int i = 0; i < provinces.size(); i++) {
				if (sheng == provinces.get(i).getKey()) {
					for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {
						if (provinces.get(i).getCityList().get(j).getKey() == shi) {
							for (int j2 = 0; j2 < provinces.get(i).getCityList()
									.get(j).getAreaList().size(); j2++) {
								if (provinces.get(i).getCityList().get(j)
										.getAreaList().get(j2).getKey() == qu) {
									quname = provinces.get(i).getCityList().get(j)
											.getAreaList().get(j2).getName();
									flag = true;
									break;
								}
							}
						}
						if (flag) {
							shiname = provinces.get(i).getCityList().get(j)
									.getName();
							break;
						}
					}
				}
				if (flag) {
					shengname = provinces.get(i).getName();
					break;
				}
			}

			ssq = shengname + shiname + quname;
		}

		return ssq;
	}

	/**
	 * 1 shows provinces, 2 shows cities and 3 shows districts. Any other number leaves the grid
	 * unchanged.
	 */
	public void setAdapter(int num) {

		switch (num) {
		case 1:
			gridview.setAdapter(new ShengAdapter());
			break;
		case 2:
			gridview.setAdapter(new ShiAdapter());
			break;
		case 3:
			gridview.setAdapter(new QuAdapter());
			break;

		default:
			break;
		}

	}

	/**
	 * Click handler that runs the default back behaviour.
	 */
	public void back(View view) {

		super.onBackPressed();
	}

	/**
	 * Province level. Each cell shows a province name, and tapping it moves to the city or
	 * district level.
	 */
	class ShengAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return provinceList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// Views are recycled. A ViewHolder is created only when a new item view is inflated;
			// otherwise it is read back from the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();

				// 通过LayoutInflater对象对gridview的item视图的填充

				convertView = getLayoutInflater().inflate(
						R.layout.activity_main_item, null);
				holder.textview = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(holder);// 设置tag对象
			} else {
				holder = (ViewHolder) convertView.getTag();// 获取tag对象

			}
			// 设置数据

			holder.textview.setText(provinceList.get(position).getName()
					.toString());
			// A new listener is set on every bind, so the captured position always matches the row
			// now shown.
			holder.textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Choosing a province resets the city and area to its first entries and
					// updates all three labels. This keeps ShiAdapter and QuAdapter on the new
					// province's data.
					citieList = provinceList.get(position).getCityList();
					areasList = provinceList.get(position).getCityList().get(0)
							.getAreaList();

					dizi_s.setText(provinceList.get(position).getName()
							.toString());
					dizi_ss.setText(provinceList.get(position).getCityList()
							.get(0).getName().toString());
					dizi_q.setText(provinceList.get(position).getCityList()
							.get(0).getAreaList().get(0).getName().toString());

					// If the name equals one of the string resources City_bj, City_sh, City_cq or
					// City_tj, the city grid is skipped and the district grid opens directly.
					if (getString(R.string.City_bj).equals(
							provinceList.get(position).getName().toString())
							|| getString(R.string.City_sh).equals(
									provinceList.get(position).getName()
											.toString())
							|| getString(R.string.City_cq).equals(
									provinceList.get(position).getName()
											.toString())
							|| getString(R.string.City_tj).equals(
									provinceList.get(position).getName()
											.toString())) {
						setAdapter(3);
					} else {
						setAdapter(2);
					}

				}
			});

			return convertView;
		}

	}

	/**
	 * City level, drawn from citieList.
	 */
	class ShiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return citieList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				// 通过LayoutInflater对象对gridview的item视图的填充

				convertView = getLayoutInflater().inflate(
						R.layout.activity_main_item, null);
				holder.textview = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(holder);// 设置tag对象
			} else {
				holder = (ViewHolder) convertView.getTag();// 获取tag对象

			}

			// 设置数据

			holder.textview
					.setText(citieList.get(position).getName().toString());
			holder.textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Choosing a city loads its areas and shows the first area as the default
					// district before the district grid opens.
					areasList = citieList.get(position).getAreaList();
					dizi_ss.setText(citieList.get(position).getName()
							.toString());
					dizi_q.setText(citieList.get(position).getAreaList().get(0)
							.getName().toString());
					setAdapter(3);
				}
			});

			return convertView;
		}

	}

	/**
	 * District level, drawn from areasList. It is the last domestic step.
	 */
	class QuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return areasList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				// 通过LayoutInflater对象对gridview的item视图的填充

				convertView = getLayoutInflater().inflate(
						R.layout.activity_main_item, null);
				holder.textview = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(holder);// 设置tag对象
			} else {
				holder = (ViewHolder) convertView.getTag();// 获取tag对象

			}
			// 设置数据

			holder.textview.setText(areasList.get(position).getName()
					.toString());
			holder.textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Writes the chosen district and closes the panel, which ends the domestic
					// selection.
					dizi_q.setText(areasList.get(position).getName().toString());
					jaigeguanli_linearlayout.setVisibility(LinearLayout.GONE);
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches the item TextView in the view's tag, so findViewById runs only when a view is
	 * inflated.
	 */
	static class ViewHolder {
		public TextView textview;

	}

	/**
	 * Foreign top level, listing the regions in deltaList.
	 */
	class WorldAdapter_j extends BaseAdapter {

		@Override
		public int getCount() {
			return deltaList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				// 通过LayoutInflater对象对gridview的item视图的填充

				convertView = getLayoutInflater().inflate(
						R.layout.activity_main_item, null);
				holder.textview = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(holder);// 设置tag对象
			} else {
				holder = (ViewHolder) convertView.getTag();// 获取tag对象

			}
			// 设置数据

			holder.textview.setText(deltaList.get(position).getName().toString());
			holder.textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Choosing a region loads its countries and shows the first one as the default
					// country. It clears the district label, which has no foreign meaning, and
					// then switches the grid to the countries.
					countrieList = deltaList.get(position).getCountries();
					dizi_s.setText(deltaList.get(position).getName().toString());
					dizi_ss.setText(countrieList.get(0).getName().toString());
					dizi_q.setText(null);

					jiguoneiwai();
				}
			});

			return convertView;
		}

	}

	/**
	 * Country level, drawn from countrieList. It is the last foreign step.
	 */
	class CountryAdapter_j extends BaseAdapter {

		@Override
		public int getCount() {
			return countrieList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				// 通过LayoutInflater对象对gridview的item视图的填充

				convertView = getLayoutInflater().inflate(
						R.layout.activity_main_item, null);
				holder.textview = (TextView) convertView
						.findViewById(R.id.textview);
				convertView.setTag(holder);// 设置tag对象
			} else {
				holder = (ViewHolder) convertView.getTag();// 获取tag对象

			}
			// 设置数据

			holder.textview.setText(countrieList.get(position).getName().toString());
			holder.textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Writes the chosen country into the second label and closes the panel.
					dizi_ss.setText(countrieList.get(position).getName().toString());
					jaigeguanli_linearlayout.setVisibility(LinearLayout.GONE);
				}
			});

			return convertView;
		}

	}

}
