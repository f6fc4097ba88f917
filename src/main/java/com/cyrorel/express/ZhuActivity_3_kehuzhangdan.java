/*
 * Shows a customer bill list of picked-up packages and lets the user narrow it by sender name, pay
 * type, pickup date or a search string. Two list fields start from the same AppData source:
 * shuaxinkageItemlist is what every filter scans, and packageItemlist is what HavetakeAdapter
 * displays and setZhi totals. Each filter builds a result list, assigns it to packageItemlist,
 * calls notifyDataSetChanged and setZhi, then hides its own dropdown layout. Filters replace one
 * another rather than combine, because each one scans the unfiltered source. Three buttons toggle
 * three dropdown layouts, with a hidden flag per layout, and opening one dropdown hides the other
 * two.
 */
package com.cyrorel.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.util.AppData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class ZhuActivity_3_kehuzhangdan extends Activity {

	private ListView yundanxinxi_list;
	/**
	 * The list currently shown and totaled; every filter and the search reassign it, and the
	 * adapter reads this field on each call, so a reassignment plus notifyDataSetChanged is enough
	 * to redraw.
	 */
	private List<PackageItem> packageItemlist = AppData.getInstance().getQujian().getItemYiList();
	/**
	 * The source every filter and the search loop over; nothing in this class reassigns it, so the
	 * filters always start from the same items.
	 */
	private List<PackageItem> shuaxinkageItemlist = AppData.getInstance().getQujian().getItemYiList();
	private Button kehu, leixing, shijian;
	private LinearLayout kehulayout, leixinglayout, shijianlayout;
	private HavetakeAdapter adapter;
	private ClienteleAdapter clienteleAdapter;
	private TypeAdapter typeAdapter;
	private TimeAdapter timeAdapter;
	private ListView kehuzhangdan_kehu, kehuzhangdan_leixing, kehuzhangdan_shijian;
	private List<String> typelist = new ArrayList<String>();
	private List<String> timelist = new ArrayList<String>();
	private List<String> namelist = new ArrayList<String>();
	private TextView zhangdan_jiage, zhangdan_num;
	private EditText kehuzhangdan_sousuo;
	/**
	 * Running total rebuilt from zero on each setZhi call.
	 */
	private double money;

	/**
	 * Each flag mirrors whether its dropdown layout is hidden; every place that changes a layout's
	 * visibility also updates its flag, so a button press knows whether to open or close.
	 */
	private boolean kehuHidden = true;
	private boolean leixingHidden = true;
	private boolean shijianHidden = true;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu1_kehuzhangdan);

		yundanxinxi_list = (ListView) findViewById(R.id.yundanxinxi_list);
		// Runs before any adapter is attached, so namelist, typelist and timelist already hold
		// their entries when the dropdown adapters first ask for getCount.
		adddata();
		kehu = (Button) findViewById(R.id.kehu);
		leixing = (Button) findViewById(R.id.leixing);
		shijian = (Button) findViewById(R.id.shijian);
		kehulayout = (LinearLayout) findViewById(R.id.kehulayout);
		leixinglayout = (LinearLayout) findViewById(R.id.leixinglayout);
		shijianlayout = (LinearLayout) findViewById(R.id.shijianlayout);
		kehuzhangdan_kehu = (ListView) findViewById(R.id.kehuzhangdan_kehu);
		kehuzhangdan_leixing = (ListView) findViewById(R.id.kehuzhangdan_leixing);
		kehuzhangdan_shijian = (ListView) findViewById(R.id.kehuzhangdan_shijian);
		kehuzhangdan_kehu.setAdapter(clienteleAdapter);

		yundanxinxi_list.setDivider(null);
		kehuzhangdan_sousuo = (EditText) findViewById(R.id.kehuzhangdan_sousuo);
		zhangdan_jiage = (TextView) findViewById(R.id.zhangdan_jiage);
		zhangdan_num = (TextView) findViewById(R.id.zhangdan_num);
		// Called once the two summary TextViews are found, so the count and total cover the full
		// list before any filter is chosen.
		setZhi();
		adapter = new HavetakeAdapter();
		clienteleAdapter = new ClienteleAdapter();
		typeAdapter = new TypeAdapter();
		timeAdapter = new TimeAdapter();
		yundanxinxi_list.setAdapter(adapter);
		kehuzhangdan_kehu.setAdapter(clienteleAdapter);

		kehuzhangdan_leixing.setAdapter(typeAdapter);
		kehuzhangdan_shijian.setAdapter(timeAdapter);

		// Opens the detail page of the clicked bill
		yundanxinxi_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked item goes into shared AppData for the detail screen to read;
						// position indexes packageItemlist, the filtered list the adapter is
						// showing, so it picks the row the user actually sees. The activity is
						// then finished, so it leaves the back stack.
						AppData.getInstance().getQujian()
								.setPackageItem(packageItemlist.get(position));
						Intent intent = new Intent(
								ZhuActivity_3_kehuzhangdan.this,
								ZhuActivity_3_kehuzhangdan_item.class);
						intent.putExtra("type", 1);
						startActivity(intent);
						finish();
					}
				});

		// Filter by customer name; the first entry shows all
		kehuzhangdan_kehu
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position indexes namelist directly because ClienteleAdapter draws
						// namelist in order. Matching is exact equals on the sender name, so two
						// items from the same sender both pass. Position 0 assigns the source list
						// itself instead of building a new one.
						List<PackageItem> list = new ArrayList<PackageItem>();
						if (position == 0) {
							list = shuaxinkageItemlist;
						} else {
							String sousuotype = namelist.get(position);
							for (int i = 0; i < shuaxinkageItemlist.size(); i++) {
								if (sousuotype.equals(shuaxinkageItemlist.get(
										i).getSenderAddress().getName())) {
									list.add(shuaxinkageItemlist.get(i));
								}
							}
						}
						packageItemlist = list;
						adapter.notifyDataSetChanged();
						setZhi();
						kehulayout.setVisibility(View.INVISIBLE);
						kehuHidden = true;

					}
				});
		// Filter by pay type; the first entry shows all
		kehuzhangdan_leixing
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions 1 to 3 map to pay types 0 to 2 through position minus one; for
						// example, the second entry (position 1) keeps only items whose
						// getPayType() is 0. typelist has four entries, so no other position can
						// be tapped.
						List<PackageItem> list = new ArrayList<PackageItem>();
						if (position == 0) {
							list = shuaxinkageItemlist;
						} else if (position - 1 == 0) {
							for (int i = 0; i < shuaxinkageItemlist.size(); i++) {
								if (shuaxinkageItemlist.get(i).getPayType() == 0) {
									list.add(shuaxinkageItemlist.get(i));
								}
							}
						} else if (position - 1 == 1) {
							for (int i = 0; i < shuaxinkageItemlist.size(); i++) {
								if (shuaxinkageItemlist.get(i).getPayType() == 1) {
									list.add(shuaxinkageItemlist.get(i));
								}
							}
						} else if (position - 1 == 2) {
							for (int i = 0; i < shuaxinkageItemlist.size(); i++) {
								if (shuaxinkageItemlist.get(i).getPayType() == 2) {
									list.add(shuaxinkageItemlist.get(i));
								}
							}
						}
						packageItemlist = list;
						adapter.notifyDataSetChanged();
						setZhi();
						leixinglayout.setVisibility(View.INVISIBLE);
						leixingHidden = true;
					}
				});
		// Filter by pickup time: all, today, this month, this year
		kehuzhangdan_shijian
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						List<PackageItem> list = new ArrayList<PackageItem>();
						// Time.setToNow gives the current local date; SimpleDateFormat also
						// formats in the default time zone, so both sides of each comparison use
						// the same calendar.
						Time t = new Time();
						t.setToNow();
						int year = t.year;
						// Time.month is zero-based, "MM" is one-based
						int month = t.month + 1;
						int date = t.monthDay;
						// Each branch compares year, month and day as integers parsed from
						// formatted strings. Items with a null pickup time are dropped by every
						// branch except position 0. Position 2 checks year and month together, so
						// the same month of an earlier year does not pass.
						if (position == 0) {
							list = shuaxinkageItemlist;
						} else if (position == 1) {
							for (int i = 0; i < shuaxinkageItemlist.size(); i++) {
								// The formatters are built anew for each item inside the loop;
								// they are only used here to pull single date fields.
								SimpleDateFormat sdf1 = new SimpleDateFormat(
										"yyyy");
								SimpleDateFormat sdf2 = new SimpleDateFormat(
										"MM");
								SimpleDateFormat sdf3 = new SimpleDateFormat(
										"dd");
								if (shuaxinkageItemlist.get(i).getGettingTime() != null
										&& Integer.parseInt(sdf1.format(shuaxinkageItemlist
												.get(i).getGettingTime())) == year
										&& Integer.parseInt(sdf2.format(shuaxinkageItemlist
												.get(i).getGettingTime())) == month
										&& Integer.parseInt(sdf3.format(shuaxinkageItemlist
												.get(i).getGettingTime())) == date) {
									list.add(shuaxinkageItemlist.get(i));
								}
							}
						} else if (position == 2) {
							for (int i = 0; i < shuaxinkageItemlist.size(); i++) {
								SimpleDateFormat sdf1 = new SimpleDateFormat(
										"yyyy");
								SimpleDateFormat sdf2 = new SimpleDateFormat(
										"MM");
								if (shuaxinkageItemlist.get(i).getGettingTime() != null
										&& Integer.parseInt(sdf1.format(shuaxinkageItemlist
												.get(i).getGettingTime())) == year
										&& Integer.parseInt(sdf2.format(shuaxinkageItemlist
												.get(i).getGettingTime())) == month) {
									list.add(shuaxinkageItemlist.get(i));
								}
							}
						} else if (position == 3) {
							for (int i = 0; i < shuaxinkageItemlist.size(); i++) {
								SimpleDateFormat sdf1 = new SimpleDateFormat(
										"yyyy");
								if (shuaxinkageItemlist.get(i).getGettingTime() != null
										&& Integer.parseInt(sdf1.format(shuaxinkageItemlist
												.get(i).getGettingTime())) == year) {
									list.add(shuaxinkageItemlist.get(i));
								}
							}
						}
						packageItemlist = list;
						adapter.notifyDataSetChanged();
						setZhi();
						shijianlayout.setVisibility(View.INVISIBLE);
						shijianHidden = true;
					}
				});

		// Each button toggles its own filter list and hides the others
		kehu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening this dropdown also hides the other two and sets their flags back to
				// true, so each of those buttons opens its own dropdown on the next press.
				if (kehuHidden) {
					kehulayout.setVisibility(View.VISIBLE);
					kehuHidden = false;
					leixinglayout.setVisibility(View.INVISIBLE);
					shijianlayout.setVisibility(View.INVISIBLE);
					leixingHidden = true;
					shijianHidden = true;
				} else {
					kehulayout.setVisibility(View.INVISIBLE);
					kehuHidden = true;
				}
			}
		});
		leixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leixingHidden) {
					kehulayout.setVisibility(View.INVISIBLE);
					shijianlayout.setVisibility(View.INVISIBLE);
					leixinglayout.setVisibility(View.VISIBLE);
					leixingHidden = false;
					kehuHidden = true;
					shijianHidden = true;
				} else {
					leixinglayout.setVisibility(View.INVISIBLE);
					leixingHidden = true;
				}
			}
		});
		shijian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shijianHidden) {
					kehulayout.setVisibility(View.INVISIBLE);
					leixinglayout.setVisibility(View.INVISIBLE);
					shijianlayout.setVisibility(View.VISIBLE);
					shijianHidden = false;
					kehuHidden = true;
					leixingHidden = true;
				} else {
					shijianlayout.setVisibility(View.INVISIBLE);
					shijianHidden = true;
				}
			}
		});

	}

	// Fills the entries of the customer, type and time filter lists
	public void adddata() {

		// The fixed first entry is the one the customer handler treats as position 0. Sender names
		// follow once each, in first-seen order, so each position above 0 maps to a distinct name.
		// For example, senders A, B, A give the entries first entry, A, B. The contains check
		// scans the whole list for each item.
		namelist.add("\u934f\u3129\u5134");
		for (int i = 0; i < shuaxinkageItemlist.size(); i++) {
			if (!(namelist.contains(shuaxinkageItemlist.get(i)
					.getSenderAddress().getName().toString()))) {
				namelist.add(shuaxinkageItemlist.get(i).getSenderAddress()
						.getName().toString());
			}
		}

		// Order matters: position 0 is the entry that shows everything, and positions 1 to 3 line
		// up with pay types 0 to 2 in the type handler.
		typelist.add("\u934f\u3129\u5134");
		typelist.add("\u941c\u626e\u7ca8");
		typelist.add("\u9352\u9881\u7caf");
		typelist.add("\u93c8\u5822\u7ca8");

		// Order matters here too: the time handler picks its date match by position, so these four
		// entries must stay in the order it tests them.
		timelist.add("\u934f\u3129\u5134");
		timelist.add("\u93c8\ue100\u3049\u951f\ufffd?");
		timelist.add("\u93c8\ue101\u6e40\u951f\ufffd?");
		timelist.add("\u93c8\ue100\u52fe\u951f\ufffd?");

	}

	// Searches bills by sender name or telephone
	public void sousuo(View view) {
		List<PackageItem> list = new ArrayList<PackageItem>();
		String sousuotype = kehuzhangdan_sousuo.getText().toString();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard after the query is read, so the results list is not covered.
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		// An item matches when the query is a substring of either the sender name or the
		// telephone; for example, the query 138 matches any telephone containing those three
		// digits. Empty input takes the list from AppData again instead of from
		// shuaxinkageItemlist.
		if (!("".equals(sousuotype)) && sousuotype != null) {
			for (int i = 0; i < shuaxinkageItemlist.size(); i++) {
				if ((shuaxinkageItemlist.get(i).getSenderAddress().getName()
						.toString().indexOf(sousuotype) != -1)
						|| (shuaxinkageItemlist.get(i).getSenderAddress()
								.getTelephone().toString().indexOf(sousuotype) != -1)) {
					list.add(shuaxinkageItemlist.get(i));
				}
			}
			packageItemlist = list;
			adapter.notifyDataSetChanged();
			setZhi();
		} else {
			packageItemlist = AppData.getInstance().getQujian().getItemYiList();
			adapter.notifyDataSetChanged();
			setZhi();
		}
	}

	// Shows the number of bills and their total price
	public void setZhi() {
		// The total is reset so repeated calls don't accumulate. The display is rounded to two
		// decimals through Math.round(money * 100) / 100.0; for example, 3.456 becomes 345.6,
		// rounds to 346, and shows as 3.46. An empty list shows a count of 0 and a total of 0.0.
		money = 0;
		for (int i = 0; i < packageItemlist.size(); i++) {
			money += packageItemlist.get(i).getPrice();
		}
		zhangdan_num.setText(String.valueOf(packageItemlist.size()));
		zhangdan_jiage.setText(String.valueOf(Math.round(money * 100) / 100.0));
	}

	/**
	 * Row adapter for the bill list; it reads packageItemlist on every call instead of holding its
	 * own copy. getItem returns the position, not the item, so callers index packageItemlist
	 * themselves.
	 */
	class HavetakeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return packageItemlist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no view to reuse; its six TextViews are
			// cached in a ViewHolder tag, so a reused row skips the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_kehuyundan, null);
				holder.yundan_riqi = (TextView) convertView
						.findViewById(R.id.yundan_riqi);
				holder.yundan_kehu = (TextView) convertView
						.findViewById(R.id.yundan_kehu);
				holder.yundan_phone = (TextView) convertView
						.findViewById(R.id.yundan_phone);
				holder.yundan_yundannum = (TextView) convertView
						.findViewById(R.id.yundan_yundannum);
				holder.yundan_jiage = (TextView) convertView
						.findViewById(R.id.yundan_jiage);
				holder.yundan_pinjia = (TextView) convertView
						.findViewById(R.id.yundan_pinjia);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A null pickup time shows the Weitianxie string resource instead of a formatted date.
			if (packageItemlist.get(position).getGettingTime() != null) {
				SimpleDateFormat sdf2 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				holder.yundan_riqi.setText(sdf2.format(packageItemlist.get(position)
						.getGettingTime()));
			} else {
				holder.yundan_riqi.setText(getString(R.string.Weitianxie));
			}
			holder.yundan_kehu.setText(packageItemlist.get(position)
					.getSenderAddress().getName());
			holder.yundan_phone.setText(packageItemlist.get(position)
					.getSenderAddress().getTelephone());
			holder.yundan_yundannum.setText(packageItemlist.get(position)
					.getTicketNo());
			// Price and rating go through String.valueOf so that their numeric values are shown as
			// text.
			holder.yundan_jiage.setText(String.valueOf(packageItemlist.get(position)
					.getPrice()));
			holder.yundan_pinjia.setText(String.valueOf(packageItemlist.get(position)
					.getRating()));
			return convertView;
		}
	}

	/**
	 * Holds the six TextViews of one bill row, stored as the row view's tag.
	 */
	class ViewHolder {
		public TextView yundan_riqi;
		public TextView yundan_kehu;
		public TextView yundan_phone;
		public TextView yundan_yundannum;
		public TextView yundan_jiage;
		public TextView yundan_pinjia;
	}

	/**
	 * Each of the three dropdown adapters uses the nametextview layout and NameViewHolder; they
	 * differ only in which string list they read, so a list's positions match what the user taps.
	 */
	class ClienteleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return namelist.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			NameViewHolder holder;
			if (convertView == null) {
				holder = new NameViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.nametextview, null);
				holder.kehu_name = (TextView) convertView
						.findViewById(R.id.nametextview);
				convertView.setTag(holder);
			} else {
				holder = (NameViewHolder) convertView.getTag();
			}
			holder.kehu_name.setText(namelist.get(position));
			return convertView;
		}
	}

	class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return typelist.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			NameViewHolder holder;
			if (convertView == null) {
				holder = new NameViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.nametextview, null);
				holder.kehu_name = (TextView) convertView
						.findViewById(R.id.nametextview);
				convertView.setTag(holder);
			} else {
				holder = (NameViewHolder) convertView.getTag();
			}
			holder.kehu_name.setText(typelist.get(position));
			return convertView;

		}
	}

	class TimeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return timelist.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			NameViewHolder holder;
			if (convertView == null) {
				holder = new NameViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.nametextview, null);
				holder.kehu_name = (TextView) convertView
						.findViewById(R.id.nametextview);
				convertView.setTag(holder);
			} else {
				holder = (NameViewHolder) convertView.getTag();
			}
			holder.kehu_name.setText(timelist.get(position));
			return convertView;
		}
	}

	class NameViewHolder {
		public TextView kehu_name;
	}

	/**
	 * Gives the layout's back control the same behaviour as the system back key.
	 */
	public void back(View view) {
		super.onBackPressed();
	}
}
