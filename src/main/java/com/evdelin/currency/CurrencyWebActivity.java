/*
 * Hosts a CurrencyWebView page with a title bar and back and home buttons. onCreate sets the
 * layout, reads the url and title extras, then wires the views; that order matters because
 * initViews loads currentUrl and shows title. The first page to finish loading becomes homeUrl,
 * and later page starts show the home button only away from it. Back closes the activity on the
 * home page and otherwise steps back in web history, while home always closes it.
 */
package com.evdelin.currency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CurrencyWebActivity extends Activity
{
	private CurrencyWebView webview;
	/**
	 * Empty unless the intent carries a url extra; afterwards it tracks each finished page's URL.
	 */
	protected String currentUrl = "";
	private boolean firstload = true;
	private String homeUrl;
	private String title = "";
	
	/**
	 * Absent extras leave the empty-string defaults in place.
	 */
	public void readIntentExtras()
	{
		if (getIntent().getStringExtra("url") != null)
		{
			currentUrl = getIntent().getStringExtra("url");
		}
		
		if (getIntent().getStringExtra("title") != null)
		{
			title = getIntent().getStringExtra("title");
		}
	}
	
	public void initViews()
	{
		final ImageView homeView = (ImageView) findViewById(R.id.iv_home);
		final ImageView back = (ImageView) findViewById(R.id.iv_back);
		
		ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
		webview = (CurrencyWebView) findViewById(R.id.webView);
		
		TextView tvTitle = (TextView) findViewById(R.id.tv_web_title);
		tvTitle.setText(title);
		
		webview.setUpAndLoad(this, currentUrl, loading);
		webview.setPageInterface(new CurrencyWebView.PageListener()
    	{
    		@Override
    		public void onPageStarted(String url)
    		{
    			// 首页不显示"主页"按钮
    			if (!firstload)
    			{
    				// Skipped until the first page finishes, so the home button keeps its layout
    				// visibility during the initial load.
    				if (url.equals(homeUrl))
    				{
    					homeView.setVisibility(View.GONE);
    				}
    				else
					{
    					homeView.setVisibility(View.VISIBLE);
					}
    			}
    			
    		}
    		
    		@Override
    		public void onPageFinished(String url)
    		{				
    			// 第一次加载完成的地址作为首页
    			if (firstload)
    			{
    				firstload = false;
    				homeUrl = url;				
    			}
    			currentUrl = url;
    		}
    	});
		
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Before the first page finishes, homeUrl is null, so this is false and back only
				// navigates history; on the home page the soft keyboard is hidden before
				// finishing.
				if (currentUrl.equals(homeUrl))
				{
					if (getCurrentFocus() != null
						&& getCurrentFocus().getWindowToken() != null)
					{
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
													InputMethodManager.HIDE_NOT_ALWAYS);
					}
					finish();
				}
				else
				{
					// With no web history, the press does nothing.
					if (webview.canGoBack())
					{
						webview.goBack();
					}
				}
			}
		});
		
		homeView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every activity result to the web view, which initViews assigned during onCreate.
		webview.setResultData(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		readIntentExtras();
		initViews();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
