/*
 * A car insurance premium calculator screen. It inflates a form with a price field and four
 * spinners, and on submit it works out ten premium items from the entered price and the spinner
 * labels. Each item is written to its own TextView with the unit suffix, and the total is shown
 * with its digits coloured. The result panel slides in from the left. The back image slides the
 * panel out to the right, then hides it and restores the title. Amounts live in instance fields
 * that each submit overwrites.
 */
package com.evdelin.appfeature.feature;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdelin.appfeature.AppResourceIds.LayoutIds;
import com.evdelin.appfeature.AppResourceIds.StringIds;
import com.evdelin.appfeature.AppResourceIds.ViewIds;
import com.evdelin.basetools.util.ScreenUtil;
import com.evdelin.basetools.appfeature.AppFeatureNative;
import com.evdelin.basetools.application.BaseApplication;

public class InsuranceCardFragment extends AppFeatureNative {
	
	/**
	 * Results of the most recent calculation; they persist between clicks, so a branch that
	 * assigns nothing keeps the previous value.
	 */
	private int ThirdParty;
	private int scratch;
	private int glass;
	private int lose;
	private int robbery;
	private int traffic;
	private int AutoPrices;
	private int autoignition;
	private int disregard;
	private int noliability;
	private int personnel;
	private int total;
	/**
	 * Suffix appended to every displayed amount.
	 */
	private String unit="元";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View root_layout=inflater.inflate(LayoutIds.fragment_autoinsurance, container, false);
		
		/* 视图 */
		final RelativeLayout title_tool_bar=(RelativeLayout) root_layout.findViewById(ViewIds.title_tool_bar);
		final ImageView back_img=(ImageView) title_tool_bar.findViewById(ViewIds.back_img);
		final TextView center_text=(TextView) title_tool_bar.findViewById(ViewIds.center_text);
		final TextView btn_submit=(TextView) root_layout.findViewById(ViewIds.btn_submit);
		root_layout.findViewById(ViewIds.ll_reckon);
		final View ll_result=root_layout.findViewById(ViewIds.ll_result);
		final EditText et_autoprices=(EditText) root_layout.findViewById(ViewIds.et_autoprices);
		final Spinner chandi_spinner=(Spinner) root_layout.findViewById(ViewIds.chandi_spinner);
		final Spinner chezuo_spinner=(Spinner) root_layout.findViewById(ViewIds.chezuo_spinner);
		final Spinner disanf_spinner=(Spinner) root_layout.findViewById(ViewIds.disanf_spinner);
		final TextView tv_traffic=(TextView) root_layout.findViewById(ViewIds.tv_traffic);
		final TextView tv_thirdparty=(TextView) root_layout.findViewById(ViewIds.tv_thirdparty);
		final TextView tv_scratch=(TextView) root_layout.findViewById(ViewIds.tv_scratch);
		final TextView tv_glass=(TextView) root_layout.findViewById(ViewIds.tv_glass);
		final TextView tv_lose=(TextView) root_layout.findViewById(ViewIds.tv_lose);
		final TextView tv_robbery=(TextView) root_layout.findViewById(ViewIds.tv_robbery);
		final TextView tv_autoignition=(TextView) root_layout.findViewById(ViewIds.tv_autoignition);
		final TextView tv_disregard=(TextView) root_layout.findViewById(ViewIds.tv_disregard);
		final TextView tv_noliability=(TextView) root_layout.findViewById(ViewIds.tv_noliability);
		final TextView tv_personnel=(TextView) root_layout.findViewById(ViewIds.tv_personnel);
		final TextView tv_total=(TextView) root_layout.findViewById(ViewIds.tv_total);
		final Spinner huahen_spinner=(Spinner) root_layout.findViewById(ViewIds.huahen_spinner);
		// Spinner labels must match the string literals in the submit handler exactly, because
		// selections are matched by text.
		String[] cd = new String[]{"国产","进口"}; 
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(BaseApplication.getCurrentActivity(),LayoutIds.spinner_item,cd); 
		adapter1.setDropDownViewResource(LayoutIds.spinner_dropdown_item); 
		chandi_spinner.setAdapter(adapter1);
		String[] cz = new String[]{"家用6座以下","家用6座以上"}; 
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(BaseApplication.getCurrentActivity(),LayoutIds.spinner_item,cz); 
		adapter2.setDropDownViewResource(LayoutIds.spinner_dropdown_item); 
		chezuo_spinner.setAdapter(adapter2);
		String[] ds = new String[]{"5万","10万","20万","50万","100万"}; 
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(BaseApplication.getCurrentActivity(),LayoutIds.spinner_item,ds); 
		adapter3.setDropDownViewResource(LayoutIds.spinner_dropdown_item); 
		disanf_spinner.setAdapter(adapter3);
		String[] hh = new String[]{"2千","5千","1万","2万"}; 
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(BaseApplication.getCurrentActivity(),LayoutIds.spinner_item,hh); 
		adapter4.setDropDownViewResource(LayoutIds.spinner_dropdown_item); 
		huahen_spinner.setAdapter(adapter4);
		
		/* 事件 */
		back_img.setVisibility(View.INVISIBLE);
		center_text.setTextSize(18);
		center_text.setText("车险计算");
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Empty or non-numeric input, or a number outside int range, makes parseInt
					// throw; the handler then returns with nothing updated.
					AutoPrices=Integer.parseInt(et_autoprices.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
				//车座
				if(chezuo_spinner.getSelectedItem().equals("家用6座以下")){
					traffic=950;
					personnel=250;
				}else if(chezuo_spinner.getSelectedItem().equals("家用6座以上")){
					traffic=1100;
					personnel=350;
				}
				//第三者责任
				switch((String)disanf_spinner.getSelectedItem()){
				case "5万":
					ThirdParty=516;
					break;
				case "10万":
					ThirdParty=746;
					break;
				case "20万":
					ThirdParty=924;
					break;
				case "50万":
					ThirdParty=1252;
					break;
				case "100万":
					ThirdParty=1630;
					break;
				}
				//刮痕
				switch((String)huahen_spinner.getSelectedItem()){
				case "2千":
					scratch=850;
					break;
				case "5千":
					scratch=1100;
					break;
				case "1万":
					scratch=1500;
					break;
				case "2万":
					scratch=2250;
					break;
				}
				//产地
				if(chandi_spinner.getSelectedItem().equals("进口")){
					// Cast truncates: a price of 100000 gives 250 if imported, 150 if domestic.
					glass=(int) (AutoPrices*0.0025);
				}else{
					glass=(int) (AutoPrices*0.0015);
				}
				// For 100000: 459 + 1088.8 = 1547.8, truncated to 1547.
				lose=(int) (459+AutoPrices*1.0888/100);                         //车损险
				// For 100000: 120 + 430 = 550.
				robbery=(int) (120+AutoPrices*0.43/100);                        //盗抢险
				// For 100000: 150.
				autoignition=(int) (AutoPrices*0.15/100);                       //自燃险
				// Integer division: (1547 + 516) * 20 / 100 = 41260 / 100 = 412.
				disregard=(lose+ThirdParty)*20/100;                             //不计免赔险
				// 516 * 20 / 100 = 10320 / 100 = 103.
				noliability=ThirdParty*20/100;                                  //无责任险
				// Sum of all ten items; for 100000, domestic, under six seats, 5万 and 2千:
				// 1547+550+150+412+103+950+516+850+150+250 = 5478.
				total=lose+robbery+autoignition+disregard+noliability+traffic+ThirdParty+scratch+glass+personnel;
				
				tv_lose.setText(lose+unit);
				tv_robbery.setText(robbery+unit);
				tv_autoignition.setText(autoignition+unit);
				tv_disregard.setText(disregard+unit);
				tv_noliability.setText(noliability+unit);
				tv_traffic.setText(traffic+unit);
				tv_thirdparty.setText(ThirdParty+unit);
				tv_scratch.setText(scratch+unit);
				tv_glass.setText(glass+unit);
				tv_personnel.setText(personnel+unit);
				
				// Inserts the total into the string resource's format template.
				String str_total=String.format(BaseApplication.getCurrentActivity().getResources().getString(StringIds.auto_hint), String.valueOf(total));
				SpannableString spanStr = new SpannableString(str_total);
				// Span runs from length − digits − 1 to length − 1, so only the total's digits are
				// coloured when exactly one character follows the number in the template.
				spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#5c96e0")), spanStr.length()-String.valueOf(total).length()-1, spanStr.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_total.setText(spanStr);
				
				// Panel starts one screen width to the left and slides to its place over 800 ms.
				TranslateAnimation animation=new TranslateAnimation(0-ScreenUtil.getScreenWidth(), 0, 0, 0);
				animation.setDuration(800);
				ll_result.startAnimation(animation);
				
				// Visibility is set right after the animation starts, so the panel appears as it
				// slides in.
				ll_result.setVisibility(View.VISIBLE);
				center_text.setText("保费明细");
				back_img.setVisibility(View.VISIBLE);
			}
		});
		back_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slides the panel one screen width to the right.
				TranslateAnimation animation=new TranslateAnimation(0, ScreenUtil.getScreenWidth(), 0, 0);
				animation.setDuration(800);
				ll_result.startAnimation(animation);
				// Hiding the panel and resetting the title wait for the animation to end; hiding
				// at once would drop the panel before it moves.
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						ll_result.setVisibility(View.GONE);
						center_text.setText("车险计算");
						back_img.setVisibility(View.INVISIBLE);
					}
				});
			}
		});
		
		// Inflated with attachToRoot false, so the container attaches the returned view.
		return root_layout;
	}
}
