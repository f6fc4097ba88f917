/*
 * Shows a read-only detail view of one package, taken from the current pickup held in the AppData
 * singleton. onCreate binds every view, then fills it from the package: sender and receiver
 * contact details, region names looked up by area code, the pay type as a locked radio choice, and
 * the sizes and kind. The "type" intent extra, read in onCreate, decides where both the on-screen
 * back button and the hardware back key navigate.
 */
package com.cyrorel.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrorel.Model.Basic.PackageItem;
import com.cyrorel.util.AppData;

@SuppressLint("ShowToast")
public class ZhuActivity_3_kehuzhangdan_item extends Activity{
    private RadioButton yundan_RadioButton_1,yundan_RadioButton_2,yundan_RadioButton_3;
    private TextView yundan_num,yundan_zhongliang,  
    yundan_jianshu, yundan_jiage, yundan_chang, yundan_kuan, yundan_gao,yundan_type,  
    yundan_kehubianhao, yundan_name_j, yundan_phone_j, yundan_dizhi_j, yundan_dizhi_xianxi_j,  
    yundan_name_s, yundan_phone_s, yundan_dizhi_s, yundan_dizhi_xianxi_s,yundan_binama_j,yundan_binama_s;//id名称
	/**
	 * Read when the activity object is constructed, before onCreate, so the singleton must already
	 * hold the package to show.
	 */
	private PackageItem packageItem=AppData.getInstance().getQujian().getPackageItem();//从单例取当前快件
	/**
	 * Caller origin from the "type" extra: 1 means the customer bill list, 2 means the main page;
	 * 0 (extra missing) matches neither branch in back or onKeyDown.
	 */
	private int type=0;
	/**
	 * Used only for its area-code lookups getdiqu and getCountry.
	 */
	private ZhuActivity_7_jiageguanli jiage = new ZhuActivity_7_jiageguanli();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu3_yundanxinxi_xianxi);
        
        yundan_num = (TextView)findViewById(R.id.yundan_num);//初始化   详细
		type=getIntent().getIntExtra("type", 0);//取数据
        yundan_kehubianhao = (TextView)findViewById(R.id.yundan_kehubianhao); 
        yundan_name_j = (TextView)findViewById(R.id.yundan_name_j);
        yundan_phone_j = (TextView)findViewById(R.id.yundan_phone_j);
        yundan_dizhi_j = (TextView)findViewById(R.id.yundan_dizhi_j);
        yundan_dizhi_xianxi_j = (TextView)findViewById(R.id.yundan_dizhi_xianxi_j);

		yundan_name_s = (TextView)findViewById(R.id.yundan_name_s);
		yundan_phone_s = (TextView)findViewById(R.id.yundan_phone_s);
		yundan_dizhi_s = (TextView)findViewById(R.id.yundan_dizhi_s);
		yundan_dizhi_xianxi_s = (TextView)findViewById(R.id.yundan_dizhi_xianxi_s);	
        
		yundan_RadioButton_1 = (RadioButton)findViewById(R.id.yundan_RadioButton_1);
		yundan_RadioButton_2 = (RadioButton)findViewById(R.id.yundan_RadioButton_2);
		yundan_RadioButton_3 = (RadioButton)findViewById(R.id.yundan_RadioButton_3);
		
        yundan_zhongliang = (TextView)findViewById(R.id.yundan_zhongliang);
        yundan_jianshu = (TextView)findViewById(R.id.yundan_jianshu);
        yundan_jiage = (TextView)findViewById(R.id.yundan_jiage);	
        yundan_chang = (TextView)findViewById(R.id.yundan_chang);
        yundan_kuan = (TextView)findViewById(R.id.yundan_kuan);	
        yundan_gao = (TextView)findViewById(R.id.yundan_gao);	
        yundan_type = (TextView)findViewById(R.id.yundan_type);	
		
        yundan_binama_j=(TextView)findViewById(R.id.yundan_binama_j);
        yundan_binama_s=(TextView)findViewById(R.id.yundan_binama_s);
        
        yundan_num.setText(packageItem.getTicketNo());
        yundan_kehubianhao.setText(packageItem.getCustomerNo());
        yundan_name_j.setText(packageItem.getSenderAddress().getName());
        yundan_phone_j.setText(packageItem.getSenderAddress().getTelephone());
        yundan_binama_j.setText(packageItem.getSenderAddress().getZipCode());
        yundan_binama_s.setText(packageItem.getReceiverAddress().getZipCode());
		// Codes above 110000 are resolved by getdiqu, others (110000 itself included) by
		// getCountry. An empty result leaves the view's layout text in place rather than blanking
		// it.
		if(packageItem.getSenderAddress().getCode()>110000){
			String diqu=jiage.getdiqu(packageItem.getSenderAddress().getCode());
			if(diqu.length()>0){
				yundan_dizhi_j.setText(diqu);//省市地址
			}
		}else{
			String diqu=jiage.getCountry(packageItem.getSenderAddress().getCode());
			if(diqu.length()>0){
				yundan_dizhi_j.setText(diqu);//省市地址
			}
		}
        yundan_dizhi_xianxi_j.setText(packageItem.getSenderAddress().getDescription());
        
        yundan_name_s.setText(packageItem.getReceiverAddress().getName());
        yundan_phone_s.setText(packageItem.getReceiverAddress().getTelephone());
                
        // Same area-code rule as the sender block, applied to the receiver address.
        if(packageItem.getReceiverAddress().getCode()>110000){
			String diqu=jiage.getdiqu(packageItem.getReceiverAddress().getCode());
			if(diqu.length()>0){
				yundan_dizhi_s.setText(diqu);
			}
		}else{
			String diqu=jiage.getCountry(packageItem.getReceiverAddress().getCode());
			if(diqu.length()>0){
				yundan_dizhi_s.setText(diqu);//省市地址
			}
		}
        
        yundan_dizhi_xianxi_s.setText(packageItem.getReceiverAddress().getDescription());
        // Pay types 0, 1 and 2 check buttons 1, 2 and 3, and any other value falls back to button
        // 1. The two unchecked buttons are made non-clickable, so the choice cannot be changed
        // here.
        int buttonType=packageItem.getPayType();//付款类型
        if(buttonType==0){//选中对应按钮，其余不可点
        	yundan_RadioButton_1.setChecked(true);
        	yundan_RadioButton_2.setClickable(false);
        	yundan_RadioButton_3.setClickable(false);
        }else if(buttonType==1){
        	yundan_RadioButton_2.setChecked(true);
        	yundan_RadioButton_1.setClickable(false);
        	yundan_RadioButton_3.setClickable(false);
        }else if(buttonType==2){
        	yundan_RadioButton_3.setChecked(true);
        	yundan_RadioButton_1.setClickable(false);
        	yundan_RadioButton_2.setClickable(false);
        }else{
        	yundan_RadioButton_1.setChecked(true);
        	yundan_RadioButton_2.setClickable(false);
        	yundan_RadioButton_3.setClickable(false);
        }
        // Numbers are shown exactly as String.valueOf renders them, with no unit or rounding.
        yundan_zhongliang.setText(String.valueOf(packageItem.getWeight()));
        yundan_jianshu.setText(String.valueOf(packageItem.getCount()));
        yundan_jiage.setText(String.valueOf(packageItem.getPrice()));
            
        yundan_chang.setText(String.valueOf(packageItem.getLength()));
        yundan_kuan.setText(String.valueOf(packageItem.getWidth()));
        yundan_gao.setText(String.valueOf(packageItem.getHeight()));
        // Sort 0 and 1 map to the two type strings; any other value keeps the layout's default
        // text.
        if(packageItem.getSort()==0){
            yundan_type.setText(getString(R.string.Type_1));//快件种类选择
        }if(packageItem.getSort()==1){
            yundan_type.setText(getString(R.string.Type_2));//快件种类选择
        }
    }
    /**
     * Only types 1 and 2 navigate; with type 0 this click does nothing and the screen stays open.
     * Each branch starts the target screen and then finishes this one, so this detail page is not
     * left in the back stack.
     */
    public void back(View view){//返回方法
		if(type==1){//返回客户账单列表
			Intent intent=new Intent(this, ZhuActivity_3_kehuzhangdan.class);
			startActivity(intent);
			finish();
		}else if(type==2){//返回主页
			Intent intent=new Intent(this, ZhuActivity_2.class);
			intent.putExtra("item",3);
			startActivity(intent);
			finish();
		}
    }
	//重写返回按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 reacts only to the first press, so holding the key does not start the
		// target screen several times. The back key is consumed even when type matches no branch,
		// so hardware back then does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getRepeatCount() == 0) {
			if(type==1){//返回客户账单列表
				Intent intent=new Intent(this, ZhuActivity_3_kehuzhangdan.class);
				startActivity(intent);
				finish();
			}else if(type==2){//返回主页
				Intent intent=new Intent(this, ZhuActivity_2.class);
				intent.putExtra("item",3);
				startActivity(intent);
				finish();
			}
			return true;
		}
		// Other keys are reported as unhandled without calling the superclass.
		return false;
	}
}
