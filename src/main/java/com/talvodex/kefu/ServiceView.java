/*
 * Customer service screen. On inflation it looks up its views, wires listeners and requests the
 * service list, whose reply handler fills a header of news, guide and gift shortcuts plus a
 * keyword gallery. A second source list shows news, guides or gift cards for the chosen sourceId
 * and tab, with pageNumber sent as the page. Each load first switches the shared netLoadLayout,
 * loadingLayout and reloadLayout to the loading state, and the reply handlers later switch them to
 * the list or to the reload panel.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvodex.kefu.entity.GiftBean;
import com.talvodex.kefu.entity.NewsBean;
import com.talvodex.kefu.entity.ServiceBean;
import com.talvodex.kefu.entity.ServiceData;
import com.talvodex.kefu.widget.AbstractView;
import com.cyberio.SdkUtils;
import com.cyberio.util.ImageLoader;
import com.melteren.multisdk.net.HttpClient;
import com.melteren.multisdk.net.RequestParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ServiceView extends AbstractView{

	private TextView titleText;
	private Button backButton;
	/**
	 * These three layouts are toggled together by every loader and reply handler: loading shows
	 * netLoadLayout and loadingLayout, while failure shows netLoadLayout and reloadLayout.
	 */
	ViewGroup loadingLayout;
	public ViewGroup netLoadLayout;
	ViewGroup reloadLayout;
	public ListView serviceList;
	/**
	 * Null until the first successful service reply assigns it from the inflated header, so every
	 * reader checks for null.
	 */
	public View galleryLayout;
	/**
	 * addKeywords appends keyword views here; ServiceResponseHandler sets it from the same header
	 * as galleryLayout.
	 */
	LinearLayout keywordContainer;
	//新闻攻略
	View sourceLayout;
	ListView sourceList;
	View sourceLine;
	private Button sourceBackButton;
	public View webviewLayout;
	public TextView webviewTitle;
	public TextView webviewTime;
	public WebView webView;

	/**
	 * Replaced on each successful service reply.
	 */
	public List<ServiceBean> serviceBeans;
	public List<ServiceBean> keywordList;
	/**
	 * Backing list for newsAdapter: a first-page load replaces it, and appended pages extend it.
	 */
	public List<NewsBean> news;
	ImageLoader imageLoader;
	public List<GiftBean> gifts;
	int currentType = 0;// 确定当前显示的tab 0 新闻 1 攻略 3礼包

	String sourceId;// 来源id

	NewsAdapter newsAdapter;
	GiftAdapter giftAdapter;
	/**
	 * NewsResponseHandler sets this to false on every reply.
	 */
	boolean loading;
	
	
	/**
	 * NewsResponseHandler sets this when a page comes back null or empty.
	 */
	boolean noMoreData;
	boolean openedFromSourceList = false;
	DateFormat dateFormat;
	int pageNumber = 1;// 页码

	/**
	 * Lets ServiceResponseHandler add its header view to serviceList only once.
	 */
	boolean headerAdded = false;
	

	public ServiceView(Activity activity) {
		super(activity);
		imageLoader = new ImageLoader(activity);

		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	}
	@Override
	protected View getParent() {
		return inflate(SdkUtils.getResourceId("view_service", "layout", getActivity().getPackageName(),
				getActivity()));
	}
	
	@Override
	public void onViewIn() {
		super.onViewIn();
	}
	
	/**
	 * Views are found by resource name at runtime through SdkUtils.getResourceId, then listeners
	 * are wired.
	 */
	@Override
	protected void onFinishInflate() {
		titleText=(TextView) findViewById(SdkUtils.getResourceId("titleText", "id", getActivity().getPackageName(),getActivity()));
		backButton=(Button) findViewById(SdkUtils
				.getResourceId("back", "id", getActivity()
						.getPackageName(), getActivity()));
		netLoadLayout=(ViewGroup) findViewById(SdkUtils
				.getResourceId("netload", "id", getActivity().getPackageName(),
						getActivity()));
		loadingLayout=(ViewGroup) findViewById(SdkUtils
				.getResourceId("loading", "id", getActivity().getPackageName(),
						getActivity()));
		 reloadLayout=(ViewGroup) findViewById(SdkUtils
				.getResourceId("reload", "id", getActivity().getPackageName(),
						getActivity()));
		

		// A tap on the failure panel reruns loadServices.
		reloadLayout.setOnClickListener(new ServiceReloadClickListener(ServiceView.this));
		backButton.setOnClickListener(new ServiceBackListener(ServiceView.this));
		serviceList=(ListView) findViewById(SdkUtils
				.getResourceId("listView", "id", getActivity().getPackageName(),
						getActivity()));
		// Must come after the lookups of netLoadLayout, loadingLayout, reloadLayout and
		// serviceList, which loadServices uses at once; galleryLayout is still null at this point.
		loadServices();

		//新闻攻略相关
		sourceLayout=findViewById(SdkUtils
				.getResourceId("sourceLayout", "id", getActivity().getPackageName(),
						getActivity()));
		sourceList=(ListView) findViewById(SdkUtils
				.getResourceId("sourcelistView", "id", getActivity().getPackageName(),
						getActivity()));
		sourceLine=findViewById(SdkUtils
				.getResourceId("sourceLine", "id", getActivity().getPackageName(),
						getActivity()));
		sourceBackButton=(Button) findViewById(SdkUtils
				.getResourceId("sourceBack", "id", getActivity().getPackageName(),
						getActivity()));
		webviewLayout=findViewById(SdkUtils
				.getResourceId("webviewLayout", "id", getActivity().getPackageName(),
						getActivity()));
		webviewTitle=(TextView) findViewById(SdkUtils
				.getResourceId("webviewTitle", "id", getActivity().getPackageName(),
						getActivity()));
		webviewTime=(TextView) findViewById(SdkUtils
				.getResourceId("webviewTime", "id", getActivity().getPackageName(),
						getActivity()));
		webView=(WebView) findViewById(SdkUtils
				.getResourceId("webView", "id", getActivity().getPackageName(),
						getActivity()));
		webView.setWebViewClient(new SourceWebViewClient(ServiceView.this));
		
		
		
		serviceList.setOnItemClickListener(new ServiceListItemClickListener(ServiceView.this));
		sourceBackButton.setOnClickListener(new SourceBackListener(ServiceView.this));
		
	}
	
	/**
	 * Switches the source list to the tab in currentType. Tabs 0 and 1 load the first news or
	 * guide page and set item-click and paging listeners. Tab 3 loads gift cards and clears both
	 * listeners, so the handlers of a previous tab do not stay on. Any other value changes
	 * nothing.
	 */
	final void loadTab() {
		switch (currentType) {
			case 0:
				titleText.setText("新闻");
				loadSourceNews(true);
				sourceList.setOnItemClickListener(new NewsItemClickListener(ServiceView.this));
				sourceList.setOnScrollListener(new NewsPagingScrollListener(ServiceView.this));
				break;
			case 1:
				titleText.setText("攻略");
				loadSourceNews(true);
				sourceList.setOnItemClickListener(new NewsItemClickListener(ServiceView.this));
				sourceList.setOnScrollListener(new NewsPagingScrollListener(ServiceView.this));
				break;
			case 3:
				titleText.setText("礼包");
				loadCards();
				sourceList.setOnItemClickListener(null);
				sourceList.setOnScrollListener(null);
				break;
		}
	}
	
	
	// 新闻加载
	void loadSourceNews(boolean showLoading) {
		// With showLoading true, the loading state hides the old list until NewsResponseHandler
		// replaces it; with false, the list stays visible while the next page is appended.
		if(showLoading){
			netLoadLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			sourceList.setVisibility(View.GONE);
			sourceLine.setVisibility(View.GONE);
		}
		RequestParams params = new RequestParams();
		// app_id and token are sent only for a non-null, non-empty token, while source_id and page
		// are sent in every case.
		if (SdkUtils.getToken(getActivity())!= null
				&& !"".equals(SdkUtils.getToken(getActivity()))){
			params.put("app_id", SdkUtils.getAppId(getActivity()));
			params.put("token", SdkUtils.getToken(getActivity()));
		}
		params.put("source_id", sourceId);
		params.put("page", String.valueOf(pageNumber));
		// currentType 0 posts to the news path, and any other value, such as 1 for guides, posts
		// to the article path. pageNumber is sent as it is; this method does not change it.
		HttpClient.post(
				(currentType == 0 ? "/source/source_news_list.php"
						: "/source/source_article_list.php"), params,
				new NewsResponseHandler(ServiceView.this,showLoading));
	}
	
	// 礼包列表的加载
	private void loadCards() {
		netLoadLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
		sourceList.setVisibility(View.GONE);
		sourceLine.setVisibility(View.GONE);
		RequestParams params = new RequestParams();
		if (SdkUtils.getToken(getActivity())!= null
				&& !"".equals(SdkUtils.getToken(getActivity()))){
			params.put("app_id", SdkUtils.getAppId(getActivity()));
			params.put("token", SdkUtils.getToken(getActivity()));
		}
		params.put("source_id", sourceId);
		// No page parameter is sent: the gift list comes in one reply, and GiftResponseHandler has
		// no append path.
		HttpClient.post("/source/source_card_list.php", params,
				new GiftResponseHandler(ServiceView.this));
	}
	
	/**
	 * Shows the loading state, hides serviceList and any gallery, then posts the app id;
	 * ServiceResponseHandler builds the header and the list from the reply.
	 */
	final void loadServices() {
		netLoadLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
		serviceList.setVisibility(View.GONE);
		// Null on the first call from onFinishInflate.
		if(null!=galleryLayout)
		galleryLayout.setVisibility(View.GONE);
		RequestParams params = new RequestParams();
		params.put("app_id", SdkUtils.getAppId(getActivity()));
		// Full address. The source requests pass only a path.
		HttpClient.post("https://app.demo.example:9000/server/game_service_list.php", params,
				new ServiceResponseHandler(ServiceView.this));
	}

	//关键词加载
	
	final void addKeywords(List<ServiceBean> keywords) {
		// A null or empty list hides the gallery, if it exists, and adds nothing.
		if (null == keywords || keywords.size() == 0) {
			if(null!=galleryLayout)
			galleryLayout.setVisibility(View.GONE);
			return;
		}
		// One adapter_gallery view is inflated per keyword and appended. The container is not
		// cleared, so each call adds to what earlier calls put there.
		for (ServiceBean k : keywords) {
			View view = getActivity().getLayoutInflater().inflate(
					SdkUtils.getResourceId("adapter_gallery", "layout",
							getActivity().getPackageName(), getActivity()),
					null);
			TextView keyword = (TextView) view.findViewById(SdkUtils
					.getResourceId("keyword", "id",
							getActivity().getPackageName(), getActivity()));
			keyword.setText(k.getKeyword());
			keyword.setOnClickListener(new ServiceKeywordClickListener(ServiceView.this,k));
			keywordContainer.addView(view);
		}
		// keywordContainer and galleryLayout must already be set, as ServiceResponseHandler does
		// before it calls here.
		galleryLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Wires the header's three shortcuts: news, guide and gift card. If the data or any one of the
	 * three beans is null, the whole header is hidden, so a partial header is never shown.
	 */
	final void bindServiceData(View layout, ServiceData data) {
		if (null == data || null == data.getNews_micro()
				|| null == data.getArticle_micro() || null == data.getCard()) {
			layout.setVisibility(View.GONE);
			return;
		}
		final ServiceBean news = data.getNews_micro();
		final ServiceBean strategy = data.getArticle_micro();
		final ServiceBean card = data.getCard();
		// News and guide each get two listeners, one on the icon and one on the title, and both
		// are given the same bean.
		layout.findViewById(
				(SdkUtils.getResourceId("newIcon", "id", getActivity()
						.getPackageName(), getActivity())))
				.setOnClickListener(new ServiceNewsListListener(ServiceView.this,news));
		TextView newsTitle = (TextView) layout.findViewById((SdkUtils
				.getResourceId("newsTitle", "id",
						getActivity().getPackageName(), getActivity())));
		newsTitle.setText(news.getTitle());
		newsTitle.setOnClickListener(new ServiceNewsClickListener(ServiceView.this,news));

		layout.findViewById(
				(SdkUtils.getResourceId("strategyIcon", "id", getActivity()
						.getPackageName(), getActivity())))
				.setOnClickListener(new ServiceStrategyListListener(ServiceView.this,strategy));
		TextView strategyTitle = (TextView) layout.findViewById((SdkUtils
				.getResourceId("strategyTitle", "id", getActivity()
						.getPackageName(), getActivity())));
		strategyTitle.setText(strategy.getTitle());
		strategyTitle.setOnClickListener(new ServiceStrategyClickListener(ServiceView.this,strategy));
		
		View giftLayout = layout.findViewById(SdkUtils.getResourceId(
				"giftLayout", "id", getActivity().getPackageName(),getActivity()));
		TextView giftTitleText = (TextView) layout.findViewById((SdkUtils
				.getResourceId("giftTitle", "id", getActivity()
						.getPackageName(), getActivity())));
		giftTitleText.setText(card.getTitle());
		// For the gift card, only the enclosing giftLayout is clickable, not the title text.
		giftLayout.setOnClickListener(new ServiceGiftClickListener(ServiceView.this,card));
	}

}
