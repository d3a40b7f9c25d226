/*
 * Handles one page of the news or guide list for ServiceView. With showLoading set, a reply
 * replaces the list and adapter and reveals them; without it, the page is appended to the existing
 * list. An empty or null page sets noMoreData instead.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvodex.kefu.entity.NewsList;
import com.google.gson.Gson;

class NewsResponseHandler extends Handler {
	final ServiceView owner;
	private final boolean showLoading;

	NewsResponseHandler(ServiceView serviceView,boolean showLoading) {
				owner=serviceView;
			this.showLoading=showLoading;
	}

	@Override
	public void handleMessage(Message msg) {

		// Cleared for every message, whatever its what value.
		owner.loading = false;
		switch (msg.what) {
		case 1:
			try {
				Gson gson = new Gson();
				NewsList list = gson.fromJson(msg.obj.toString(),NewsList.class);
				if (list.getState() == 1) {
					if (null != list.getData()&&list.getData().size()!=0) {
						if(showLoading){
							owner.news = list.getData();
							owner.newsAdapter = new NewsAdapter(owner,owner.getActivity(),owner.news);
							owner.sourceList.setAdapter(owner.newsAdapter);
							owner.netLoadLayout.setVisibility(View.GONE);
							owner.sourceList.setVisibility(View.VISIBLE);
							owner.sourceLine.setVisibility(View.VISIBLE);
						}else {
							// The append path needs owner.news and owner.newsAdapter from an
							// earlier showLoading load; without them this throws, and the catch
							// below then changes nothing on screen.
							owner.news.addAll(list.getData());
							owner.newsAdapter.notifyDataSetChanged();
						}
					} else {
						owner.noMoreData = true;
					}
				} else if (showLoading) {
					sendEmptyMessage(-1);
				}
			} catch (Exception e) {
				if(showLoading){
					owner.netLoadLayout.setVisibility(View.VISIBLE);
					owner.loadingLayout.setVisibility(View.GONE);
					owner.reloadLayout.setVisibility(View.VISIBLE);
					owner.sourceList.setVisibility(View.GONE);
					owner.sourceLine.setVisibility(View.GONE);
				}
			}
			break;
		case -1:
			owner.netLoadLayout.setVisibility(View.VISIBLE);
			owner.loadingLayout.setVisibility(View.GONE);
			owner.reloadLayout.setVisibility(View.VISIBLE);
			owner.sourceList.setVisibility(View.GONE);
			owner.sourceLine.setVisibility(View.GONE);
			break;
		}
	}
}
