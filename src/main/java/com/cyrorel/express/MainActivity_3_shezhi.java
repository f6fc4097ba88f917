/*
 * Settings screen with four on/off image switches, each saved as a boolean under MessagePrompt,
 * Sound, Vibration or NotHarass in the "loginInfo" shared preferences. onCreate reads the four
 * keys and draws each switch through Seleted or NotSeleted, and both helpers also write the value
 * back. Each click listener then flips its switch by calling the opposite helper. It decides which
 * one from a per-switch flag that the helpers keep as the inverse of the saved state. The about
 * row opens MainActivity_3_shezhi_guanyuwomen.
 */
package com.cyrorel.express;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MainActivity_3_shezhi extends Activity {
	private ImageButton switch_xiaoxi,switch_shengyin,switch_zhendon,switch_saorao;
	private LinearLayout shezhi_gengxin,shezhi_gonnengjieshao,shezhi_fankui,shezhi_guanyu;
	/**
	 * Each flag is true when the next click should turn its switch on. These initial values are
	 * always replaced in onCreate, because every switch is drawn there through Seleted or
	 * NotSeleted.
	 */
	private boolean xiaoxi = true,shengyin = true,zhendon = true,saorao = false;
	/**
	 * Shared by both helpers, which commit right after each put, so every toggle is written
	 * synchronously.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences sp ;
	private int MODE = MODE_PRIVATE | MODE_MULTI_PROCESS;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhu3_shezhi);
		switch_xiaoxi=(ImageButton) findViewById(R.id.switch_xiaoxi);
		switch_shengyin=(ImageButton) findViewById(R.id.switch_shengyin);
		switch_zhendon=(ImageButton) findViewById(R.id.switch_zhendon);
		switch_saorao=(ImageButton) findViewById(R.id.switch_saorao);
		shezhi_gengxin=(LinearLayout) findViewById(R.id.shezhi_gengxin);
		shezhi_gonnengjieshao=(LinearLayout) findViewById(R.id.shezhi_gonnengjieshao);
		shezhi_fankui=(LinearLayout) findViewById(R.id.shezhi_fankui);
		shezhi_guanyu=(LinearLayout) findViewById(R.id.shezhi_guanyu);
		sp = getSharedPreferences("loginInfo", MODE);
		editor = sp.edit();
		// A key that was never written reads as false, so on first launch all four switches start
		// off, whatever the field initializers say.
		boolean MessagePrompt = sp.getBoolean("MessagePrompt", false);
		boolean Sound = sp.getBoolean("Sound", false);
		boolean Vibration = sp.getBoolean("Vibration", false);
		boolean NotHarass = sp.getBoolean("NotHarass", false);
		// Redrawing through a helper also stores the same value again and sets the toggle flag to
		// match it.
		if(MessagePrompt){
			Seleted(R.id.switch_xiaoxi);
		}else{
			NotSeleted(R.id.switch_xiaoxi);
		}
		if(Sound){
			Seleted(R.id.switch_shengyin);
		}else{
			NotSeleted(R.id.switch_shengyin);
		}
		if(Vibration){
			Seleted(R.id.switch_zhendon);
		}else{
			NotSeleted(R.id.switch_zhendon);
		}
		if(NotHarass){
			Seleted(R.id.switch_saorao);
		}else{
			NotSeleted(R.id.switch_saorao);
		}
		/**
		 * 消息设置
		 */
		switch_xiaoxi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trace: saved MessagePrompt is true, so onCreate called Seleted and xiaoxi is
				// false; this click calls NotSeleted, which stores false and sets xiaoxi to true,
				// so the next click turns it on again.
				if(xiaoxi){
					Seleted(R.id.switch_xiaoxi);
				}else{
					NotSeleted(R.id.switch_xiaoxi);
				}
			}
		});
		/**
		 * 声音设置
		 */
		switch_shengyin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(shengyin){
					Seleted(R.id.switch_shengyin);
				}else{
					NotSeleted(R.id.switch_shengyin);
				}
			}
		});
		/**
		 * 振动设置
		 */
		switch_zhendon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(zhendon){
					Seleted(R.id.switch_zhendon);
				}else{
					NotSeleted(R.id.switch_zhendon);
				}
			}
		});
		/**
		 * 免打扰设置
		 */
		switch_saorao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same toggle as the other three switches; saorao is true after onCreate only
				// when the saved NotHarass is false.
				if(saorao){
					Seleted(R.id.switch_saorao);
				}else{
					NotSeleted(R.id.switch_saorao);
				}
			}
		});
		/**
		 * 关于我们
		 */
		shezhi_guanyu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MainActivity_3_shezhi_guanyuwomen.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * 打钩设置
	 */

	private void Seleted(int id) {
		switch (id) {
		case R.id.switch_xiaoxi:
			xiaoxi = false;
			switch_xiaoxi.setImageDrawable(getResources().getDrawable(R.drawable.kuaidiqiang_35));
			editor.putBoolean("MessagePrompt",true);
			editor.commit();
			break;
		case R.id.switch_shengyin:
			switch_shengyin.setImageDrawable(getResources().getDrawable(R.drawable.kuaidiqiang_35));
			shengyin = false;
			editor.putBoolean("Sound",true);
			editor.commit();
			break;
		case R.id.switch_zhendon:
			switch_zhendon.setImageDrawable(getResources().getDrawable(R.drawable.kuaidiqiang_35));
			zhendon = false;
			editor.putBoolean("Vibration",true);
			editor.commit();
			break;
		case R.id.switch_saorao:
			switch_saorao.setImageDrawable(getResources().getDrawable(R.drawable.kuaidiqiang_35));
			saorao = false;
			editor.putBoolean("NotHarass",true);
			editor.commit();
			break;
		default:
			break;
		}
	}
	/**
	 * 非打钩设置
	 */
	private void NotSeleted(int id) {
		switch (id) {
		case R.id.switch_xiaoxi:
			xiaoxi = true;
			switch_xiaoxi.setImageDrawable(getResources().getDrawable(R.drawable.kuaidiqiang_54));
			editor.putBoolean("MessagePrompt",false);
			editor.commit();
			break;
		case R.id.switch_shengyin:
			switch_shengyin.setImageDrawable(getResources().getDrawable(R.drawable.kuaidiqiang_54));
			shengyin = true;
			editor.putBoolean("Sound",false);
			editor.commit();
			break;
		case R.id.switch_zhendon:
			switch_zhendon.setImageDrawable(getResources().getDrawable(R.drawable.kuaidiqiang_54));
			zhendon = true;
			editor.putBoolean("Vibration",false);
			editor.commit();
			break;
		case R.id.switch_saorao:
			switch_saorao.setImageDrawable(getResources().getDrawable(R.drawable.kuaidiqiang_54));
			saorao = true;
			editor.putBoolean("NotHarass",false);
			editor.commit();
			break;
		default:
			break;
		}
	}
	/**
	 * Behaves like the system back key and returns to the screen below this one in the back stack.
	 */
	public void back(View view)
	{
		super.onBackPressed();
	}
}
